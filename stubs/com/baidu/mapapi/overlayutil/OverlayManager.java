// Stand-in for Baidu's demo overlayutil OverlayManager (not served by any registry): adds its overlays to a BaiduMap.
package com.baidu.mapapi.overlayutil;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	BaiduMap baiduMap;
	final List<Overlay> overlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public abstract List<OverlayOptions> getOverlayOptions();

	/** addToMap 把覆盖物加到地图上 */
	public final void addToMap() {
		for (OverlayOptions options : getOverlayOptions()) {
			overlayList.add(baiduMap.addOverlay(options));
		}
	}

	/** zoomToSpan 把地图中心移到覆盖物的中间 */
	public void zoomToSpan() {
		double lat = 0, lng = 0;
		int n = 0;
		for (Overlay overlay : overlayList) {
			if (overlay instanceof Marker) {
				lat += ((Marker) overlay).getPosition().latitude;
				lng += ((Marker) overlay).getPosition().longitude;
				n++;
			}
		}
		if (n > 0) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
					.target(new LatLng(lat / n, lng / n)).build()));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}
}
