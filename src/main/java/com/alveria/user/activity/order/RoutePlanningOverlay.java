/*
 * A driving route overlay for the route planning screen that only replaces the start and end
 * markers with the app's own way-start and way-end icons. Route lines and all other drawing come
 * from the map library's driving overlay.
 */
package com.alveria.user.activity.order;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.alveria.user.R;

class RoutePlanningOverlay extends DrivingRouteOverlay {
    final RoutePlanningActivity activity;

    public RoutePlanningOverlay(RoutePlanningActivity routePlanningActivity, BaiduMap baiduMap) {
        super(baiduMap);
        activity = routePlanningActivity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_way_starting);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_way_end);
    }
}
