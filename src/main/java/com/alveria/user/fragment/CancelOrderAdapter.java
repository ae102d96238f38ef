/*
 * Feeds the cancelled-order list, one row per entry of the parent fragment's orderItems. Each row
 * shows sender and recipient names, addresses and the creation time. The list is read live on
 * every getCount and getView call, so any callback that swaps or grows orderItems must then call
 * notifyDataSetChanged. Rows are reused through a holder stored in the view tag, so each new
 * layout needs its views looked up only once.
 */
package com.alveria.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;

/**
 * 已取消订单列表的适配器
 */

class CancelOrderAdapter extends BaseAdapter {

	/**
	 * Shared slot for the row currently being bound; each getView call overwrites it.
	 */
	CancelOrderViewHolder holder = null;
	final CancleOrderFragment parentFragment;

	CancelOrderAdapter(CancleOrderFragment parentFragment) {
		this.parentFragment = parentFragment;
	}

	@Override
	public int getCount() {
		return parentFragment.orderItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their holder in the tag set below, which skips both inflation and
		// lookups.
		if (convertView != null) {
			holder = (CancelOrderViewHolder) convertView.getTag();
		} else {
			holder = new CancelOrderViewHolder(parentFragment);
			convertView = View.inflate(parentFragment.activity, R.layout.order_list_item_cancle_order, null);
			holder.sendName = (TextView) convertView.findViewById(R.id.tv_send_name);
			holder.recipientName = (TextView) convertView.findViewById(R.id.recipient_name);
			holder.sendAddress = (TextView) convertView.findViewById(R.id.tv_send_address);
			holder.recipientAddress = (TextView) convertView.findViewById(R.id.tv_recipient_address);
			holder.monthDay = (TextView) convertView.findViewById(R.id.tv_month_day);
			holder.hourMin = (TextView) convertView.findViewById(R.id.tv_hour_min);
			convertView.setTag(holder);
		}
		if (parentFragment.orderItems.get(position) != null) {
			holder.sendName.setText(parentFragment.orderItems.get(position).sendUserName);
			holder.recipientName.setText(parentFragment.orderItems.get(position).receiveUserName);
			holder.sendAddress.setText(parentFragment.orderItems.get(position).sendAddress);
			holder.recipientAddress.setText(parentFragment.orderItems.get(position).receiveAddress);
			// The raw createTime string is shown unchanged in the month-day field.
			String createTime = parentFragment.orderItems.get(position).createTime;
			holder.monthDay.setText(createTime);
		}

		return convertView;
	}

}
