// Stand-in for the Baidu navigation SDK's CarLocationModel (no registry serves the SDK): the car position,
// which stays invalid here (no navigation engine sets it).
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class CarLocationModel {
	private static final CarLocationModel instance = new CarLocationModel();
	private final GeoPoint currentPoint = new GeoPoint();

	public static CarLocationModel getInstance() {
		return instance;
	}

	public GeoPoint getCurrentPoint() {
		return currentPoint;
	}
}
