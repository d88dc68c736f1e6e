package com.xy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.dll.http.HttpListener;
import com.dll.http.HttpRequest;
import com.dll.http.HttpUtil;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.xy.ui.InfoDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
	protected List<Map<String, String>> mListItems = new ArrayList<Map<String, String>>();

	/** refreshValue came before the fragment was added */
	private boolean mRefreshPending;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.ui_listview, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mRefreshPending) {
			mRefreshPending = false;
			refreshValue();
		}
	}

	@Override
	void initView() {
		findViewById();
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
		mCurrentPage++;
		loadPage();
	}

	private void loadPage() {
		initWebData();
		final BaseWebData webData = mBaseWebData;
		if (webData == null) {
			refreshFinish();
			return;
		}
		final int page = mCurrentPage;
		HttpRequest request = webData.getHttpRequest(0, new HttpListener() {
			@Override
			public void requestFinish(HttpRequest request, String result) {
				List<Map<String, String>> items = webData.getListItems(result);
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
			public void requestFailed(HttpRequest request, Exception e) {
				if (page > 0) {
					mCurrentPage--;
				}
				refreshFinish();
				// no answer at all, as WebStatus shows it
				if (((VolleyError) e).networkResponse == null) {
					InfoDialog.ShowErrorDialog(mActivity, "网络连接失败");
				}
			}
		});
		// the lists of /qd/common and /qd/user need the session, sent as WebStatus does
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", ReadUserData.getSessionId(mActivity) + "="
				+ ReadUserData.getCookie(mActivity));
		request.addRequestHeaders(headers);
		HttpUtil.getInstance().executeRequest(request);
	}

	/**
	 * Ends the list's refreshing and loading.
	 */
	protected void refreshFinish() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
	}
}
