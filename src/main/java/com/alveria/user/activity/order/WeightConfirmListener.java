/*
 * The weight dialog's confirm button: it reads the picker's current value as an index into the
 * activity's weight list and shows that entry in the weight label.
 */
package com.alveria.user.activity.order;

import android.content.DialogInterface;

import com.alveria.user.utils.LogUtils;

class WeightConfirmListener implements DialogInterface.OnClickListener {
    final QuickOrderActivity activity;

    WeightConfirmListener(QuickOrderActivity quickOrderActivity) {
        activity = quickOrderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Picker values are used as list indexes, so the picker range must match the list; for
        // example, value 0 gives the first entry.
        String weightStr = activity.weightList.get(activity.weightPicker.getValue());
        LogUtils.log(QuickOrderActivity.class, "weight:-->" + weightStr);
        activity.weightText.setText(weightStr);
    }
}
