/*
 * Runs the splash screen that opens the app. onCreate plays an animation on the splash layout,
 * checks the network, and sets up the share, speech, display and web-dictionary helpers. When the
 * animation ends, openNextScreen posts a navigation task on mHandler that runs 2000 ms later. That
 * task picks the next activity from the stored mobile number and finishes the splash. onDestroy
 * clears the same handler and dismisses any open network dialog, so leaving early cancels the
 * jump.
 */
package com.selmelio.z.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.iflytek.cloud.SpeechUtility;
import com.selmelio.order.R;
import com.selmelio.order.ReadUserData;
import com.selmelio.web.WebDictionary;
import com.selmelio.z.order.rushorder.RushOrderActivity1;
import com.selmelio.z.order.rushorder.RushOrderActivity2;
import com.umeng.analytics.MobclickAgent;
import com.xy.base.DisplayConstant;

public class StartInterfaceActivity extends InstrumentedActivity
        implements Animation.AnimationListener {

    /**
     * Holds this activity so the anonymous Runnable and dialog code can use it as a Context
     * without writing StartInterfaceActivity.this.
     */
    private Activity mActivity;


    private RelativeLayout splash;
    /**
     * Created on the main thread, so posted tasks run on the UI thread. Shared by openNextScreen,
     * which posts to it, and onDestroy, which clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Kept only when the no-network dialog is shown, so onDestroy can dismiss it. It stays null
     * when a connection exists.
     */
    private AlertDialog mNetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity=this;

        // Must come before setContentView; Android rejects a window feature request once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.activity_splash);

        splash = (RelativeLayout)findViewById(R.id.splash);
        Animation splashAnimation = AnimationUtils.loadAnimation(this, R.anim.welcomanim);
        splashAnimation.setAnimationListener(this);
        // This animation drives the whole flow: its end reaches onAnimationEnd, which calls
        // openNextScreen. The total wait is the animation length plus 2000 ms.
        splash.setAnimation(splashAnimation);


        // The check only shows a dialog and never stops the flow. The animation and the later
        // navigation go ahead with or without a connection.
        checkNetwork();

        // ShareSDK初始化
        ShareSDK.initSDK(this);

        new DisplayConstant(mActivity);

        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");

        WebDictionary.init();

    }


    /**
     * Sets JPush's default notification style: the launcher icon, removal on tap
     * (FLAG_AUTO_CANCEL), and the device's default vibration and lights.
     */
    private void setNotification(){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = com.dll.https.R.drawable.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults= Notification.DEFAULT_VIBRATE |Notification.DEFAULT_LIGHTS;
        JPushInterface.setDefaultPushNotificationBuilder(builder);

    }


    private void openNextScreen() {
        // 延时跳转
        mHandler.postDelayed(new Runnable() {
            public void run() {

                Intent mainIntent;
                // An empty stored mobile number opens RushOrderActivity1; any other value opens
                // RushOrderActivity2.
                if(ReadUserData.getMobile(mActivity).equals("")){
                    mainIntent = new Intent(mActivity, RushOrderActivity1.class);
                }else{
                    mainIntent = new Intent(mActivity, RushOrderActivity2.class);
                }
                startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        }, 2000);// 2秒后执行
    }

    @Override
    protected void onPause() {
        // The Umeng and JPush pause calls pair with the resume calls in onResume, so both SDKs see
        // matching session start and end events.
        MobclickAgent.onPause(this);
        JPushInterface.onPause(mActivity);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);// 友盟
        JPushInterface.onResume(mActivity);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // leaving the splash early cancels the pending navigation
        mHandler.removeCallbacksAndMessages(null);
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // first.
        if (mNetDialog != null) {
            mNetDialog.dismiss();
        }
        super.onDestroy();
    }



    /**
     * 动画开始时的监听
     *
     * @param arg0
     */
    public void onAnimationStart(Animation arg0) {

    }

    /**
     * 动画结束时的监听
     *
     * @param arg0
     */
    public void onAnimationEnd(Animation arg0) {
        // Navigation is always delayed by another 2000 ms after the animation ends; it never
        // happens at the end itself.
        openNextScreen();
    }

    /**
     * 动画重复时的监听
     *
     * @param arg0
     */
    public void onAnimationRepeat(Animation arg0) {

    }

    private void checkNetwork() {


        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. That case and a
        // present but unconnected network both lead to the dialog.
        NetworkInfo nwInfo = connMgr.getActiveNetworkInfo();
        if (nwInfo != null && nwInfo.isConnected()) {
            Log.e("Splash", "网络已经连接");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("开启网络服务");
            builder.setMessage("网络没有连接，请到设置进行网络设置！");

            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    // 转网络设置界面
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        startActivity(new Intent(Settings.ACTION_SETTINGS));
                    } else {
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                    dialog.cancel();
                }
            });
            // A null listener means Cancel only closes the dialog and the splash carries on.
            builder.setNegativeButton("取消", null);
            // show() both displays the dialog and returns it, and the result is kept so onDestroy
            // can dismiss it.
            mNetDialog = builder.show();

        }
    }

}
