/*
 * Wraps the three title views; setting either button gives it an image, makes it visible and
 * attaches its click listener in one step.
 */
package com.xy.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.order.R;

/**
 * The title bar of ui_title: a title, a back button on the left and a set button on the right,
 * both hidden until set.
 */
public class BaseTitle {

	private ImageView mBtnBack;
	private TextView mTvTitle;
	private ImageView mBtnSet;

	public BaseTitle(View view) {
		mBtnBack = (ImageView) view.findViewById(R.id.btnBack);
		mTvTitle = (TextView) view.findViewById(R.id.tvTitle);
		mBtnSet = (ImageView) view.findViewById(R.id.btnSet);
	}

	public void setTitle(String title) {
		mTvTitle.setText(title);
	}

	public void setBackButton(int drawable, View.OnClickListener listener) {
		setButton(mBtnBack, drawable, listener);
	}

	public void setSetButton(int drawable, View.OnClickListener listener) {
		setButton(mBtnSet, drawable, listener);
	}

	/**
	 * Both buttons share this, so a second call on the same button replaces its image and
	 * listener.
	 */
	private void setButton(ImageView button, int drawable,
			View.OnClickListener listener) {
		button.setImageResource(drawable);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(listener);
	}
}
