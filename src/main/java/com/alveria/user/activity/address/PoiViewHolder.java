/*
 * Cache for one POI row's views, filled once in PoiAdapter.getView and stored as the row view's
 * tag.
 */
package com.alveria.user.activity.address;

import android.widget.RelativeLayout;
import android.widget.TextView;

class PoiViewHolder
{
	final SelectAddressActivity activity;
	
	TextView nameView;
	TextView addressView;
	RelativeLayout rightLayout;
	

	PoiViewHolder(SelectAddressActivity activity)
	{
		super();
		this.activity = activity;
	}
}
