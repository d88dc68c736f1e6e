/*
 * Starts a Baidu LocationClient as soon as it is built and forwards each fix as
 * "latitude,longitude" text. The listener stores that text for getStrInfo and posts it to the
 * given Handler with what set to Location. pause stops the client and getLocation asks for a new
 * fix.
 */
package com.selmelio.z.order.checkorder;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyLocation {
	LocationClient location = null;
	BDLocationListener myListener = null;
	private Context context;
	private Handler handler;
	public MyLocation(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		// initLocation must run before start, since it creates the client.
		initLocation();
		location.start();
	}
	private void initLocation(){
		location = new LocationClient(context);
		myListener = new MyLocationListener();
		LocationClientOption option = new LocationClientOption();
		
		option.setOpenGps(true);
		option.setAddrType("all");
		// Fixes arrive in the bd09ll coordinate system.
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		
		location.setLocOption(option);
		location.registerLocationListener(myListener);
	}
	private String strInfo = "";
	private class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation result) {
			double latitude = result.getLatitude();    //获取纬度信息  
			double longitude = result.getLongitude();    //获取经度信息  
			Log.e("aa", "aa:"+latitude+","+longitude);
			strInfo = latitude +","+longitude;
			setStrInfo(strInfo);
			// The text travels in Message.obj, so the receiver reads it from msg.obj.
			handler.obtainMessage(Location, strInfo).sendToTarget();
		}

		@Override
		public void onReceivePoi(BDLocation bdLocation) {
			
		}
	}
	
	public void pause(){
		location.stop();
	}
	public String getStrInfo() {
		return strInfo;
	}
	private void setStrInfo(String strInfo) {
		this.strInfo = strInfo;
	}
	public static final int Location = 1;
	public void getLocation(){
		location.requestLocation();
	}
}
