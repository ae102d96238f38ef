// Stand-in for the Baidu navigation SDK's guide-control MapController (no registry serves the SDK): map status
// through the route-guide map controller; traffic and road-condition drawing are plain.
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class MapController {
	private static final MapController instance = new MapController();

	public static MapController getInstance() {
		return instance;
	}

	public MapStatus getMapStatus() {
		return com.baidu.navisdk.ui.routeguide.map.MapController.getInstance().getMapStatus();
	}

	/** setMapStatus 立即生效，不做动画 */
	public void setMapStatus(MapStatus status, int animationMs) {
		com.baidu.navisdk.ui.routeguide.map.MapController.getInstance().setMapStatus(status);
	}

	public void setTrafficEnabled(boolean enabled) {
	}

	public void setRoadConditionEnabled(boolean enabled) {
	}
}
