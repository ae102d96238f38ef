// Stand-in for the Baidu Map SDK's OnGetPoiSearchResultListener (no registry serves the SDK), as the 3.x SDK the app targets.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
