package com.alveria.user.activity.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alveria.user.R;

/**
 * Binds activity.addressList into rows. It reads the activity's current list on every call, so
 * replacing addressList takes effect on the next notify.
 */
class AddressHistoryAdapter extends BaseAdapter {

    /**
     * Overwritten on each getView call; it only refers to the row being bound at that moment.
     */
    AddressHistoryViewHolder holder;
    final AddressHistoryActivity activity;

    AddressHistoryAdapter(AddressHistoryActivity addresshistoryactivity) {
        holder = null;
        activity = addresshistoryactivity;
    }

    @Override
    public int getCount() {
        return activity.addressList.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so any code that needs a
     * row reads addressList by position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
    	// A recycled row reuses the holder stored in its tag; a new row inflates the layout and
    	// stores its holder as the tag.
    	if (view!= null) {
            holder = (AddressHistoryViewHolder)view.getTag();
        } else 
        {
            holder = new AddressHistoryViewHolder(activity);
            view = View.inflate(activity, R.layout.address_history_list_item, null);
            holder.nameView = (TextView)view.findViewById(R.id.common_address_person_name);
            holder.phoneView = (TextView)view.findViewById(R.id.tv_common_address_person_number);
            holder.addressView = (TextView)view.findViewById(R.id.tv_common_send_address);
            holder.checkBox = (CheckBox)view.findViewById(R.id.cb_select);
            view.setTag(holder);
        }
        if (activity.addressList.size() > 0) {
            // In pick mode the selection checkbox is hidden
            if (activity.pickMode) {
                holder.checkBox.setVisibility(8);
                holder.nameView.setText(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).linkmanName);
                holder.phoneView.setText(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).linkmanPhone);
                // Address text is addressMain followed by addressDetail with no separator; a null
                // part shows as "null".
                holder.addressView.setText((new StringBuilder(String.valueOf(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).addressMain))).append(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).addressDetail).toString());
            } else
            {
                holder.checkBox.setVisibility(0);
                // Each row's checkbox mirrors selectAllChecked alone; selectedAddressIds is not
                // consulted here.
                if (activity.selectAllChecked) {
                    holder.checkBox.setChecked(true);
                } else
                {
                    holder.checkBox.setChecked(false);
                }
                holder.nameView.setText(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).linkmanName);
                holder.phoneView.setText(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).linkmanPhone);
                holder.addressView.setText((new StringBuilder(String.valueOf(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).addressMain))).append(((com.alveria.user.bean.CommonUsedAddressInfo.CustomerAddressInfos) (activity.addressList.get(i))).addressDetail).toString());
            }
        }
        return view;
    }
}
