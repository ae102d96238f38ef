/*
 * Click handler for a POI row's right-hand area. It puts that row's name into the search field,
 * and setText fires the field's text watcher.
 */
package com.alveria.user.activity.address;

import android.view.View;

/**按钮的点击事件监听**/
class PoiNameClickListener implements View.OnClickListener {
	final PoiAdapter adapter;
	
	private final int position;
	
	PoiNameClickListener(PoiAdapter adapter,int position)
	{
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) 
	{
		this.adapter.activity.searchEdit.setText((this.adapter.activity.poiList.get(this.position).name));	
		
	}

}
