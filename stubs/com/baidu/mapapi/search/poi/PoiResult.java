// Stand-in for the Baidu Map SDK's PoiResult (no registry serves the SDK): the places found, null on failure.
package com.baidu.mapapi.search.poi;

import java.util.ArrayList;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiResult extends SearchResult {
	ArrayList<PoiInfo> allPoi;

	public ArrayList<PoiInfo> getAllPoi() {
		return allPoi;
	}
}
