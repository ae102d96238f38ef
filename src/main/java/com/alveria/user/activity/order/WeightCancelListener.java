/*
 * The weight dialog's cancel button: it closes the dialog and leaves the weight label unchanged.
 */
package com.alveria.user.activity.order;

import android.content.DialogInterface;

class WeightCancelListener implements DialogInterface.OnClickListener {
    final QuickOrderActivity activity;

    WeightCancelListener(QuickOrderActivity quickOrderActivity) {
        activity = quickOrderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
