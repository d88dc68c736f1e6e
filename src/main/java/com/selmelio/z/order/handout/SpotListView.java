/*
 * An ExpandableListView that draws a pinned group header over its top rows. The header view is
 * measured with the list and laid out in configureHeaderView on every layout and scroll. Its
 * placement follows the first visible row and the state the adapter reports. The adapter must
 * implement QQHeaderAdapter, since setAdapter casts to it, and setHeaderView must be called before
 * the first measure. Taps over the visible header are consumed, and a release there collapses that
 * group.
 */
package com.selmelio.z.order.handout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 分组标题固定在顶部的 ExpandableListView（仿QQ好友列表）。
 * 顶部标题由适配器 (QQHeaderAdapter) 设置内容和状态：0 隐藏，1 显示，2 被下一组上推。
 * 点顶部标题收起该组。
 */
public class SpotListView extends ExpandableListView implements
		AbsListView.OnScrollListener {

	public interface QQHeaderAdapter {
		int getQQHeaderState(int groupPosition, int childPosition);

		void configureQQHeader(View header, int groupPosition,
				int childPosition, int alpha);

		void setGroupClickStatus(int groupPosition, int status);

		int getGroupClickStatus(int groupPosition);
	}

	private View mHeaderView;
	private boolean mHeaderVisible;
	private QQHeaderAdapter mAdapter;

	public SpotListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The list registers itself as its own scroll listener; setting another scroll listener
		// would stop the header from updating during scrolls.
		setOnScrollListener(this);
	}

	public void setHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		mAdapter = (QQHeaderAdapter) adapter;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header is measured with the list's own specs, so it can be laid out full width
		// later.
		measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		configureHeaderView();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			// Drawn after the children so it sits on top of the rows.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	/**
	 * 按第一个可见行设置顶部标题
	 */
	private void configureHeaderView() {
		mHeaderVisible = false;
		// Decodes the first visible flat position into group and child; group is negative when
		// that row is not part of a group.
		long position = getExpandableListPosition(getFirstVisiblePosition());
		int group = getPackedPositionGroup(position);
		int child = getPackedPositionChild(position);
		if (group < 0 || getChildCount() == 0) {
			return;
		}
		int state = mAdapter.getQQHeaderState(group, child);
		if (state == 0) {
			return;
		}
		int height = mHeaderView.getMeasuredHeight();
		int y = 0;
		if (state == 2) {
			int bottom = getChildAt(0).getBottom();
			// State 2 pushes the header up: with a 60 px header and the first row's bottom at 40,
			// y=-20, so 20 px sit above the top; once bottom ≥ 60, y stays 0.
			if (bottom < height) {
				y = bottom - height;
			}
		}
		// Alpha is always passed as 255.
		mAdapter.configureQQHeader(mHeaderView, group, child, 255);
		mHeaderView.layout(0, y, mHeaderView.getMeasuredWidth(), height + y);
		mHeaderVisible = true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every touch whose y is above the header's bottom edge is consumed while the header
		// shows; only ACTION_UP acts on it.
		if (mHeaderVisible && ev.getY() < mHeaderView.getBottom()) {
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
				// Collapses the pinned group and scrolls so that group is selected.
				collapseGroup(group);
				setSelectedGroup(group);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		configureHeaderView();
		// Redraws the list so the header drawn in dispatchDraw follows the newly computed
		// position.
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
