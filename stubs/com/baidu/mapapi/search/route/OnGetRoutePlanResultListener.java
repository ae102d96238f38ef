// Stand-in for the Baidu Map SDK's OnGetRoutePlanResultListener (no registry serves the SDK), as the 3.x SDK the app targets.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {
	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetWalkingRouteResult(WalkingRouteResult result);
}
