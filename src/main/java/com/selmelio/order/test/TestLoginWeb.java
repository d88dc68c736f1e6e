/*
 * Subclass of OrderWebLogin with the same constructor and behavior, adding nothing.
 */
package com.selmelio.order.test;

import android.content.Context;

import com.selmelio.z.order.login.OrderWebLogin;

/**
 * 测试用登录请求，同 OrderWebLogin
 */
public class TestLoginWeb extends OrderWebLogin {
    public TestLoginWeb(Context mActivity) {
        super(mActivity);
    }
}
