// Stand-in for the Baidu navigation SDK's PoiSearchModel (no registry serves the SDK): the last POI search result.
package com.baidu.navisdk.model;

import java.util.ArrayList;

import com.baidu.navisdk.model.datastruct.SearchPoi;

public class PoiSearchModel {
	private ArrayList<SearchPoi> poiList = new ArrayList<SearchPoi>();

	public ArrayList<SearchPoi> getPoiList() {
		return poiList;
	}

	public void setPoiList(ArrayList<SearchPoi> poiList) {
		this.poiList = poiList;
	}
}
