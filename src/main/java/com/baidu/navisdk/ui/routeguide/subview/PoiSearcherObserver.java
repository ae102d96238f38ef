package com.baidu.navisdk.ui.routeguide.subview;

import java.util.ArrayList;

import com.baidu.navisdk.comapi.poisearch.BNPoiSearcherObserver;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.navisdk.ui.routeguide.control.ViewControl;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.util.jar.JarUtils;
import com.alveria.user.R;

/**
 * Result of the nearby search: the places are drawn and the map centred on the search, and the
 * view may search again; with nothing found a toast says so.
 */
class PoiSearcherObserver implements BNPoiSearcherObserver {

	final RouteGuidePoiSearchView view;

	PoiSearcherObserver(RouteGuidePoiSearchView view) {
		this.view = view;
	}

	@Override
	public void onPoiSearchResult(ArrayList<SearchPoi> poiList) {
		ViewControl.getInstance().dismissProgressDialog();
		if (poiList.isEmpty()) {
			TipTool.onCreateToastDialog(view.activity, JarUtils.getResources().getString(R.string.navi_poi_search_empty));
			return;
		}
		view.updateBkgLayer(poiList);
		view.isSearchReady = true;
	}
}
