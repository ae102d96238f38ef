/*
 * Caps the collection amount typed into the edit field at the activity's maximum. Each change
 * reads the whole field. When the value is over the cap, the last character is dropped, the field
 * is rewritten and a toast names the limit.
 */
package com.alveria.user.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.alveria.user.utils.ObjectUtils;
import com.alveria.user.utils.ToastUtils;

class CollectAmountWatcher implements TextWatcher {
    final SubmitOrderActivity activity;

    CollectAmountWatcher(SubmitOrderActivity submitOrderActivity) {
        activity = submitOrderActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String moneyStr = activity.daishouMoneyEdit.getText().toString();
        // No check runs while either the text or the maximum is empty, so with no maximum set any
        // amount is accepted.
        if (!ObjectUtils.isEmpty(moneyStr) && !ObjectUtils.isEmpty(activity.collectionMoneyMax)) {
            float maxMoney = Float.parseFloat(activity.collectionMoneyMax);
            // A lone "." is skipped because it does not parse as a number. Example: with a maximum
            // of 50, typing "500" parses to 500 > 50, so the text becomes "50".
            if (moneyStr.length() > 0 && !".".equals(moneyStr) && (Float.parseFloat(moneyStr) > maxMoney)) {
                moneyStr = moneyStr.substring(0, moneyStr.length() - 1);
                activity.daishouMoneyEdit.setText(moneyStr);
                ToastUtils.show(activity, "代收金额不能超过" + maxMoney, Toast.LENGTH_SHORT);
                // setText resets the cursor, so it is moved back to the end of the shortened text.
                activity.daishouMoneyEdit.setSelection(moneyStr.length());
            }
        }
    }
}
