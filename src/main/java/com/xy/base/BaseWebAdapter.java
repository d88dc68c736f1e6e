/*
 * Fills list rows through subclass holders and loads each row's picture with Volley's ImageLoader.
 * All adapters share one loader built on the first adapter's context and request queue, with a
 * memory cache; every holder ever used is kept so onResume can restart them.
 */
package com.xy.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.dll.http.HttpUtil;
import com.selmelio.order.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adapter over mListItems: SetOneListView gives the row and sets mOneView, which is stored as the
 * row's tag and filled by SetValue.
 */
public abstract class BaseWebAdapter extends BaseAdapter {

	/** one picture loader for all lists */
	private static ImageLoader sImageLoader;

	protected Context mContext;
	protected LayoutInflater mLayoutInflater;
	protected List<Map<String, String>> mListItems = new ArrayList<Map<String, String>>();
	protected BaseOneView mOneView;
	protected ImageLoader mImageLoader;

	private List<BaseOneView> mOneViews = new ArrayList<BaseOneView>();

	public BaseWebAdapter(Context context) {
		mContext = context;
		mLayoutInflater = LayoutInflater.from(context);
		if (sImageLoader == null) {
			// Sized in bytes via getByteCount: a 500 by 500 ARGB_8888 bitmap takes 1,000,000
			// bytes, so about four such pictures fit in the 4 MiB before the least recently used
			// is dropped.
			final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
					4 * 1024 * 1024) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
			sImageLoader = new ImageLoader(HttpUtil.getInstance().getQueue(context),
					new ImageLoader.ImageCache() {
				@Override
				public Bitmap getBitmap(String url) {
					return cache.get(url);
				}

				@Override
				public void putBitmap(String url, Bitmap bitmap) {
					cache.put(url, bitmap);
				}
			});
		}
		mImageLoader = sImageLoader;
	}

	protected abstract View SetOneListView(int position, View convertView);

	public void setListItems(List<Map<String, String>> listItems) {
		mListItems = listItems;
	}

	/**
	 * Starts the rows again (their auto-slide).
	 */
	public void onResume() {
		for (BaseOneView oneView : mOneViews) {
			oneView.onStart();
		}
	}

	@Override
	public int getCount() {
		return mListItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mListItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// SetOneListView must set mOneView to the holder of the row it returns; the lines below
		// use that field.
		View view = SetOneListView(position, convertView);
		view.setTag(mOneView);
		// Holders are compared by equals, so a recycled row's holder is stored once; the list only
		// grows.
		if (!mOneViews.contains(mOneView)) {
			mOneViews.add(mOneView);
		}
		mOneView.SetValue(mListItems, position);
		if (mOneView.mImageView != null && mOneView.mImgUrl != null) {
			// a reused row drops the load of its former picture
			ImageLoader.ImageContainer old = (ImageLoader.ImageContainer) mOneView.mImageView
					.getTag(R.id.imgWeb);
			if (old != null) {
				old.cancelRequest();
			}
			// The container is kept under the imgWeb key so the next use of this image view can
			// cancel it; with 0 for both resources nothing replaces the old picture until the new
			// bitmap arrives.
			mOneView.mImageView.setTag(R.id.imgWeb, mImageLoader.get(
					mOneView.mImgUrl,
					ImageLoader.getImageListener(mOneView.mImageView, 0, 0)));
		}
		return view;
	}
}
