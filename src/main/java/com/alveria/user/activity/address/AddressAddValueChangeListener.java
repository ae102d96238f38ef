/*
 * Number-picker listener bound to the add-address activity. Its change callback has an empty body,
 * so picker changes update nothing here.
 */
package com.alveria.user.activity.address;

import android.widget.NumberPicker;

class AddressAddValueChangeListener implements NumberPicker.OnValueChangeListener {
    final AddressAddActivity activity;

    AddressAddValueChangeListener(AddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    }
}
