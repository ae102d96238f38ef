// Stand-in for the Baidu navigation SDK's BNRouteGuider (no registry serves the SDK): plain, no guidance runs.
package com.baidu.navisdk.comapi.routeguide;

public class BNRouteGuider {
	private static final BNRouteGuider instance = new BNRouteGuider();

	public static BNRouteGuider getInstance() {
		return instance;
	}

	public void pauseRouteGuide() {
	}

	public void resumeRouteGuide() {
	}

	public void setGuidanceSpeed(int speed) {
	}
}
