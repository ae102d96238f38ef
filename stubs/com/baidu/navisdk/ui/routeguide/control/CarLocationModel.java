// Stand-in for the Baidu navigation SDK's CarLocationModel (no registry serves the SDK): the car position, invalid
// until the host places the car (no navigation engine moves it).
package com.baidu.navisdk.ui.routeguide.control;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class CarLocationModel {
	private static final CarLocationModel instance = new CarLocationModel();
	private GeoPoint currentPoint = new GeoPoint();

	public static CarLocationModel getInstance() {
		return instance;
	}

	public GeoPoint getCurrentPoint() {
		return currentPoint;
	}

	/** setCurrentPoint 宿主放置车的位置 */
	public void setCurrentPoint(GeoPoint point) {
		currentPoint = point;
	}
}
