/*
 * Confirms logout by writing a logged-out state into the fragment's preferences, hiding the logout
 * button, closing the main menu when the host is MainActivity, and showing a success toast before
 * the dialog is dismissed.
 */
package com.alveria.user.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.alveria.user.MainActivity;
import com.alveria.user.utils.ToastUtils;

/**
 * 确定退出登录
 *
 */
class ExitLoginListener implements DialogInterface.OnClickListener {
    final AboutEksFragment fragment;

    ExitLoginListener(AboutEksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // A fresh editor is taken for each logout, and commit writes login_status and the emptied
        // accessToken synchronously before the button is hidden.
        fragment.prefsEditor = fragment.customerPrefs.edit();
        fragment.prefsEditor.putBoolean("login_status", false);
        fragment.prefsEditor.putString("accessToken", "");
        fragment.prefsEditor.commit();
        fragment.logoutButton.setVisibility(View.GONE);
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).closeMenu();
        }
        ToastUtils.show(fragment.activity, "退出成功", Toast.LENGTH_SHORT);
        dialog.dismiss();
    }
}
