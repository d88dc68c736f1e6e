/*
 * Builds the image carousel at the top of the rush-order list, one page per item map: a remote
 * picture when the item has descPic, a bundled placeholder otherwise. It overrides SlipViewPager
 * hooks to bind the title, address and background views, to build each page's view and to refresh
 * the overlay text for a page index. Remote pictures go through the shared Volley queue with the
 * user's session cookie, and the view is returned before the image arrives.
 */
package com.selmelio.z.order.rushorder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.dll.http.HttpUtil;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.ui.pagerview.SlipViewPager;

import java.util.HashMap;
import java.util.Map;

/***
 * 点餐listFragment顶部滑动图片
 */
public abstract class RushOrderSlipViewPager extends SlipViewPager {

	/**
	 * 用于在图片上方显示标题
	 */
	protected TextView mTvTitle;

	/**
	 * 用于在图片上方显示地址
	 */
	protected TextView mTvAddress;

	/**
	 * 背景图片
	 */
	protected RelativeLayout backgoundImg;

	/**
	 * Placeholders picked by page position when an item has no descPic; there are five positions.
	 */
	private int[] testPic = { R.drawable.exchange_describe_pic_default,
			R.drawable.free_hotspot_pager_default,
			R.drawable.exchange_describe_pic_default,
			R.drawable.free_hotspot_pager_default,
			R.drawable.exchange_describe_pic_default };

	public RushOrderSlipViewPager(View view, ImageLoader imageLoader) {
		super(view, imageLoader);
	}

	@Override
	public void findViewById() {
		super.findViewById();
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvAddress = (TextView) mView.findViewById(R.id.tvaddress);
		backgoundImg = (RelativeLayout) mView.findViewById(R.id.LinearLayout);
	}

	@Override
	protected View getPageView(Map<String, String> item, int i) {
		if (item.containsKey("descPic")) {
			// descPic holds a comma-separated list and the second entry is used, so "a.jpg,b.jpg"
			// loads b.jpg from the CDN with the 150 by 150 size suffix.
			String[] URLS = item.get("descPic").toString().split(",");
			return getAvatar("http://cdn.example/" + URLS[1]
					+ "?imageView2/1/w/150/h/150");
		} else {
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageDrawable(mContext.getResources()
					.getDrawable(testPic[i]));
			return imageView;
		}
	}

	// 设置上方显示内容的标题
	@Override
	protected void setTitle(int index) {

		// The pager index can run past the list, so it wraps: with mCount 3, index 7 shows item 1.
		int mi = index % mCount;
		// Any exception is swallowed, and a key missing from the item leaves that view's previous
		// text in place.
		try {
			if (mListItems.get(mi).containsKey("fname")) {
				String name = mListItems.get(mi).get("fname").toString();
				mTvTitle.setText(name);
			}
			if (mListItems.get(mi).containsKey("address")) {
				String address = mListItems.get(mi).get("address").toString();
				mTvAddress.setText(address);
			}
		} catch (Exception e) {
		}
	}

  /**
   * The view is returned at once and filled later by the response callback; if the request fails
   * it stays empty.
   */
  private ImageView getAvatar(String avatarURL){
	  final ImageView img = new ImageView(mContext);
	  img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		RequestQueue mQueue = HttpUtil.getInstance().getQueue(mContext);
		// 发送信息
		ImageRequest imageRequest = new ImageRequest(avatarURL,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap response) {
						img.setImageBitmap(response);
					}
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}) {
			// 传递数据

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();

				String sessionId = ReadUserData.getSessionId(mContext);
				String cookie = ReadUserData.getCookie(mContext);

				// Sends the session id and cookie from ReadUserData as one name=value Cookie
				// header.
				headers.put("Cookie", sessionId + "=" + cookie);
				return headers;
			}
		};
		mQueue.add(imageRequest);
		return img;
  }
}
