// Stand-in for Baidu's overlay utility com.baidu.mapapi.overlayutil.OverlayManager: the base of the overlays put on
// a map together (here only DrivingRouteOverlay, which does the work).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
}
