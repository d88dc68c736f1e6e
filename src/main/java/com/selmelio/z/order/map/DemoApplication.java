/*
 * Initializes the Baidu map SDK once when the application process starts, before activities create
 * map views.
 */
package com.selmelio.z.order.map;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class DemoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // 使用百度地图SDK初始化
        SDKInitializer.initialize(this);
    }

}
