/*
 * Pages a list: page 0 clears the rows, later pages append, and each load runs initWebData to
 * rebuild the request for mCurrentPage before sending it. The row list is one object shared with
 * the adapter, answers from superseded loads are dropped by a counter, and a refresh asked for
 * before the fragment is added waits until onActivityCreated.
 */
package com.xy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.web.WebSignData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Fragment with a pull-to-refresh list (R.id.ListView) filled page by page from mBaseWebData,
 * which initWebData makes for mCurrentPage.
 */
public abstract class BaseListViewFragment extends BaseTitleFragment implements
		XListView.IXListViewListener {

	protected XListView mListView;
	protected BaseWebAdapter mAdapter;
	protected BaseWebData mBaseWebData;
	/** page being shown or loaded, from 0 */
	protected int mCurrentPage;
	/**
	 * Handed to the adapter in initView and afterward only cleared or appended to, so the adapter
	 * always sees this same list.
	 */
	protected List<Map<String, String>> mListItems = new ArrayList<Map<String, String>>();

	/** refreshValue came before the fragment was added */
	private boolean mRefreshPending;
	/** how many loads have started: only the newest one's answer is applied */
	private int mLoadCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.ui_listview, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after BaseFragment's setup, so the views and the adapter exist before the pending
		// load starts.
		if (mRefreshPending) {
			mRefreshPending = false;
			refreshValue();
		}
	}

	@Override
	void initView() {
		findViewById();
		// setAdapter must set mAdapter before the next line uses it.
		setAdapter();
		mAdapter.setListItems(mListItems);
		mListView.setAdapter(mAdapter);
		setTitle();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mListView = (XListView) mView.findViewById(R.id.ListView);
		mListView.setXListViewListener(this);
	}

	@Override
	protected void setTitle() {
	}

	@Override
	protected void setListener() {
	}

	/**
	 * Sets mAdapter.
	 */
	protected abstract void setAdapter();

	/**
	 * Loads page 0 again.
	 */
	@Override
	public void refreshValue() {
		if (!isAdded()) {
			mRefreshPending = true;
			return;
		}
		mCurrentPage = 0;
		loadPage();
	}

	@Override
	public void onRefresh() {
		refreshValue();
	}

	@Override
	public void onLoadMore() {
		// Moved ahead before the load; a success with no rows or a failure moves it back, so the
		// next tap asks for the same page again.
		mCurrentPage++;
		loadPage();
	}

	private void loadPage() {
		initWebData();
		final WebSignData webData = (WebSignData) mBaseWebData;
		if (webData == null) {
			refreshFinish();
			return;
		}
		// Copied into finals so a late answer acts on the page and load number it was sent for,
		// e.g. load 3 answering after load 4 started is ignored.
		final int page = mCurrentPage;
		final int load = ++mLoadCount;
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.setWebStatueListener(new WebStatueListener() {
			@Override
			public void success(String json) {
				if (load != mLoadCount) {
					return;
				}
				List<Map<String, String>> items = webData.getListItems(json);
				if (page == 0) {
					mListItems.clear();
				} else if (items.isEmpty()) {
					mCurrentPage--;
				}
				mListItems.addAll(items);
				mAdapter.notifyDataSetChanged();
				mListView.setRefreshTime(new SimpleDateFormat("HH:mm:ss")
						.format(new Date()));
				refreshFinish();
			}

			@Override
			public void reLogin() {
				// Sends the same page again as a new load, which also makes this load's number
				// stale.
				loadPage();
			}

			@Override
			public void failed() {
				if (load != mLoadCount) {
					return;
				}
				if (page > 0) {
					mCurrentPage--;
				}
				refreshFinish();
			}
		});
		webStatus.getData(Request.Method.GET, webData, false);
	}

	/**
	 * Ends the list's refreshing and loading.
	 */
	protected void refreshFinish() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
