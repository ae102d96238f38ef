/*
 * Dialog button handler for the order detail screen: it dismisses the dialog and starts an
 * ACTION_CALL intent to the driverPhone of the activity's orderInfo, which is read at click time,
 * not when the listener is built.
 */
package com.alveria.user.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallCourierListener implements DialogInterface.OnClickListener {
    final WaitRecieveOrderDetialActivity activity;

    CallCourierListener(WaitRecieveOrderDetialActivity waitRecieveOrderDetialActivity) {
        activity = waitRecieveOrderDetialActivity;
    }

    /**
     * 方法名 onClick 拨打快送员电话
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + activity.orderInfo.driverPhone));
        activity.startActivity(intent);
    }
}
