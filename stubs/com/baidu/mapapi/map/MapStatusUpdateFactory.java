// Stand-in for the Baidu Map SDK's MapStatusUpdateFactory (no registry serves the SDK).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate();
	}
}
