/*
 * A walking route overlay for the order map that uses the app's own marker images: the shop icon
 * at the route start and the receiver icon at its end. All other drawing comes from the map
 * library's walking route overlay.
 */
package com.alveria.user.activity.order;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.alveria.user.R;

class OrderWalkingRouteOverlay extends WalkingRouteOverlay {
    final OrderMapActivity activity;

    public OrderWalkingRouteOverlay(OrderMapActivity orderMapActivity, BaiduMap baiduMap) {
        super(baiduMap);
        activity = orderMapActivity;
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // A new descriptor is built from the drawable resource on each call.
        return BitmapDescriptorFactory.fromResource(R.drawable.shop);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.receiver);
    }

}
