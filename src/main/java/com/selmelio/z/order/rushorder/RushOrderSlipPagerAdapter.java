/*
 * Pages a ViewPager over a fixed list of views: each page is the list's view itself, added to the
 * pager when shown and removed when dropped, so the same view can be shown again later.
 */
package com.selmelio.z.order.rushorder;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 顶部滑动图片的页面适配器，页面为传入的视图列表
 */
public class RushOrderSlipPagerAdapter extends PagerAdapter {

	private List<View> mViews;

	public RushOrderSlipPagerAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The returned key is the view itself, which is why isViewFromObject compares by identity; a
	 * view must have no other parent when it is added.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 列表在 notifyDataSetChanged 前被重新填充，所有页面都要重建
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
