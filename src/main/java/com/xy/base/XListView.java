/*
 * Drives the header from raw touch events and the footer from clicks, and tells the listener when
 * either starts. The header's height tracks the pull; releasing it taller than its rest height
 * starts a refresh that lasts until stopRefresh, and a footer tap starts loading until
 * stopLoadMore. Each flag stops the same action from starting twice.
 */
package com.xy.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selmelio.order.R;

/**
 * ListView with a header that refreshes when pulled down past its height, and a footer that
 * loads the next page when tapped.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** finger distance per pixel of header */
	private static final float PULL_RATIO = 2f;

	private IXListViewListener mListener;

	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private int mHeaderHeight;

	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;

	private boolean mRefreshing;
	private boolean mLoading;
	private float mLastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) header
				.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		// The rest height is 60 dp, e.g. 180 px at density 3; a release must pull the header
		// beyond it to refresh.
		mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) footer
				.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mLoading) {
					mLoading = true;
					mFooterHint.setVisibility(View.GONE);
					mFooterProgress.setVisibility(View.VISIBLE);
					mListener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
		// The footer starts hidden, so loading more stays off until setPullLoadEnable(true).
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	public void stopRefresh() {
		if (mRefreshing) {
			// The flag is cleared before the height is set so the header shows its normal hint as
			// it closes.
			mRefreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				// the down went to a row
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only while the first row is shown and no refresh runs, by half the
			// finger's travel: moving down 100 px while 40 px shows makes 90 px; once it shows,
			// upward moves shrink it to no less than 0.
			int shown = mHeaderContent.getLayoutParams().height;
			if (!mRefreshing && getFirstVisiblePosition() == 0
					&& (shown > 0 || dy > 0)) {
				setHeaderHeight(shown + (int) (dy / PULL_RATIO));
				// Keeps the list at its top while the header grows.
				setSelection(0);
			}
			break;
		// Any other action, such as up or cancel, ends the drag: a header taller than the rest
		// height starts the refresh and stays at that height, a shorter one closes.
		default:
			mLastY = -1;
			if (!mRefreshing) {
				if (mHeaderContent.getLayoutParams().height > mHeaderHeight) {
					mRefreshing = true;
					setHeaderHeight(mHeaderHeight);
					mListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Shows height pixels of the header and its hint for that state.
	 */
	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
		// Ready means taller than the rest height, so a header held at exactly that height during
		// a refresh shows the loading hint with the arrow hidden and unturned.
		boolean ready = lp.height > mHeaderHeight;
		mHeaderArrow.setVisibility(mRefreshing ? View.INVISIBLE : View.VISIBLE);
		mHeaderArrow.setRotation(ready ? 180 : 0);
		mHeaderProgress.setVisibility(mRefreshing ? View.VISIBLE : View.INVISIBLE);
		mHeaderHint.setText(mRefreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready
						: R.string.xlistview_header_hint_normal);
	}
}
