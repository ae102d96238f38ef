// Stand-in for the Baidu Map SDK's BaiduMap (no registry serves the SDK): keeps the overlays in a list, draws nothing.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	final List<Overlay> overlays = new ArrayList<Overlay>();

	BaiduMap() {
	}

	public void setMapType(int type) {
	}

	public void animateMapStatus(MapStatusUpdate update) {
	}

	/** addOverlay 把覆盖物加入列表 */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		return overlay;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}
}
