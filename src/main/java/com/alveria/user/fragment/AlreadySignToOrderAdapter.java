/*
 * Binds the parent fragment's orderItems list to signed-order rows, showing sender and recipient
 * names, addresses and used time. The adapter keeps no copy of the data: getCount and getView read
 * parentFragment.orderItems on every call. The fragment must therefore call notifyDataSetChanged
 * after it replaces or grows that list.
 */
package com.alveria.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;

/**
 * 已签收订单列表的适配器
 */

class AlreadySignToOrderAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, either to a new holder or to the one tagged on a recycled
	 * row.
	 */
	AlreadySignItemHolder holder = null;
	final AlreadySignToOrderFragment parentFragment;

	AlreadySignToOrderAdapter(AlreadySignToOrderFragment parentFragment) {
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
		// A recycled row already carries its holder as its tag, so inflation and the findViewById
		// lookups run only once per new row.
		if (convertView != null) {
			holder = (AlreadySignItemHolder) convertView.getTag();
		} else {
			holder = new AlreadySignItemHolder(parentFragment);
			convertView = View.inflate(parentFragment.activity, R.layout.order_list_item_already_sign_to_order, null);
			holder.sendName = (TextView) convertView.findViewById(R.id.tv_send_name);
			holder.recipientName = (TextView) convertView.findViewById(R.id.recipient_name);
			holder.sendAddress = (TextView) convertView.findViewById(R.id.tv_send_address);
			holder.recipientAddress = (TextView) convertView.findViewById(R.id.tv_recipient_address);
			holder.usedTime = (TextView) convertView.findViewById(R.id.tv_use_time);
			convertView.setTag(holder);
		}
		// A null entry skips binding, so a recycled row keeps the text it showed before.
		if (parentFragment.orderItems.get(position) != null) {
			holder.sendName.setText(parentFragment.orderItems.get(position).sendUserName);
			holder.recipientName.setText(parentFragment.orderItems.get(position).receiveUserName);
			holder.sendAddress.setText(parentFragment.orderItems.get(position).sendAddress);
			holder.recipientAddress.setText(parentFragment.orderItems.get(position).receiveAddress);
			holder.usedTime.setText(parentFragment.orderItems.get(position).usedTime);
		}
		return convertView;
	}

}
