// Stand-in for the Baidu Map SDK's RouteLine (no registry serves the SDK): a route from start to end with its length in metres.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine {
	public final LatLng start;
	public final LatLng end;
	private final int distance;

	protected RouteLine(LatLng start, LatLng end, int distance) {
		this.start = start;
		this.end = end;
		this.distance = distance;
	}

	public int getDistance() {
		return distance;
	}
}
