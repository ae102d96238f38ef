/*
 * List adapter that draws the activity's addressList as rows, each with a name, a phone, a
 * combined address and a checkbox. Each getView call reads the list and the pickMode and
 * selectAllChecked flags straight from the activity. Callers therefore change those fields and
 * then call notifyDataSetChanged. Rows are recycled through a view holder kept as the row's tag.
 */
package com.alveria.user.activity.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alveria.user.R;

class AddressHistoryAdapter extends BaseAdapter {

    /**
     * Holds the row being bound. It is reassigned on every getView call, so it is valid only
     * during that call.
     */
    AddressHistoryViewHolder holder;
    final AddressHistoryActivity activity;

    AddressHistoryAdapter(AddressHistoryActivity activity) {
        holder = null;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A recycled row already carries its holder as its tag, so the inflate and findViewById
    	// lookups are skipped.
    	if (convertView!= null) {
            holder = (AddressHistoryViewHolder)convertView.getTag();
        } else 
        {
            holder = new AddressHistoryViewHolder(activity);
            convertView = View.inflate(activity, R.layout.address_history_list_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.common_address_person_name);
            holder.phoneView = (TextView)convertView.findViewById(R.id.tv_common_address_person_number);
            holder.addressView = (TextView)convertView.findViewById(R.id.tv_common_send_address);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        }
        // With an empty list getCount is 0, so no rows should be requested; this guard only skips
        // the binding step.
        if (activity.addressList.size() > 0) {
            // In pick mode the selection checkbox is hidden
            if (activity.pickMode) {
                holder.checkBox.setVisibility(View.GONE);
                holder.nameView.setText(activity.addressList.get(position).linkmanName);
                holder.phoneView.setText(activity.addressList.get(position).linkmanPhone);
                // The address text is addressMain followed directly by addressDetail, with no
                // separator between them.
                holder.addressView.setText(activity.addressList.get(position).addressMain + activity.addressList.get(position).addressDetail);
            } else
            {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Every row's checkbox mirrors the single select-all flag, so all rows are checked
                // or none are.
                if (activity.selectAllChecked) {
                    holder.checkBox.setChecked(true);
                } else
                {
                    holder.checkBox.setChecked(false);
                }
                holder.nameView.setText(activity.addressList.get(position).linkmanName);
                holder.phoneView.setText(activity.addressList.get(position).linkmanPhone);
                holder.addressView.setText(activity.addressList.get(position).addressMain + activity.addressList.get(position).addressDetail);
            }
        }
        return convertView;
    }
}
