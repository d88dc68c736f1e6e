/*
 * A ViewPager that, on every ACTION_MOVE it receives, asks its parent chain not to intercept
 * touches, so a scrolling parent such as a ListView leaves horizontal drags to the pager; paging
 * itself is unchanged.
 */
package com.atool.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可滚动的父视图 (ListView) 中的 ViewPager：拖动时不让父视图拦截
 */
public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.onTouchEvent(ev);
	}
}
