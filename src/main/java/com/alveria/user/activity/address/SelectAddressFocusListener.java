package com.alveria.user.activity.address;

import android.view.View;

class SelectAddressFocusListener implements android.view.View.OnFocusChangeListener {

    final SelectAddressActivity activity;

    SelectAddressFocusListener(SelectAddressActivity selectaddressactivity) {
        activity = selectaddressactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // The search icon is GONE while the field has focus and visible again once focus leaves.
        if (flag) {
            activity.searchIcon.setVisibility(8);
        } else
        {
            activity.searchIcon.setVisibility(0);
        }
    }
}
