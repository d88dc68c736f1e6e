// Stand-in for Baidu search's com.baidu.mapapi.search.route.RoutePlanSearch: no route server. A driving search
// answers from its input, later on the main thread: one route from the start node to the end node with two steps
// naming them (a node given by a position is named by that position, one given by a place by city and place);
// its length is the great-circle distance (metres) when both ends have positions, else 0. A node without a
// position or a place name cannot be placed: RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		final DrivingRouteResult result = plan(option.from, option.to);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetDrivingRouteResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private static DrivingRouteResult plan(PlanNode from, PlanNode to) {
		String start = name(from);
		String end = name(to);
		if (start == null || end == null) {
			return new DrivingRouteResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
		}
		List<DrivingRouteLine.DrivingStep> steps = new ArrayList<DrivingRouteLine.DrivingStep>();
		steps.add(new DrivingRouteLine.DrivingStep("从" + start + "出发，驶向" + end));
		steps.add(new DrivingRouteLine.DrivingStep("到达" + end));
		int distance = from.location != null && to.location != null ? distance(from.location, to.location) : 0;
		List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
		lines.add(new DrivingRouteLine(RouteNode.titleAndLocation(start, from.location),
				RouteNode.titleAndLocation(end, to.location), steps, distance));
		return new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
	}

	private static String name(PlanNode node) {
		if (node == null) {
			return null;
		}
		if (node.location != null) {
			return String.format(Locale.US, "(%.6f,%.6f)", node.location.latitude, node.location.longitude);
		}
		if (node.place == null || node.place.trim().length() == 0) {
			return null;
		}
		return node.city == null ? node.place : node.city + node.place;
	}

	// Haversine on a sphere of the earth's mean radius, in whole metres.
	private static int distance(LatLng a, LatLng b) {
		double dLat = Math.toRadians(b.latitude - a.latitude);
		double dLon = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
				* Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
