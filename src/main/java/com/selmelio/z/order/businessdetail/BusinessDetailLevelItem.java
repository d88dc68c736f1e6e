/*
 * Binds one comment row: the grade label, the reviewer's name, the date part of createTime and an
 * avatar fetched by the reviewer's mobile number. SetValue fills the text views from the row's map
 * and starts getAvatar. getAvatar sends a Volley image request carrying the session cookie, and
 * the shared listener puts the bitmap into the head image when it arrives.
 */
package com.selmelio.z.order.businessdetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dll.http.HttpUtil;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.xy.base.BaseOneView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDetailLevelItem extends BaseOneView {

	private ImageView mIvHead;
	private TextView mTvGrade;
	private TextView mTvName;
	private TextView mTvTime;

	private Context mContext;

	public BusinessDetailLevelItem(Context context, View convertView) {
		super(convertView);
		mContext = context;
		
		mTvName = (TextView) convertView.findViewById(R.id.tv_name);
		mTvGrade = (TextView) convertView.findViewById(R.id.tv_level);
		mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
		mIvHead = (ImageView) convertView.findViewById(R.id.imgBackground);
		
	
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	public void SetValue(List<Map<String, String>> mListItems, int position) {
		Map<String, String> map = mListItems.get(position);
		// Only rows with a mobile number start an avatar request; otherwise the image view keeps
		// whatever it showed before.
		if(map.containsKey("generalMobile")){
			getAvatar("http://203.0.113.10:8080/qd/public/avatar/getByMobile/" + map.get("generalMobile"));
		}
		if (map.containsKey("grade")) {
			String level = map.get("grade");
			// Grades "1", "2" and "3" give the good, neutral and negative labels. Any other value,
			// like a missing key, leaves the label as it was.
			if ("1".equals(level)) {
				mTvGrade.setText("好评");
			} else if ("2".equals(level)) {
				mTvGrade.setText("中评");
			} else if ("3".equals(level)) {
				mTvGrade.setText("差评");
			}
		}
		if (map.containsKey("generalRealName")) {
			mTvName.setText(map.get("generalRealName"));
		}
		if (map.containsKey("createTime")) {
			// Keeps the text before the first space. A day and a time separated by a space show
			// only the day; a value with no space is shown whole.
			String[] temp = map.get("createTime").split(" ");
			mTvTime.setText(temp[0]);
		}

	}
	
	private Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
		@Override
		public void onResponse(Bitmap response) {
			mIvHead.setImageBitmap(response);
		}
	};
	/**
	 * Failed avatar loads are ignored, leaving the image unchanged.
	 */
	private Response.ErrorListener listenerError = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
		}
	};

	private void getAvatar(String mAddress) {
		RequestQueue mQueue = HttpUtil.getInstance().getQueue(mContext);
		// A maximum width and height of 0 decode the image at full size. RGB_565 stores two bytes
		// per pixel.
		ImageRequest imageRequest = new ImageRequest(mAddress, listener, 0, 0,
				Bitmap.Config.RGB_565, listenerError) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();

				String sessionIdValue = ReadUserData.getSessionId(mContext);
				String cookieValue = ReadUserData.getCookie(mContext);

				// The header joins the stored session id name and the cookie value with "=".
				headers.put("Cookie", sessionIdValue + "=" + cookieValue);
				return headers;
			}
		};
		mQueue.add(imageRequest);
	}

}
