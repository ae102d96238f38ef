// Stand-in for Baidu's demo overlayutil OverlayManager (not served by any registry): adds the start and terminal markers of its route line to a BaiduMap.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.RouteLine;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	BaiduMap baiduMap;
	RouteLine routeLine;

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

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

	/** addToMap 把覆盖物加到地图上 */
	public final void addToMap() {
		for (OverlayOptions options : getOverlayOptions()) {
			baiduMap.addOverlay(options);
		}
	}

	/** zoomToSpan 普通地图不移动 */
	public void zoomToSpan() {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
