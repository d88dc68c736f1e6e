/*
 * Shows and edits the signed-in user's profile. On start it fetches the profile from the server,
 * stores each field through SaveUserData, then builds the rows from the stored values and requests
 * the avatar if the response has one. Tapping the portrait opens SelectPictureActivity with
 * PortrailFullPath, and a successful result decodes that file, downscaled, into the image view.
 * Save posts sex, QQ and age with the portrait path, then shows a dialog that closes the activity.
 * mInputList is the shared state: initItem fills it in a fixed order that saveData reads by index
 * and the touch listener walks.
 */
package com.selmelio.z.order.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dll.http.HttpUtil;
import com.atool.picture.SelectPictureActivity;
import com.dll.http.HttpListener;
import com.selmelio.order.DialogButton;
import com.selmelio.order.FileManager;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.order.SaveUserData;
import com.selmelio.order.UserInputConstant;
import com.selmelio.order.SexItem;
import com.selmelio.order.UserDetailItem;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.changepassword.OrderChangePasswordActivity;
import com.selmelio.z.order.rushorder.OrderWebPersonInfo;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoFragment extends BaseTitleFragment implements HttpListener {

	private ImageView mImgPortrail;
	private ImageView mImgSave;
	private RelativeLayout mRlChangePassword;
	/**
	 * Identifies the picker result in onActivityResult; results with other codes are ignored
	 * there.
	 */
	private final static int PortrailRequestCode = 0;
	/**
	 * One static path shared by three steps: the picker is given it, onActivityResult decodes it,
	 * and saveData uploads from it.
	 */
	public static String PortrailFullPath = FileManager.getImageFilePath() + "portrail";
	private LinearLayout mLayout;
	private LinearLayout mLayoutUserName;
	private LinearLayout mLayoutPhone;
	private LinearLayout mLayoutQQ;
	private LinearLayout mLayoutAge;
	private SexItem mSexItem;
	private View mSexView;// 修改性别控件

	/**
	 * Holds the phone, QQ and age rows in that order. saveData reads index 1 as QQ and index 2 as
	 * age, so it depends on initItem having run.
	 */
	private ArrayList<UserDetailItem> mInputList = new ArrayList<UserDetailItem>();
	String path;
	private boolean isSave = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_person_info, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the profile fetch; the rows are only built once it succeeds.
		getPersonInfo();
	}

	@Override
	protected void setTitle() {
		mBaseTitle.setTitle("个人信息");
		mBaseTitle.setBackButton(R.drawable.main_title_back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	@Override
	protected void findViewById() {
		super.findViewById();

		mImgPortrail = (ImageView)mView.findViewById(R.id.imgWeb);
		mLayout = (LinearLayout)mView.findViewById(R.id.LinearLayout);
		mLayoutUserName = (LinearLayout)mView.findViewById(R.id.in_userName);
		mLayoutPhone = (LinearLayout)mView.findViewById(R.id.in_phone);
		mLayoutQQ = (LinearLayout)mView.findViewById(R.id.in_QQ);
		mLayoutAge = (LinearLayout)mView.findViewById(R.id.in_age);
		mImgSave = (ImageView)mView.findViewById(R.id.imgSave);
		mRlChangePassword = (RelativeLayout)mView.findViewById(R.id.rl_password);
		mSexView = mView.findViewById(R.id.in_sex);
		mSexItem = new SexItem(mSexView);
	}

	/**
	 * Cleared first because every successful fetch calls this again, and the list would otherwise
	 * collect duplicate rows.
	 */
	private void initItem() {
		mInputList.clear();

		// The user-name row is never added to mInputList, so it is neither hidden on touch nor
		// uploaded.
		UserDetailItem userNameItem = new UserDetailItem(mLayoutUserName, false);
		userNameItem.setLeftText("用户名");
		userNameItem.setRightText(ReadUserData.getUserName(mActivity));
		
		mSexItem.setCurrentSex(ReadUserData.getSex(mActivity));

		UserDetailItem phoneItem = new UserDetailItem(mLayoutPhone, false);
		phoneItem.setLeftText("手机");
		// setFilters replaces any existing filters, so this length cap is the only filter on the
		// field.
		phoneItem.getEdtContent().setFilters(new InputFilter[] {
		        new InputFilter.LengthFilter(UserInputConstant.PhoneLength)
		        });
		phoneItem.setRightText(ReadUserData.getMobile(mActivity));

		UserDetailItem qqItem = new UserDetailItem(mLayoutQQ, true);
		qqItem.setLeftText("QQ号");
		qqItem.getEdtContent().setFilters(new InputFilter[] {
		        new InputFilter.LengthFilter(UserInputConstant.QQLength)
		        });
		qqItem.setRightText(ReadUserData.getQq(mActivity));

		UserDetailItem ageItem = new UserDetailItem(mLayoutAge, true);
		ageItem.setLeftText("年龄");
		ageItem.getEdtContent().setFilters(new InputFilter[] {
		        new InputFilter.LengthFilter(UserInputConstant.AgeLength)
		        });
		ageItem.setRightText(ReadUserData.getAge(mActivity));

		mInputList.add(phoneItem);
		mInputList.add(qqItem);
		mInputList.add(ageItem);
	}

	/**
	 * Left empty; loading starts from getPersonInfo instead.
	 */
	@Override
	protected void initWebData() {

	}

	// 设置监听器
	@Override
	protected void setListener() {

		mImgPortrail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				Intent intent = new Intent();
				intent.setClass(mActivity, SelectPictureActivity.class);
				// The result is read back from this path, not from the returned intent.
				intent.putExtra("KEY_Picture", PortrailFullPath);
				startActivityForResult(intent, PortrailRequestCode);

			}
		});

		mRlChangePassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, OrderChangePasswordActivity.class);
				mActivity.startActivity(intent);
			}
		});

		// 点击空白处,影藏键盘
		mLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Hides every row's editor. Returning false leaves the touch unconsumed for other
				// handlers.
				for (UserDetailItem item: mInputList) {
					item.setHideEditText();
				}
				return false;
			}
		});

		mImgSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// The wait dialog is closed in saveData's success or failed callback.
				showWaitDialog(mActivity, "正在提交。。。");
				saveData();
			}
		});

		// A fetch starts here as well as in onActivityCreated. Each one shows a wait dialog and
		// reruns initItem on success.
		getPersonInfo();
	}

	/**
	 * Decodes in two passes. The first reads only the dimensions; the second decodes pixels at the
	 * sample size computed against a 98 by 98 target.
	 */
	public static Bitmap decodeSampledBitmapFromFile(File file) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, no bitmap is returned; only outWidth and outHeight are
		// filled.
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, 98, 98);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * Divides the shorter side by its target. For a 400x300 image, width is greater, so
	 * round(300/98.0) gives 3. For 300x600, round(300/98.0) also gives 3. For 100x40,
	 * round(40/98.0) gives 0, which BitmapFactory treats like 1.
	 */
	public static int calculateInSampleSize(
	        BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			if (width > height) {
				inSampleSize = Math.round((float)height / (float)reqHeight);
			} else {
				inSampleSize = Math.round((float)width / (float)reqWidth);
			}

		}
		return inSampleSize;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == PortrailRequestCode) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Decodes from PortrailFullPath whatever the returned intent holds; only the
				// result code and a non-null intent are checked.
				mImgPortrail.setImageBitmap(decodeSampledBitmapFromFile(new File(PortrailFullPath)));

			}
		}
	}

	/**
	 * The phone row is not sent. PortrailFullPath goes to saveInfo whether or not a picture was
	 * picked in this session.
	 */
	private void saveData() {

		String url = "http://203.0.113.10:8080/qd/user/info/change";
		Map<String, String> params = new HashMap<String, String>();
		params.put("sex", String.valueOf(mSexItem.getCurrentSex()));
		params.put("qq", mInputList.get(1).getEdtContent().getText().toString());
		params.put("age", mInputList.get(2).getEdtContent().getText().toString());

		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.saveInfo(url, params, PortrailFullPath);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				closeDialog();
				Log.e("requestFinish", "requestFinish:" + responseString);
				final DialogButton dialog = new DialogButton(getActivity());
				dialog.setMsg("保存成功");
				dialog.setonPositiveClick(new DialogButton.ICallBack() {

					@Override
					public void onPositiveClickButton() {
						dialog.dismiss();
						// The activity closes only after the user acknowledges the success dialog.
						mActivity.finish();
					}
				});
			}

			@Override
			public void reLogin() {
				// Retries with a fresh WebStatus; the wait dialog from the first attempt stays up
				// until this retry's callback closes it.
				saveData();
			}

			@Override
			public void failed() {
				InfoDialog.ShowErrorDialog(mActivity, "保存失败");
				closeDialog();

			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Volley delivers responses on the main thread, so the bitmap can be set on the view directly.
	 */
	private Response.Listener<Bitmap> listener = new Response.Listener<Bitmap>() {

		@Override
		public void onResponse(Bitmap response) {
			mImgPortrail.setImageBitmap(response);
		}
	};

	/**
	 * On error the image view keeps its current picture.
	 */
	private Response.ErrorListener listenerError = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {

		}
	};

	private void getAvatar(String url) {

		RequestQueue mQueue = HttpUtil.getInstance().getQueue(mActivity);
		ImageRequest imageRequest = new ImageRequest(
		        url,
		        listener, 0, 0, Bitmap.Config.RGB_565, listenerError) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers = new HashMap<String, String>();
				String sessionId = ReadUserData.getSessionId(getActivity());
				String cookie = ReadUserData.getCookie(getActivity());
				// The stored session id becomes the cookie name and the stored cookie its value.
				headers.put("Cookie", sessionId + "=" + cookie);

				return headers;
			}

		};

		mQueue.add(imageRequest);
	}

	/**
	 * If status is not "0" or result is absent, the dialog still closes. Nothing is stored, no
	 * error is shown and the save button is left as it was.
	 */
	private void getPersonInfo() {

		showWaitDialog(mActivity, "正在获取信息");
		OrderWebPersonInfo getInfoData = new OrderWebPersonInfo(mActivity);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.GET, getInfoData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {

			@Override
			public void success(String responseString) {
				Log.e("getpersoninfo", "aa:" + responseString);
				closeDialog();

				try {
					String mobile = "";
					String realName = "";
					// Sex defaults to "2" when the key is missing or holds JSON null.
					String sex = "2";
					String qq = "";
					String age = "";

					JSONObject jsonObject = new JSONObject(responseString);
					if (jsonObject.has("status")) {
						// Comparing the string form accepts both a numeric 0 and the string "0".
						if ("0".equals(jsonObject.get("status").toString())) {

							if (jsonObject.has("result")) {
								JSONObject result = jsonObject.getJSONObject("result");
								// Missing keys keep their empty defaults, which are then saved
								// over any previously stored values.
								if (result.has("mobile"))
									mobile = result.getString("mobile");
								if (result.has("realName"))
									realName = result.getString("realName");
								if (result.has("sex")) {
									sex = result.getString("sex");
									// getString returns the text "null" for a JSON null, which is
									// why that string is checked.
									if (sex.equals("null"))
										sex = "2";
								}

								if (result.has("qq"))
									qq = result.getString("qq");
								if (result.has("age"))
									age = result.getString("age");

								// Saving must happen before initItem, because initItem reads every
								// value back through ReadUserData.
								SaveUserData.SaveUserName(mActivity, realName);
								SaveUserData.SaveMobile(mActivity, mobile);
								SaveUserData.SaveQq(mActivity, qq);
								SaveUserData.SaveAge(mActivity, age);
								SaveUserData.SaveSex(mActivity, Integer.valueOf(sex));
								initItem();

								// isNull is true for both a missing key and a JSON null. The URL
								// uses the mobile just saved, not the avatar value itself.
								if (!result.isNull("avatar")) {
									getAvatar("http://203.0.113.10:8080/qd/public/avatar/getByMobile/"
									        + ReadUserData.getMobile(mActivity));
								}

								// Saving is enabled only after a fetch has filled the rows that
								// saveData indexes.
								mImgSave.setEnabled(true);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error takes the same path as a network failure: the dialog is closed
					// and an error dialog is shown.
					failed();
				}
			}

			@Override
			public void failed() {
				Log.e("getpersoninfo", "aa");

				closeDialog();
				InfoDialog.ShowErrorDialog(mActivity, "获取信息失败");
			}

			@Override
			public void reLogin() {
				// Reruns the whole fetch, including a new wait dialog.
				getPersonInfo();
			}
		});
	}

	/**
	 * Returns null for null, empty or whitespace-only input. Otherwise it wraps the string's bytes
	 * in the platform default charset.
	 */
	public static InputStream getStringStream(String sInputString) {
		if (sInputString != null && !sInputString.trim().equals("")) {
			try {
				return new ByteArrayInputStream(sInputString.getBytes());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}

}
