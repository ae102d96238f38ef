/*
 * Focus listener for the address search field. It hides the search icon while the field has focus
 * and shows it again when focus leaves.
 */
package com.alveria.user.activity.address;

import android.view.View;

class SelectAddressFocusListener implements View.OnFocusChangeListener {

    final SelectAddressActivity activity;

    SelectAddressFocusListener(SelectAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.searchIcon.setVisibility(View.GONE);
        } else
        {
            activity.searchIcon.setVisibility(View.VISIBLE);
        }
    }
}
