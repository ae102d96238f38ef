// Stand-in for the Baidu navigation SDK's BNMapController (no registry serves the SDK): layers are not drawn.
package com.baidu.navisdk.comapi.mapcontrol;

public class BNMapController {
	private static final BNMapController instance = new BNMapController();

	public static BNMapController getInstance() {
		return instance;
	}

	public void showLayer(int layer, boolean show) {
	}

	public void updateLayer(int layer) {
	}
}
