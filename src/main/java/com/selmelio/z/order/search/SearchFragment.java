/*
 * Lets the user type a scenic name, filters a flat list of all known scenic names while they type,
 * and on a tap asks the server for that spot's ids. The constructor takes the area and scenic
 * lists from SearchActivity. onCreateView flattens them into dataList for an ArrayAdapter, whose
 * filter is driven by both a key listener and a text watcher. A tap calls getScenic, which on
 * status "0" copies the first result's ids and names into the launching intent, sets it as the
 * activity result and finishes.
 */
package com.selmelio.z.order.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.selmelio.z.order.handout.AreaBean;
import com.selmelio.z.order.handout.ScenicBean;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends BaseTitleFragment {
	private TextView mTvCancel;
	/**
	 * Paired with scenic by index: scenic.get(i) holds the spots of area i, so scenic needs at
	 * least area.size() entries or building dataList throws.
	 */
	List<AreaBean> area;
	List<List<ScenicBean>> scenic;
	/**
	 * The intent that started the activity; getScenic fills its extras with the chosen spot and
	 * hands it back as the result.
	 */
	private Intent intent;
	public SearchFragment(List<AreaBean> area ,List<List<ScenicBean>> scenic, Intent intent){
		this.area=area;
		this.scenic = scenic;
		this.intent = intent;
	
	}
	/**
	 * Scenic names in area order, then spot order, backing the suggestion list.
	 */
	List<String> dataList = new ArrayList<String>();

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_order_search, null);
		
		// For example, two areas with three and two spots give five names, the first area's three
		// first.
		for(int i = 0; i<area.size();i++){
			for(int j = 0; j<scenic.get(i).size();j++){
				String item = scenic.get(i).get(j).getScenicName();
				dataList.add(item);
			}
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, dataList);
		final ListView listview = (ListView)mView.findViewById(R.id.listview);
		listview.setAdapter(adapter);
		// Suggestions stay hidden until there is text to filter by.
		listview.setVisibility(View.INVISIBLE);
		final EditText edit = (EditText)mView.findViewById(R.id.edit);
		edit.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// This listener runs before the EditText applies the key, so it filters on the
				// text as it was before the deletion; the text watcher filters again once the text
				// has changed. Returning false lets the delete still happen.
				if(keyCode == KeyEvent.KEYCODE_DEL){
					EditText edit = (EditText)v;
					adapter.getFilter().filter(edit.getText().toString());
					if(edit.getText().toString() == null || "".equals(edit.getText().toString())){
						listview.setVisibility(View.INVISIBLE);
					}else{
						adapter.notifyDataSetChanged();  
						listview.setVisibility(View.VISIBLE);
					}
						
				}
				return false;
			}
		});
		edit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				adapter.getFilter().filter(str);
				// Empty text hides the list, because an empty filter would match every name.
				if(str == null || "".equals(str)){
					listview.setVisibility(View.INVISIBLE);
				}else{
					adapter.notifyDataSetChanged();  
					listview.setVisibility(View.VISIBLE);
				}

				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The item comes from the adapter's filtered contents, so position maps to the
				// visible row, not to an index in dataList.
				String scenicName=(String)parent.getItemAtPosition(position);
				Log.e("onItemClick", scenicName);
				getScenic(scenicName);
			}
		});
		
		return mView;
	}
	@Override
	protected void setTitle() {

	}
	@Override
	protected void findViewById() {
		super.findViewById();
		mTvCancel = (TextView)mView.findViewById(R.id.tv_cancel);
	}
	@Override
	protected void setListener() {
		mTvCancel.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Cancel finishes the activity without setting a result or touching the intent.
				getActivity().finish();
			}
			
		});
		
	}
	@Override
	protected void initWebData() {
		
	}
	/**
	 * Shows a wait dialog, looks up the tapped name, and returns the spot's ids to the caller. The
	 * dialog closes on success or in failed(); reLogin repeats the whole lookup with the same
	 * name.
	 */
	private void getScenic(final String scenicName) {
		showWaitDialog(mActivity, "正在获取");
		final OrderWebSearch scenicData = new OrderWebSearch(mActivity,scenicName);
		WebStatus webStatus = new WebStatus(mActivity);
		webStatus.getData(Request.Method.GET, scenicData, false);
		webStatus.setWebStatueListener(new WebStatueListener() {
			@Override
			public void success(String responseString) {
				// Any field missing from the first result goes back in the intent as an empty
				// string.
				String scenicId="";
				String scenicName="";
				String areaId="";
				String areaName="";
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if("0".equals(jsonObject.getString("status"))){
						//验证成功
						JSONArray jArray = jsonObject.getJSONArray("result");
							// Only the first match is used when several spots are returned.
							JSONObject jsonObjectItem = jArray.getJSONObject(0);
							if(jsonObjectItem.has("scenicId")) {scenicId = jsonObjectItem.getString("scenicId");}
							if(jsonObjectItem.has("scenicName")) {scenicName = jsonObjectItem.getString("scenicName");}
							if(jsonObjectItem.has("areaId")) {areaId = jsonObjectItem.getString("areaId");}
							if(jsonObjectItem.has("areaName")) {areaName = jsonObjectItem.getString("areaName");}
					
							closeDialog();
							intent.putExtra("scenicId", scenicId);
							intent.putExtra("scenicName", scenicName);
							intent.putExtra("areaId", areaId);
							intent.putExtra("areaName", areaName);
							// The extras travel back with RESULT_CANCELED, so the receiving
							// activity must read them under that result code.
							mActivity.setResult(Activity.RESULT_CANCELED, intent);
							mActivity.finish();
					}
				} catch (JSONException e) {
					// 结果为空或格式不对时按获取失败处理
					e.printStackTrace();
					failed();
				}
			}

			@Override
			public void failed() {
				
				InfoDialog.ShowErrorDialog(mActivity, "获取失败");
				closeDialog();
				
			}

			@Override
			public void reLogin() {
				getScenic(scenicName);
			}
		});
		
	}
}
