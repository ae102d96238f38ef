/*
 * List adapter over SelectAddressActivity.poiList. It reads the activity's field on every call, so
 * a replaced list shows after notifyDataSetChanged. Each row's views are cached in a PoiViewHolder
 * kept as the view tag. Each row's right-hand area copies that row's name into the search box.
 */
package com.alveria.user.activity.address;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alveria.user.R;

class PoiAdapter extends BaseAdapter {
	
	final SelectAddressActivity activity;
	/**
	 * Holds only the holder last bound; getView overwrites it on every call.
	 */
	PoiViewHolder holder = null;
	

	PoiAdapter(SelectAddressActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.poiList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null)
		{
			holder = new PoiViewHolder(this.activity);
			convertView = View.inflate(this.activity, R.layout.layout_start_address_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.tv_address_info);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_address_info2);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right_get_text);
			convertView.setTag(holder);
		}
		else
		{
			holder = (PoiViewHolder) convertView.getTag();
		}

		// Binds data only when the list has entries.
		if (this.activity.poiList.size() > 0)
		{
			holder.nameView.setText((this.activity.poiList.get(position).name));
			holder.addressView.setText((this.activity.poiList.get(position).address));
			// A new listener is attached on every bind, because a recycled view may now show a
			// different position.
			holder.rightLayout.setOnClickListener(new PoiNameClickListener(this,position));
		}

		return convertView;
	}

	

}
