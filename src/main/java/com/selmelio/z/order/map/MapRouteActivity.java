/*
 * Shows a Baidu map with the user's live position, plans a driving route to a destination named by
 * the businessName extra, draws it, and offers a step-by-step text view. onCreate starts the
 * LocationClient, whose listener keeps lat and lon current and clears isFirstLoc on the first fix;
 * SearchButtonProcess uses that position as the start when the start field is empty.
 * RoutePlanSearch answers asynchronously in onGetDrivingRouteResult, which overlays the first
 * route, formats its distance and collects step instructions for MapTextActivity. onDestroy stops
 * location, the search and the SDK broadcast receiver registered in onCreate.
 */
package com.selmelio.z.order.map;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selmelio.order.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 从当前位置或输入的起点到目的地的驾车路线搜索，并在地图上绘制路线
 */
public class MapRouteActivity extends Activity implements BaiduMap.OnMapClickListener,
        OnGetRoutePlanResultListener
{
    // 浏览路线节点相关
    RouteLine route = null;
    /**
     * Keeps the overlay drawn for the latest driving result; mBaidumap.clear removes it from the
     * map before the next search.
     */
    OverlayManager routeOverlay = null;
    /**
     * Read by MyDrivingRouteOverlay; it starts false and nothing in this class sets it, so the
     * start and end markers come back null.
     */
    boolean useDefaultIcon = false;

    // 地图相关
    MapView mMapView = null; // 地图View
    BaiduMap mBaidumap = null;
    // 搜索相关
    RoutePlanSearch mSearch = null; // 搜索模块
    private RelativeLayout mRlBottom;
    private ImageView mIvLookText;
	private SDKReceiver mReceiver;
    String businessName = null;
	EditText editSt;
	TextView mTvDest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_order_map);
        // A null or empty businessName leaves the end field with its layout text.
        businessName = getIntent().getStringExtra("businessName");
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        mIvLookText = (ImageView)findViewById(R.id.iv_look_text);
        editSt = (EditText) findViewById(R.id.start);
        mTvDest = (TextView) findViewById(R.id.end);
        if(businessName != null && !"".equals(businessName)){
        	mTvDest.setText(businessName);
        }
        ImageView mIvBack = (ImageView)findViewById(R.id.btnBack);
        mIvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // 地图初始化
        mMapView = (MapView) findViewById(R.id.map);
        mBaidumap = mMapView.getMap();
        
        // Turns on the my-location layer that setMyLocationData feeds from the listener below.
        mBaidumap.setMyLocationEnabled(true);
        
        // myListener is created by a field initializer, so it already exists here even though it
        // is declared lower in the class.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, so lat and lon keep updating while the activity lives, not
        // just once.
        option.setScanSpan(1000);
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start();

        mBaidumap.setOnMapClickListener(this); // 响应地图点击
        // 初始化搜索模块，注册搜索事件监听
        mSearch = RoutePlanSearch.newInstance();
        // Route results arrive later in onGetDrivingRouteResult on this activity rather than as a
        // return value.
        mSearch.setOnGetRoutePlanResultListener(this);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // Lets SDK key or network errors show as toasts; the receiver is unregistered in
        // onDestroy.
        registerReceiver(mReceiver, iFilter);
    }

    /**
     * 发起路线规划搜索，起点为空时使用当前位置
     *
     * @param v 被点击的按钮
     */
    public void SearchButtonProcess(View v) {
        // 重置浏览节点的路线数据
        route = null;
        // Removes the previous route overlay and markers so a new result does not stack on the old
        // one.
        mBaidumap.clear();
        // 设置起终点信息
        PlanNode stNode;
        // A typed start wins; otherwise the last fix is used, but only once isFirstLoc has been
        // cleared, because lat and lon are 0 until the first fix arrives.
        if(!"".equals(editSt.getText().toString())){
        	stNode = PlanNode.withCityNameAndPlaceName("天津", editSt.getText().toString());
        }else if(isFirstLoc){
        	// 还没有定位结果，不能从当前位置出发
        	Toast.makeText(MapRouteActivity.this, "正在定位，请稍后再试", Toast.LENGTH_SHORT).show();
        	return;
        }else{
        	stNode = PlanNode.withLocation(new LatLng(lat,lon));
        }
        // Both named places are resolved within the same fixed city; the destination is whatever
        // the end field shows.
        PlanNode enNode = PlanNode.withCityNameAndPlaceName("天津", mTvDest.getText().toString());

            // Only the drive button issues a search; any other view id returns after the map has
            // been cleared.
            if (v.getId() == R.id.drive)
                mSearch.drivingSearch((new DrivingRoutePlanOption())
                        .from(stNode)
                        .to(enNode));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // A null result or any error code other than NO_ERROR shows the not-found toast and
        // returns.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(MapRouteActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first of possibly several route lines is drawn and described.
            route = result.getRouteLines().get(0);
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
            routeOverlay = overlay;
            // The overlay also handles clicks on its own markers.
            mBaidumap.setOnMarkerClickListener(overlay);
            overlay.setData(result.getRouteLines().get(0));
            overlay.addToMap();
            overlay.zoomToSpan();
            // Metres to a kilometre string: integer division gives the whole part and %03d pads
            // the remainder, so 12345 m becomes "12.345" and 5050 m becomes "5.050"; without the
            // padding 5050 would read "5.50".
            int distance = route.getDistance();
            // 米换算成公里，小数部分补足三位
            String distanceKm = distance/1000+"."+String.format(Locale.US, "%03d", distance%1000);
            // One instruction string per step, in route order, for the list shown by
            // MapTextFragment.
            final String[] mapText = new String[route.getAllStep().size()];
            for (int i = 0; i < route.getAllStep().size(); i++) {
            	Object step = route.getAllStep().get(i);
            	// Steps of a route from drivingSearch are DrivingStep, so the cast holds here.
            	String nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
            	mapText[i] = nodeTitle;
            }
            // The bottom bar appears only after a successful route, and its listener is replaced
            // on each new result, so it always sends the latest distance and steps.
            mRlBottom.setVisibility(View.VISIBLE);
            mIvLookText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MapRouteActivity.this,MapTextActivity.class);
					intent.putExtra("distance", distanceKm);
					intent.putExtra("map_text", mapText);
					startActivity(intent);
				}
			});
        }
    }

    @Override
    public void onMapClick(LatLng point) {
    	// Tapping the map closes any open info window.
    	mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }

    @Override
    protected void onPause() {
        // The map view and MobclickAgent follow the activity through pause and resume.
        MobclickAgent.onPause(this);
        // activity 暂停时同时暂停地图控件
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        // activity 恢复时同时恢复地图控件
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
    	// Stops the one-second location updates started in onCreate.
    	mLocClient.stop();
    	// 关闭定位图层
        mBaidumap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With the view nulled, onReceiveLocation returns early for any fix delivered after
        // teardown.
        mMapView = null;
        mSearch.destroy();
        super.onDestroy();
        // 取消监听 SDK 广播
        unregisterReceiver(mReceiver);
    }
	// 定义构造器的单选框事件处理类
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
		private int which = 0;
		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			this.which = which;
		}
		public int getWhich()
		{
			return which;
		}
	}

    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }

    }
    
    LocationClient mLocClient;
	/**
	 * True until the first fix; it guards both the one-time camera move and starting a search from
	 * the current position.
	 */
	boolean isFirstLoc = true;
	public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Last reported position in the bd09ll coordinate type set on the client; both are 0 until the
     * first fix.
     */
    double lon;
	double lat;
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores empty fixes and fixes arriving after onDestroy has released the map view.
			if (location == null || mMapView == null) {
				return;
			}
			// Accuracy comes from the fix radius, while direction is a constant, so the dot's
			// heading does not follow the device.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 方向固定为100，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			lon = location.getLongitude();
			lat = location.getLatitude();
			Log.e("lon", "lon"+lon);
        	Log.e("lat", "lat"+lat);
			mBaidumap.setMyLocationData(locData);
			// Only the first fix recentres the map; later fixes just move the position dot.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		        mBaidumap.animateMapStatus(u);
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // Compared against the two actions registered in onCreate; any other action is
            // ignored.
            if (s.equals("permission check error")) {
                
               Toast.makeText(MapRouteActivity.this, "key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", Toast.LENGTH_LONG).show();
            } else if (s.equals("network error")) {
                
               Toast.makeText(MapRouteActivity.this, "网络出错",Toast.LENGTH_LONG).show();
            }
        }
    }

}
