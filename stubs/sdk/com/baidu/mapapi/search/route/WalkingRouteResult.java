// Stand-in for Baidu search's com.baidu.mapapi.search.route.WalkingRouteResult (the stand-in plans driving only).
package com.baidu.mapapi.search.route;

public class WalkingRouteResult {
}
