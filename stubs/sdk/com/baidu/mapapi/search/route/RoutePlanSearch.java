// Stand-in for Baidu search's com.baidu.mapapi.search.route.RoutePlanSearch: no route server. A driving search
// answers at once from its input: one route from the start node to the end node with two steps naming them (a node
// given by a position is named by that position, one given by a place by city and place); its length is 0. A node
// without a position or a place name cannot be placed: RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {
	private OnGetRoutePlanResultListener listener;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public void drivingSearch(DrivingRoutePlanOption option) {
		listener.onGetDrivingRouteResult(plan(option.from, option.to));
	}

	public void destroy() {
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
		List<DrivingRouteLine> lines = new ArrayList<DrivingRouteLine>();
		// The route ends keep only the positions that were given, so an end given by place name
		// has no location; Baidu's result gives both ends a position.
		lines.add(new DrivingRouteLine(RouteNode.location(from.location), RouteNode.location(to.location), steps, 0));
		return new DrivingRouteResult(SearchResult.ERRORNO.NO_ERROR, lines);
	}

	private static String name(PlanNode node) {
		if (node.location != null) {
			return String.format(Locale.US, "(%.6f,%.6f)", node.location.latitude, node.location.longitude);
		}
		return node.place.trim().length() == 0 ? null : node.city + node.place;
	}
}
