/*
 * Value-change listener for a NumberPicker that does nothing on change; PickerConfirmListener
 * reads the picker's current value when the dialog is confirmed.
 */
package com.alveria.user.activity.order;

import android.widget.NumberPicker;

class NumberPickerListener implements NumberPicker.OnValueChangeListener
{
    NumberPickerListener(SendAndRecipentInfoActivity activity)
    {
        this.activity = activity;
    }

    final SendAndRecipentInfoActivity activity;


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal)
    {

    }

}
