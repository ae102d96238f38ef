package com.alveria.user.activity.order;

import android.view.KeyEvent;
import android.widget.TextView;

class SendRecipientEditorListener implements TextView.OnEditorActionListener {
    final SendAndRecipentInfoActivity activity;

    SendRecipientEditorListener(SendAndRecipentInfoActivity paramSendAndRecipentInfoActivity) {
        this.activity = paramSendAndRecipentInfoActivity;
    }

    @Override
    public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        return paramKeyEvent != null && paramKeyEvent.getKeyCode() == 66;
    }
}
