// Stand-in for the Baidu Map SDK's WalkingRouteResult (no registry serves the SDK): the route lines found, null on failure.
package com.baidu.mapapi.search.route;

import java.util.List;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
	List<WalkingRouteLine> routeLines;

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}

	@Override
	public String toString() {
		return "WalkingRouteResult[error=" + error + ", routeLines=" + (routeLines == null ? 0 : routeLines.size()) + "]";
	}
}
