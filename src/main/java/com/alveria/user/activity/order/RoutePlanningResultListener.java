/*
 * Turns a driving route search result into a drawn route. It stores the first route line's length
 * on the activity as the distance. It then builds an overlay with custom markers, adds it to the
 * activity's map and zooms the map to fit the route. Transit and walking results are ignored.
 */
package com.alveria.user.activity.order;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.alveria.user.utils.LogUtils;

class RoutePlanningResultListener implements OnGetRoutePlanResultListener {
    final RoutePlanningActivity activity;

    RoutePlanningResultListener(RoutePlanningActivity routePlanningActivity) {
        activity = routePlanningActivity;
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {//获取距离并绘制路线
        LogUtils.log(QuickOrderActivity.class, "baidu:result-->" + result.toString());
        // Any error code, including the ambiguous-address one, returns here, so only an error-free
        // result goes past this point.
        if (result == null
                || result.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            DrivingRouteLine route = result.getRouteLines().get(0);
            if (route != null) {
                activity.distance = route.getDistance();
                LogUtils.log(QuickOrderActivity.class, "distance:-->" + activity.distance);
            }
            // Each result adds a new overlay to the map; earlier overlays are not removed here.
            DrivingRouteOverlay overlay = new RoutePlanningOverlay(activity, activity.baiduMap);
            overlay.setData(route);
            overlay.addToMap();
            // Moves and zooms the map so the bounds of the route just added fill the view.
            overlay.zoomToSpan();
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {

    }
}
