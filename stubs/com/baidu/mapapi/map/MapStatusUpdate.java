// Stand-in for the Baidu Map SDK's MapStatusUpdate (no registry serves the SDK): the status to move to.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
