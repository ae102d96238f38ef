// Stand-in for the Baidu navigation SDK's BNPoiSearcher (no registry serves the SDK): a search by catalog searches
// the place list of the Baidu map stand-in (PoiSearch) for the catalog's keyword and keeps the places within the
// circle; the result goes to PoiSearchModel and the observer. The list is local, so "offline" search always works.
package com.baidu.navisdk.comapi.poisearch;

import java.util.ArrayList;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.PoiSearchModel;
import com.baidu.navisdk.model.datastruct.SearchCircle;
import com.baidu.navisdk.model.datastruct.SearchPoi;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * Runs one category search at a time: asynSpaceSearchByCatalog rejects a category outside 1..4 or
 * an invalid centre, cancels any pending query, stores the circle and page size, then asks
 * PoiSearch for the category's keyword with no page limit; onGetPoiResult keeps at most
 * pageCapacity places within the circle's radius and passes that list to PoiSearchModel, then to
 * the one registered observer.
 */
public class BNPoiSearcher implements OnGetPoiSearchResultListener {
	/** 类别码 1..4 的关键字（values/navi.xml 的 white 数组） */
	private static final String[] KEYWORDS = { null, "加油站", "停车场", "餐", "酒店" };
	private static final BNPoiSearcher instance = new BNPoiSearcher();

	private BNPoiSearcherObserver observer;
	private PoiSearch search;
	private SearchCircle circle;
	private int pageCapacity;

	public static BNPoiSearcher getInstance() {
		return instance;
	}

	public void setObserver(BNPoiSearcherObserver observer) {
		this.observer = observer;
	}

	public void deleteObserver(BNPoiSearcherObserver observer) {
		if (this.observer == observer) {
			this.observer = null;
		}
	}

	/** 背景点只供地图绘制，替身不绘制 */
	public void updateBkgCache(ArrayList<GeoPoint> points, int category) {
	}

	public void clearBkgCache() {
	}

	public void cancelQuery() {
		if (search != null) {
			search.destroy();
			search = null;
		}
	}

	public boolean isCreateSuccess(int netMode) {
		return true;
	}

	public boolean asynSpaceSearchByCatalog(int catalog, SearchCircle circle, int pageCapacity, int netMode) {
		if (catalog < 1 || catalog >= KEYWORDS.length || !circle.mCenter.isValid()) {
			return false;
		}
		cancelQuery();
		this.circle = circle;
		this.pageCapacity = pageCapacity;
		search = PoiSearch.newInstance();
		search.setOnGetPoiSearchResultListener(this);
		return search.searchInCity(new PoiCitySearchOption().keyword(KEYWORDS[catalog]).pageCapacity(Integer.MAX_VALUE));
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		search = null;
		ArrayList<SearchPoi> found = new ArrayList<SearchPoi>();
		double lat = circle.mCenter.getLatitudeE6() / 100000.0;
		double lng = circle.mCenter.getLongitudeE6() / 100000.0;
		if (result.getAllPoi() != null) {
			for (PoiInfo info : result.getAllPoi()) {
				if (found.size() < pageCapacity && distance(lat, lng, info.location.latitude, info.location.longitude) <= circle.mRadius) {
					SearchPoi poi = new SearchPoi();
					poi.mName = info.name;
					poi.mViewPoint = new GeoPoint((int) Math.round(info.location.longitude * 100000), (int) Math.round(info.location.latitude * 100000));
					found.add(poi);
				}
			}
		}
		((PoiSearchModel) NaviDataEngine.getInstance().getModel("PoiSearchModel")).setPoiList(found);
		if (observer != null) {
			observer.onPoiSearchResult(found);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
	}

	/** distance 两点间的大圆距离（米） */
	private static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
