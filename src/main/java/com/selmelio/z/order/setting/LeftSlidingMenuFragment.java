/*
 * Builds the side menu with the user's name, avatar and completed and cancelled order counts, and
 * routes taps to the personal-info, order, rating and order-condition screens. Each onResume calls
 * getPersonInfo, which refreshes the count labels from the server and, when a mobile number is
 * stored, starts getAvatar. The avatar reaches listener, which rounds its corners with
 * toRoundCorner before showing it. The order-condition row reads its numbers back out of the count
 * labels, so the label format in getPersonInfo and the substring offsets in the click handler must
 * change together.
 */
package com.selmelio.z.order.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dll.http.HttpUtil;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.level.LevelActivity;
import com.selmelio.z.order.myorder.MyOrderActivity;
import com.selmelio.z.order.ordercondition.OrderConditionActivity;
import com.selmelio.z.order.personinfo.PersonInfoActivity;
import com.selmelio.z.order.rushorder.OrderWebPersonInfo;
import com.xy.ui.InfoDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftSlidingMenuFragment extends Fragment{
	private ImageView personImg;
	private ImageView personArrow;
	private ListView settingList;
	private TextView mTvName;
	/**
	 * Its text has the form 成交单数(n), written by getPersonInfo and parsed by the menu click
	 * handler.
	 */
	private TextView mTvDealled;
	/**
	 * Its text has the form 取消单数(n), parsed the same way as mTvDealled.
	 */
	private TextView mTvCancelled;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.setting_main_left_fragment, container, false);
		personImg = (ImageView)view.findViewById(R.id.headImageView);
		personArrow = (ImageView)view.findViewById(R.id.iv_img_arrow);
		mTvName = (TextView)view.findViewById(R.id.nickNameTextView);
		mTvDealled = (TextView)view.findViewById(R.id.tv_dealed);
		mTvCancelled = (TextView)view.findViewById(R.id.tv_canceled);
		settingList = (ListView)view.findViewById(R.id.lv_setting);
		// Both the arrow and the avatar open the personal-info screen.
		personArrow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),PersonInfoActivity.class);
				getActivity().startActivity(intent);
			}
		});
		personImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(),PersonInfoActivity.class);
				getActivity().startActivity(intent);
				
			}
		});
		mTvName.setText(ReadUserData.getUserName(getActivity()));
		Log.e("name", "name:"+ReadUserData.getUserName(getActivity()));
		// icons and items are matched by position. The click handler switches on the icon id at
		// the tapped position, so reordering one array without the other changes which screen a
		// row opens.
		final int[] icons = new int[]{R.drawable.setting_mymenu_icon,R.drawable.setting_level_icon,R.drawable.icon_order};
			final String[] items = new String[]{"我的订单","我的评价","订单情况"};
		SettingAdapter adapter = new SettingAdapter(getActivity(),icons,items);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Log.e("item click", items[position]);
				switch(icons[position]){
				case R.drawable.setting_mymenu_icon:
					long t = ReadUserData.getTime(getActivity());
					Intent intent = new Intent(getActivity(),MyOrderActivity.class);
					intent.putExtra("create_time", t);
					getActivity().startActivity(intent);
					break;
				case R.drawable.setting_level_icon:
					Intent intent1 = new Intent(getActivity(),LevelActivity.class);
					getActivity().startActivity(intent1);
					break;
				case R.drawable.icon_order:
					String dealled = mTvDealled.getText().toString();
					// Each label has four characters and an opening parenthesis before the number,
					// so substring(5, length-1) removes that prefix and the closing parenthesis:
					// 成交单数(12) gives 12. A label shorter than six characters throws here.
					String dealledNum = dealled.substring(5, dealled.length()-1);
					String cancelled = mTvCancelled.getText().toString();
					String cancelledNum = cancelled.substring(5, cancelled.length()-1);
					Intent intent2 = new Intent(getActivity(),OrderConditionActivity.class);
					intent2.putExtra("dealled", dealledNum);
					intent2.putExtra("cancelled", cancelledNum);
					getActivity().startActivity(intent2);
					break;
				}
			}
		});
		return view;
	}
	/**
	 * Returns a copy of the bitmap with corners rounded to the given radius in pixels. It recycles
	 * the input, so callers must not use the original afterwards; a null bitmap gives null.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {

        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                                            bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        // The output starts fully transparent. An opaque rounded rectangle is drawn as a mask, and
        // SRC_IN then keeps source pixels only where the mask is, so the corners stay transparent.
        // Only the mask's alpha matters, so its gray never shows.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        bitmap.recycle();
        return output;
    }
	/**
	 * Fetches the avatar with the session cookie attached and passes it to listener. Errors go to
	 * listenerError, which ignores them, so the current image stays.
	 */
	private void getAvatar(String url) {
		RequestQueue mQueue = HttpUtil.getInstance().getQueue(getActivity());
		// Zero for max width and height makes Volley decode the image at full size.
		ImageRequest imageRequest = new ImageRequest(
				url,
				listener, 
				0, 0, 
				Config.RGB_565,
				listenerError){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				String sessionId = ReadUserData.getSessionId(LeftSlidingMenuFragment.this.getActivity());
				String cookie = ReadUserData.getCookie(LeftSlidingMenuFragment.this.getActivity());			
				// The stored session id is used as the cookie name and the stored cookie as its
				// value, as in sessionId=cookie.
				headers.put("Cookie", sessionId+"="+cookie);
				return headers;
			}
		};
		mQueue.add(imageRequest);	
	}
	
	/**
	 * Assigned when the fragment is constructed, so it exists before any getAvatar call; every
	 * avatar gets a 6-pixel corner radius.
	 */
	private Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {
		@Override
		public void onResponse(Bitmap response) {
			personImg.setImageBitmap(toRoundCorner(response, 6));
		}
	};

	private Response.ErrorListener listenerError = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
		}
	};
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, so counts and avatar refresh after the user returns from another
		// screen.
		getPersonInfo();
		
		
	}
	/**
	 * Requests the user's info and updates the count labels. failed shows an error dialog, reLogin
	 * repeats the request, and a malformed reply is only logged, so the labels keep their previous
	 * text.
	 */
	private void getPersonInfo(){
		OrderWebPersonInfo getInfoData = new OrderWebPersonInfo(getActivity());
		WebStatus webStatus = new WebStatus(getActivity());
		webStatus.getData(Request.Method.GET, getInfoData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {
			@Override
			public void success(String responseString) {
				Log.e("getpersoninfo", "aa:"+responseString);
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if(jsonObject.has("status")&&"0".equals(jsonObject.get("status").toString())){
						if(jsonObject.has("result")){
							JSONObject result = jsonObject.getJSONObject("result");
							// Each count is written in the label format the order-condition click
							// handler parses back.
							if(result.has("completedCount")&&result.get("completedCount")!=null){
								String dealNum = result.getString("completedCount");
								mTvDealled.setText("成交单数("+dealNum+")");
							}
							if(result.has("cancelledCount")&&result.get("cancelledCount")!=null){
								String cancelNum = result.getString("cancelledCount");
								mTvCancelled.setText("取消单数("+cancelNum+")");
							}
							// The avatar URL uses the mobile number stored on the device; the
							// response's mobile field only has to be present.
							if(result.has("mobile")&&result.get("mobile")!=null&&ReadUserData.getMobile(getActivity())!=null){
								getAvatar( "http://203.0.113.10:8080/qd/public/avatar/getByMobile/"+ReadUserData.getMobile(getActivity()));
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void failed() {
				Log.e("getpersoninfo", "aa");
				InfoDialog.ShowErrorDialog(getActivity(), "获取信息失败");
				
			}

			@Override
			public void reLogin() {
				getPersonInfo();
			}
		});
	}
}
