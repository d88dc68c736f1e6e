/*
 * Runs the setup steps of a fragment screen in a fixed order once its activity exists, then calls
 * AnimationEnd after a delay, and offers a reusable wait dialog and empty HTTP callbacks.
 * Subclasses fill in the steps; initView is package-private, so only classes in com.xy.base can
 * change what happens around findViewById.
 */
package com.xy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dll.http.HttpListener;
import com.dll.http.HttpRequest;
import com.selmelio.order.R;
import com.xy.ui.InfoDialog;

/**
 * Base of every screen fragment. In onActivityCreated: findViewById, setListener, initWebData;
 * AnimationEnd once, ANIMATION_TIME ms later.
 */
public abstract class BaseFragment extends Fragment implements HttpListener {

	private static final int ANIMATION_TIME = 300;

	protected View mView;
	protected Activity mActivity;

	private boolean mRefresh;
	private boolean mAnimationEnded;
	private InfoDialog mWaitDialog;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		setListener();
		initWebData();
		// The isAdded check skips AnimationEnd for a fragment removed within the 300 ms, and
		// mAnimationEnded keeps it to one call per instance even when onActivityCreated runs
		// again.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!mAnimationEnded && isAdded()) {
					mAnimationEnded = true;
					AnimationEnd();
				}
			}
		}, ANIMATION_TIME);
	}

	/**
	 * Binds the views; the subclasses in this package add their steps.
	 */
	void initView() {
		findViewById();
	}

	protected void findViewById() {
	}

	protected abstract void setListener();

	protected abstract void initWebData();

	protected void AnimationEnd() {
	}

	/**
	 * Loads the data again.
	 */
	public void refreshValue() {
		if (isAdded()) {
			initWebData();
		}
	}

	public boolean isRefresh() {
		return mRefresh;
	}

	public void setRefresh(boolean refresh) {
		mRefresh = refresh;
	}

	/**
	 * Shows the wait dialog with the text; repeated calls reuse one dialog.
	 */
	public void showWaitDialog(Context context, String text) {
		// The context is used only when the dialog is first made; later calls reuse that dialog
		// whatever context they pass.
		if (mWaitDialog == null) {
			mWaitDialog = new InfoDialog(context);
			mWaitDialog.setCanceledOnTouchOutside(false);
		}
		mWaitDialog.setContent(text);
		if (!mWaitDialog.isShowing()) {
			mWaitDialog.show();
		}
		// started once shown, so the frames run
		mWaitDialog.setLogo(R.drawable.ui_dialog_wait);
	}

	/**
	 * Dismisses without dropping the instance, so the next showWaitDialog shows the same dialog
	 * again.
	 */
	public void closeDialog() {
		if (mWaitDialog != null) {
			mWaitDialog.dismiss();
		}
	}

	@Override
	public void requestFinish(HttpRequest request, String result) {
	}

	@Override
	public void requestFailed(HttpRequest request, Exception e) {
	}
}
