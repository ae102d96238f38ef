/*
 * A dialog button handler for the order detail screen that only closes the dialog; it changes no
 * order or activity state.
 */
package com.alveria.user.activity.order;

import android.content.DialogInterface;

class WaitReceiveDismissListener implements DialogInterface.OnClickListener {
    final WaitRecieveOrderDetialActivity activity;

    WaitReceiveDismissListener(WaitRecieveOrderDetialActivity waitRecieveOrderDetialActivity) {
        activity = waitRecieveOrderDetialActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
