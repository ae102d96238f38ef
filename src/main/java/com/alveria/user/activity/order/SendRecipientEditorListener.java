/*
 * Editor-action listener for the recipient screen that consumes only Enter key events.
 */
package com.alveria.user.activity.order;

import android.view.KeyEvent;
import android.widget.TextView;

class SendRecipientEditorListener implements TextView.OnEditorActionListener {
    final SendAndRecipentInfoActivity activity;

    SendRecipientEditorListener(SendAndRecipentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A null event, as with soft-keyboard actions, returns false, so the editor's default
        // action still runs.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
