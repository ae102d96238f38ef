/*
 * Binds the fragment's orders list to a list view. getCount reads that list's size on every call,
 * and getView inflates order_list_item rows once, caches their text views in a holder kept as the
 * view's tag, and fills in names, addresses and creation time. Replacing or growing
 * fragment.orders and then calling notifyDataSetChanged is what refreshes the rows.
 */
package com.alveria.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;

class WaitReceiveAdapter extends BaseAdapter {
	WaitReceiveItemHolder holder = null;
	final WaitReceiveOrderFragment fragment;

	WaitReceiveAdapter(WaitReceiveOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null, so item data is only reachable through fragment.orders.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row already carries its holder as tag, so no inflation or findViewById is
		// needed.
		if (view != null) {
			holder = (WaitReceiveItemHolder) view.getTag();
		} else {
			holder = new WaitReceiveItemHolder(fragment);
			view = View.inflate(fragment.context, R.layout.order_list_item,
					null);
			holder.sendName = ((TextView) view.findViewById(R.id.tv_send_name));
			holder.recipientName = ((TextView) view
					.findViewById(R.id.recipient_name));
			holder.sendAddress = ((TextView) view
					.findViewById(R.id.tv_send_address));
			holder.recipientAddress = ((TextView) view
					.findViewById(R.id.tv_recipient_address));
			holder.monthDay = ((TextView) view.findViewById(R.id.tv_month_day));
			holder.hourMin = ((TextView) view.findViewById(R.id.tv_hour_min));
			view.setTag(holder);
		}
		// For a null entry nothing is written, so a recycled row keeps the texts of the order it
		// showed before.
		if (fragment.orders.get(position) != null) {
			holder.sendName.setText(fragment.orders.get(position).sendUserName);
			holder.recipientName.setText(fragment.orders.get(position).receiveUserName);
			holder.sendAddress.setText(fragment.orders.get(position).sendAddress);
			holder.recipientAddress.setText(fragment.orders.get(position).receiveAddress);
			String createTime = fragment.orders.get(position).createTime;
			// createTime is shown unformatted in monthDay; hourMin is looked up but not written
			// here.
			holder.monthDay.setText(createTime);
		}
		return view;
	}
}
