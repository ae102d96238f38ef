// Stand-in for the Baidu navigation SDK's BNPoiSearcherObserver (no registry serves the SDK): told the result of
// an asynchronous search, on the main thread (an empty list when nothing was found).
package com.baidu.navisdk.comapi.poisearch;

import java.util.ArrayList;

import com.baidu.navisdk.model.datastruct.SearchPoi;

public interface BNPoiSearcherObserver {
	void onPoiSearchResult(ArrayList<SearchPoi> poiList);
}
