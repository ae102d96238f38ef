/*
 * Confirm button of the delete dialog: it starts the fragment's deleteAddress first and only then
 * dismisses the dialog.
 */
package com.alveria.user.fragment;

import android.content.DialogInterface;

/**
 * 删除地址
 *
 */
class DeleteAddressConfirmListener implements DialogInterface.OnClickListener {
    final CommonAddressFragment fragment;

    DeleteAddressConfirmListener(CommonAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteAddress();
        dialog.dismiss();
    }
}
