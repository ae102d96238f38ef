/*
 * Value-change listener for the weight picker that does nothing; the chosen weight is read only
 * when the confirm button is pressed.
 */
package com.alveria.user.activity.order;

import android.widget.NumberPicker;

class WeightPickerChangeListener implements NumberPicker.OnValueChangeListener {
    final QuickOrderActivity activity;

    WeightPickerChangeListener(QuickOrderActivity quickOrderActivity) {
        activity = quickOrderActivity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }
}
