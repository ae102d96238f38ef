// Stand-in for the Baidu navigation SDK's MapControl (no registry serves the SDK): level, status and screen
// points from the route-guide map controller's state; layers are not drawn.
package com.baidu.navisdk.ui.routeguide.control;

import android.os.Bundle;

import com.baidu.navisdk.ui.routeguide.map.MapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

public class MapControl {
	private static final MapControl instance = new MapControl();

	public static MapControl getInstance() {
		return instance;
	}

	public int getZoomLevel() {
		return MapController.getInstance().getZoomLevel();
	}

	public MapStatus getMapStatus() {
		return MapController.getInstance().getMapStatus();
	}

	/** animateTo 立即生效，不做动画 */
	public void animateTo(MapStatus status, int animationMs) {
		MapController.getInstance().setMapStatus(status);
	}

	/** screenPtToGeoPoint 屏幕像素点换算为经纬度点 */
	public GeoPoint screenPtToGeoPoint(int x, int y) {
		MapController map = MapController.getInstance();
		double mpp = map.getMetersPerPixel();
		Bundle ll = JNITools.MC2LL((int) (map.getMapStatus()._CenterPtX + (x - map.getScreenWidth() / 2) * mpp),
				(int) (map.getMapStatus()._CenterPtY - (y - map.getScreenHeight() / 2) * mpp));
		return new GeoPoint((int) Math.round(ll.getDouble("LLx") * 100000), (int) Math.round(ll.getDouble("LLy") * 100000));
	}

	public void showLayer(int layer, boolean show) {
	}

	public void hideLayer(int layer) {
	}

	public void updateLayer(int layer) {
	}
}
