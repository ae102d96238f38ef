/*
 * View cache for one row of the address history list. It keeps the checkbox and the three text
 * views found when the row is inflated.
 */
package com.alveria.user.activity.address;

import android.widget.CheckBox;
import android.widget.TextView;

class AddressHistoryViewHolder {
    CheckBox checkBox;
    TextView nameView;
    TextView phoneView;
    TextView addressView;
    final AddressHistoryActivity activity;

    AddressHistoryViewHolder(AddressHistoryActivity activity) {
        this.activity = activity;
    }
}
