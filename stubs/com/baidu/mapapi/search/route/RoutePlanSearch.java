// Stand-in for the Baidu Map SDK's RoutePlanSearch (no registry serves the SDK): a one-line route whose length is the great-circle distance in metres, answered on the main thread.
package com.baidu.mapapi.search.route;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/** drivingSearch 驾车路线 */
	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = new DrivingRouteResult();
		LatLng start = location(option.from), end = location(option.to);
		if (start == null || end == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.routeLines = new ArrayList<DrivingRouteLine>();
			// The route is a single straight line whose length is the great-circle distance, so
			// driving and walking give the same length for the same two points, whereas the SDK
			// plans a route along roads.
			result.routeLines.add(new DrivingRouteLine(start, end, distance(start, end)));
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	/** walkingSearch 步行路线 */
	public boolean walkingSearch(WalkingRoutePlanOption option) {
		final WalkingRouteResult result = new WalkingRouteResult();
		LatLng start = location(option.from), end = location(option.to);
		if (start == null || end == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			result.routeLines = new ArrayList<WalkingRouteLine>();
			result.routeLines.add(new WalkingRouteLine(start, end, distance(start, end)));
		}
		handler.post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetWalkingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static LatLng location(PlanNode node) {
		return node == null ? null : node.location;
	}

	/** distance 两点之间的大圆距离（米） */
	static int distance(LatLng a, LatLng b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
