/*
 * Select-all checkbox listener for the address history screen. Checking it adds the addressId of
 * every loaded address to selectedAddressIds, skips ids already present, and sets
 * selectAllChecked. Unchecking clears both. The adapter is then notified and set again, so every
 * row's checkbox follows the flag.
 */
package com.alveria.user.activity.address;

import android.widget.CompoundButton;

class AddressHistorySelectAllListener implements CompoundButton.OnCheckedChangeListener {

    final AddressHistoryActivity activity;

    AddressHistorySelectAllListener(AddressHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the checkbox's own state instead of the isChecked argument.
        if (activity.selectAllCheckBox.isChecked()) 
        {
            // Checking the box while the list is empty leaves selectAllChecked false and the id
            // list unchanged.
            if (activity.addressList.size() > 0) {
                activity.selectAllChecked = true;
                for (int i = 0; i < activity.addressList.size(); i++) {
                    if (!activity.selectedAddressIds.contains(activity.addressList.get(i).addressId)) {
                        activity.selectedAddressIds.add(activity.addressList.get(i).addressId);
                    }
                }

            }
        } else {
            activity.selectAllChecked = false;
            activity.selectedAddressIds.clear();
        }
        activity.adapter.notifyDataSetChanged();
        activity.addressListView.setAdapter(activity.adapter);
    }
}
