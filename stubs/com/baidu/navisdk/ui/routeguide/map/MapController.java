// Stand-in for the Baidu navigation SDK's route-guide map controller (no registry serves the SDK): keeps the
// map status (centre, level) and the screen size itself; nothing is drawn. The other map stand-ins use it.
package com.baidu.navisdk.ui.routeguide.map;

import android.content.res.Resources;
import android.os.Bundle;

import com.baidu.nplatform.comapi.basestruct.MapStatus;
import com.baidu.nplatform.comjni.tools.JNITools;

public class MapController {
	/** 3 到 19 级的比例尺距离（米） */
	private static final int[] SCALES = { 2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000,
			10000, 5000, 2000, 1000, 500, 200, 100, 50, 20 };
	private static final MapController instance = new MapController();

	private MapStatus status = new MapStatus();
	private final int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
	private final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

	/** 初始中心为天安门 */
	private MapController() {
		Bundle mc = JNITools.LL2MC(116.403963, 39.915119);
		status._CenterPtX = mc.getInt("MCx");
		status._CenterPtY = mc.getInt("MCy");
	}

	public static MapController getInstance() {
		return instance;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getZoomLevel() {
		return (int) status._Level;
	}

	/** getMetersPerPixel 18 级 1 米，每低一级加倍 */
	public double getMetersPerPixel() {
		return Math.pow(2, 18 - status._Level);
	}

	public static int getScaleDistance(int level) {
		return SCALES[Math.max(3, Math.min(19, level)) - 3];
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setMapStatus(MapStatus status) {
		this.status = status;
	}
}
