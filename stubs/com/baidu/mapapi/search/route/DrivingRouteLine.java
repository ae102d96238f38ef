// Stand-in for the Baidu Map SDK's DrivingRouteLine (no registry serves the SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class DrivingRouteLine extends RouteLine {
	DrivingRouteLine(LatLng start, LatLng end, int distance) {
		super(start, end, distance);
	}
}
