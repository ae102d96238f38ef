/*
 * Receives route-plan results for the home fragment and uses only the driving results. The
 * distance of the first returned route line is copied into both the fragment's distance and its
 * order parameters. Walking and transit results are ignored.
 */
package com.alveria.user.fragment;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.alveria.user.activity.order.QuickOrderActivity;
import com.alveria.user.utils.LogUtils;

class HomeRoutePlanListener implements OnGetRoutePlanResultListener {

	final HomeFragment fragment;

	HomeRoutePlanListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		LogUtils.log(QuickOrderActivity.class, "baidu:result-->" + result);
		// A null result or a missing route list leaves the earlier distance and order parameters
		// unchanged.
		if (result == null || result.getRouteLines() == null) {
			return;
		}

		fragment.distance = result.getRouteLines().get(0).getDistance();
		fragment.orderParams.distance = fragment.distance;
		LogUtils.log(QuickOrderActivity.class, "distance:-->" + fragment.distance);
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}
}
