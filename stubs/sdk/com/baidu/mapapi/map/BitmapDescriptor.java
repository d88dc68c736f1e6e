// Stand-in for Baidu map's com.baidu.mapapi.map.BitmapDescriptor: a marker image (the stand-in map draws none).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
