// Stand-in for Baidu's demo overlayutil WalkingRouteOverlay (not served by any registry): start and terminal markers of a route line.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends OverlayManager {
	private WalkingRouteLine routeLine;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine line) {
		routeLine = line;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		if (routeLine != null) {
			list.add(new MarkerOptions().position(routeLine.start).icon(getStartMarker()).zIndex(10));
			list.add(new MarkerOptions().position(routeLine.end).icon(getTerminalMarker()).zIndex(10));
		}
		return list;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}
}
