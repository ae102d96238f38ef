/*
 * Supplies the rows of CommonAddressFragment's saved-address list and reads fragment.addressList
 * for both the row count and the row contents. Each row is inflated once, and its three text views
 * are cached in a CommonAddressViewHolder stored as the view's tag. getView then fills in the
 * contact name, the phone number and the joined address for the row's position.
 */
package com.alveria.user.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alveria.user.R;

/**
 * Lists the fragment's saved addresses; both the row count and the row contents read
 * fragment.addressList.
 */
class CommonAddressAdapter extends BaseAdapter {
	final CommonAddressFragment fragment;
	CommonAddressAdapter(CommonAddressFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Holds the holder of the row most recently bound; getView reassigns it on every call before
	 * using it.
	 */
	CommonAddressViewHolder holder = null;

	@Override
	public int getCount() {
		return fragment.addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its holder as its tag, so only new rows are inflated and
		// have their views looked up.
		if (convertView != null) {

			holder = (CommonAddressViewHolder) convertView.getTag();

		} else {

			holder = new CommonAddressViewHolder(fragment);
			convertView = View.inflate(fragment.activity,
					R.layout.address_commonly_used_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.common_address_person_name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.tv_common_address_person_number);

			holder.addressView = (TextView) convertView
					.findViewById(R.id.tv_common_send_address);
			convertView.setTag(holder);
		}

		if (fragment.addressList.size() > 0) {
			holder.nameView.setText(fragment.addressList
					.get(position).linkmanName);
			holder.phoneView.setText(fragment.addressList
					.get(position).linkmanPhone);
			// The shown address is addressMain followed directly by addressDetail with no
			// separator, so "Main St 5" and "Room 3" give "Main St 5Room 3".
			holder.addressView
					.setText(fragment.addressList
							.get(position).addressMain
							+ (fragment.addressList
									.get(position).addressDetail));
		}

		return convertView;
	}

}
