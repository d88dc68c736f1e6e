// Stand-in for Baidu search's com.baidu.mapapi.search.route.TransitRouteResult (the stand-in plans driving only).
package com.baidu.mapapi.search.route;

public class TransitRouteResult {
}
