// Stand-in for the Baidu Map SDK's DrivingRouteResult (no registry serves the SDK): the route lines found, null on failure.
package com.baidu.mapapi.search.route;

import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
	List<DrivingRouteLine> routeLines;

	public List<DrivingRouteLine> getRouteLines() {
		return routeLines;
	}

	@Override
	public String toString() {
		return "DrivingRouteResult[error=" + error + ", routeLines=" + (routeLines == null ? 0 : routeLines.size()) + "]";
	}
}
