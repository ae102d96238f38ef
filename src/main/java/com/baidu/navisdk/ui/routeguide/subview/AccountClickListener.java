package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

/**
 * "Search this area" button: searches again around the screen centre instead of the car, then
 * hides itself.
 */
class AccountClickListener implements View.OnClickListener {

	final RouteGuidePoiSearchView view;

	AccountClickListener(RouteGuidePoiSearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.useCurrentLocation = 1;
		view.restartSearch();
		view.searchAreaButton.setVisibility(View.INVISIBLE);
	}
}
