// Stand-in for the Baidu Map SDK's TransitRouteResult (no registry serves the SDK): never delivered here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
