/*
 * Supplies the waiting-order list rows from fragment.orders. Each row is inflated once, and its
 * text views are kept in a WaitOrderViewHolder tag. A bound row shows the sender and recipient
 * names and addresses, and puts the order's createTime in the month-day view. The row count reads
 * the same list, so any change to fragment.orders must be followed by notifyDataSetChanged.
 */
package com.alveria.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;

class WaitOrderAdapter extends BaseAdapter {
	final WaitGetItemsFragment fragment;

	WaitOrderAdapter(WaitGetItemsFragment fragment) {
		this.fragment = fragment;
	}

	WaitOrderViewHolder holder = null;

	@Override
	public int getCount() {

		return fragment.orders.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not stay with an order when the data changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView != null) {

			holder = (WaitOrderViewHolder) convertView.getTag();
		} else {
			holder = new WaitOrderViewHolder(fragment);
			convertView = View.inflate(fragment.activity,
					R.layout.order_list_wait_get_item, null);
			holder.sendNameView = (TextView) convertView
					.findViewById(R.id.tv_send_name);
			holder.recipientNameView = (TextView) convertView
					.findViewById(R.id.recipient_name);
			holder.sendAddressView = (TextView) convertView
					.findViewById(R.id.tv_send_address);
			holder.recipientAddressView = (TextView) convertView
					.findViewById(R.id.tv_recipient_address);
			holder.monthDayView = (TextView) convertView
					.findViewById(R.id.tv_month_day);
			holder.hourMinView = (TextView) convertView
					.findViewById(R.id.tv_hour_min);
			convertView.setTag(holder);

		}

		// A null entry leaves the recycled row's previous text in place.
		if (fragment.orders.get(position)!=null) {
			holder.sendNameView.setText(fragment.orders.get(position).sendUserName);
			holder.recipientNameView.setText(fragment.orders.get(position).receiveUserName);
			holder.sendAddressView.setText(fragment.orders.get(position).sendAddress);
			holder.recipientAddressView.setText(fragment.orders.get(position).receiveAddress);
			// The createTime string is shown as received, with no date formatting.
			String timeString = fragment.orders.get(position).createTime;
			holder.monthDayView.setText(timeString);
	}
		
		return convertView;
	}
}
