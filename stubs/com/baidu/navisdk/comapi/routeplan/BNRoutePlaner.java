// Stand-in for the Baidu navigation SDK's BNRoutePlaner (no registry serves the SDK): plain, the map is not moved.
package com.baidu.navisdk.comapi.routeplan;

public class BNRoutePlaner {
	private static final BNRoutePlaner instance = new BNRoutePlaner();

	public static BNRoutePlaner getInstance() {
		return instance;
	}

	public void zoomToRouteBound() {
	}
}
