/*
 * Starts the app as the launcher would, advances the clock past the splash, starts whatever
 * activity the splash opened, then waits for its list to get data rows and prints the title and
 * each row's visible texts. It prints what it finds rather than asserting it.
 */
package com.selmelio.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.atool.ui.ChildViewPager;
import com.selmelio.z.order.StartInterfaceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README "Start the app"; kept out of the test run by the pom): the launcher activity against the stub
 * server, the splash run to its end, the activity it opens, and what that screen shows once its data came.
 */
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity splash = Robolectric.buildActivity(StartInterfaceActivity.class, launch).setup().get();
		idleFor(1500 + 2000); // R.anim.welcomanim, then 2 s
		Intent opened = next(splash);
		System.out.println("\n== splash (finished: " + splash.isFinishing() + ") opened "
				+ opened.getComponent().getShortClassName());
		Activity home = start(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened);
		ListView list = (ListView) home.findViewById(R.id.ListView);
		// The adapter the list returns counts header and footer views too, so at least one data
		// row has arrived once the count exceeds them.
		waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		System.out.println("== title: " + text(home, R.id.tvTitle));
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			// A fresh row is built for each index, with no view passed to recycle.
			View row = list.getAdapter().getView(i, null, list);
			// A row without a guidePages pager prints its texts only; with one, the current
			// picture is also printed, counting from 1.
			ChildViewPager pager = (ChildViewPager) row.findViewById(R.id.guidePages);
			System.out.println("== row " + i + (pager == null ? ": " : " (picture " + (pager.getCurrentItem() + 1)
					+ " of " + pager.getAdapter().getCount() + "): ") + texts(row, new StringBuilder()));
		}
		System.out.println();
	}

	private static StringBuilder texts(View v, StringBuilder out) {
		// Only the view's own visibility is checked; texts are collected depth first and joined by
		// " | ".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getVisibility() == View.VISIBLE) {
			out.append(out.length() == 0 ? "" : " | ").append(((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), out);
		}
		return out;
	}
}
