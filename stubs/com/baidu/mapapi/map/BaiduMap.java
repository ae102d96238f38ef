// Stand-in for the Baidu Map SDK's BaiduMap (no registry serves the SDK): keeps map type, status and overlays in fields, draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	int mapType = 1;
	MapStatus mapStatus;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void animateMapStatus(MapStatusUpdate update) {
		mapStatus = update.status;
	}

	/** addOverlay 把覆盖物加入列表 */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
