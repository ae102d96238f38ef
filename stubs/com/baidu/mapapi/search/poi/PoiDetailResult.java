// Stand-in for the Baidu Map SDK's PoiDetailResult (no registry serves the SDK): never delivered here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
