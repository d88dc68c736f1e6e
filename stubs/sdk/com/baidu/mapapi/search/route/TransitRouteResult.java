// Stand-in for Baidu search's com.baidu.mapapi.search.route.TransitRouteResult (the stand-in plans driving only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
