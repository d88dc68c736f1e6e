/*
 * Holds one row's view for the adapter; subclasses fill it in SetValue and may set mImgUrl for its
 * picture.
 */
package com.xy.base;

import android.view.View;
import android.widget.ImageView;

import com.selmelio.order.R;

import java.util.List;
import java.util.Map;

/**
 * The views of one list row. BaseWebAdapter loads mImgUrl into mImageView after SetValue.
 */
public abstract class BaseOneView {

	protected View mView;
	protected ImageView mImageView;
	protected String mImgUrl;

	public BaseOneView(View view) {
		mView = view;
	}

	/**
	 * Leaves mImageView null when the layout has no imgWeb view, and the adapter then loads no
	 * picture.
	 */
	protected void findViewById() {
		mImageView = (ImageView) mView.findViewById(R.id.imgWeb);
	}

	public abstract void SetValue(List<Map<String, String>> mListItems,
			int position);

	public void onStart() {
	}

	public void onPause() {
	}

	public void onDispose() {
	}
}
