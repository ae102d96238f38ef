// Stand-in for the Baidu navigation SDK's NetRefreshController (no registry serves the SDK): plain, no
// route is refreshed.
package com.baidu.navisdk.ui.routeguide.control;

public class NetRefreshController {
	private static final NetRefreshController instance = new NetRefreshController();

	public static NetRefreshController getInstance() {
		return instance;
	}

	public void requestRefresh(int timeoutMs) {
	}
}
