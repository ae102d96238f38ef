// Stand-in for the Baidu Map SDK's BitmapDescriptor (no registry serves the SDK): remembers the drawable id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	public void recycle() {
		resId = 0;
	}
}
