// Stand-in for the Baidu Map SDK's BitmapDescriptorFactory (no registry serves the SDK): works without SDKInitializer.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
