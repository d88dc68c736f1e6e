/*
 * The title bar is built from mView during findViewById, so subclasses must have set mView by
 * then.
 */
package com.xy.base;

/**
 * Fragment with the title bar of ui_title: setTitle runs after findViewById.
 */
public abstract class BaseTitleFragment extends BaseFragment {

	protected BaseTitle mBaseTitle;

	@Override
	protected void findViewById() {
		super.findViewById();
		mBaseTitle = new BaseTitle(mView);
	}

	@Override
	void initView() {
		super.initView();
		setTitle();
	}

	protected abstract void setTitle();
}
