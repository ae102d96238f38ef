/*
 * Receives driving route results for the quick order screen and keeps only the length of the first
 * route line as the activity's distance. Transit and walking results are ignored, and nothing is
 * drawn.
 */
package com.alveria.user.activity.order;

import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.alveria.user.utils.LogUtils;

class QuickOrderRoutePlanListener implements OnGetRoutePlanResultListener {
    final QuickOrderActivity activity;

    QuickOrderRoutePlanListener(QuickOrderActivity quickOrderActivity) {
        activity = quickOrderActivity;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {//获取距离的方法
        LogUtils.log(QuickOrderActivity.class, "baidu:result-->" + result.toString());
        // When no route lines come back, the earlier distance value stays in place.
        if (result == null || result.getRouteLines() == null) {
            return;
        }
        // Only the first line is used, even when several alternative routes are returned.
        activity.distance = result.getRouteLines().get(0).getDistance();
        LogUtils.log(QuickOrderActivity.class, "distance:-->" + activity.distance);
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }
}
