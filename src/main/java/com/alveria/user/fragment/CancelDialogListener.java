/*
 * Cancel button of an address dialog: it sets the fragment's selectedPosition to -1, which marks
 * no address as chosen, and then dismisses the dialog.
 */
package com.alveria.user.fragment;

import android.content.DialogInterface;

/**
 * 取消
 *
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final CommonAddressFragment fragment;

    CancelDialogListener(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 改为未选中状态
        fragment.selectedPosition = -1;
        dialog.dismiss();
    }
}
