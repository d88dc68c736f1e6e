/*
 * Logged-in order activity. While building its fragment it starts the push service, sets the push
 * alias from saved user data and installs the default notification style. On creation it builds a
 * left sliding menu holding LeftSlidingMenuFragment. RushOrderFragment2 toggles that menu through
 * the public sm field.
 */
package com.selmelio.z.order.rushorder;

import android.app.Notification;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.atool.jpush.ReceiverData;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.z.order.setting.BaseSlidingFragmentActivity;
import com.selmelio.z.order.setting.LeftSlidingMenuFragment;

/**【登录状态】订单抢单
 */
public class RushOrderActivity2 extends
		BaseSlidingFragmentActivity {

	protected SlidingMenu leftRightSlidingMenu;
	/**
	 * Public so RushOrderFragment2's title button can toggle the menu; it is assigned in
	 * initLeftRightSlidingMenu during onCreate.
	 */
	public SlidingMenu sm;
	@Override
	protected void initFragment() {
		mBaseFragment = new RushOrderFragment2();
		JPushInterface.init(mActivity);
		final ReceiverData mReceiverData=new ReceiverData(mActivity);
		mReceiverData.setAlias(ReadUserData.getAlias(mActivity));
		setNotification();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化左侧滑动菜单
		initLeftRightSlidingMenu();
	}

	/**
	 * 初始化左侧滑动菜单
	 */
	private void initLeftRightSlidingMenu() {
		// 设置视图内容,参数为左侧菜单fragment的布局视图
		setBehindContentView(R.layout.setting_main_left_layout);
		FragmentTransaction leftFragementTransaction = getSupportFragmentManager()
				.beginTransaction();
		Fragment leftFrag = new LeftSlidingMenuFragment();
		// 设置左侧菜单fragment布局
		leftFragementTransaction.replace(R.id.main_left_fragment, leftFrag);
		leftFragementTransaction.commit();

		sm = getSlidingMenu();
		// 设置左滑菜单
		sm.setMode(SlidingMenu.LEFT);
		// 设置滑动菜单视图的宽度
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置滑动阴影
		sm.setShadowDrawable(R.drawable.setting_shadow);
		// 设置菜单滑动的视差比例
		sm.setBehindScrollScale(0.25f);
		// 设置滑动时菜单是否淡入淡出
		sm.setFadeEnabled(true);
		// 设置滑动菜单视图的渐变程度
		sm.setFadeDegree(0.25f);
		// 声明开启的视图
		sm.showMenu();
		// Combined with showMenu above, the activity opens with the menu already showing.
		// Full-screen touch mode lets a swipe anywhere over the content drag the menu.
		sm.setSlidingEnabled(true);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}
	   /**
	    * Push notifications built from this builder show the launcher icon, are removed when
	    * tapped, and use the default vibration and lights. The builder is installed as the push
	    * library's default for all notifications.
	    */
	   private void setNotification() {
			BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(mActivity);
			builder.statusBarDrawable = com.dll.https.R.drawable.ic_launcher; 
			builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; 
			builder.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  
			JPushInterface.setDefaultPushNotificationBuilder(builder);
		}
}
