/*
 * Subclass of OrderWebRegister with the same constructor and behavior, adding nothing.
 */
package com.selmelio.order.test;

import android.content.Context;

import com.selmelio.z.order.register.OrderWebRegister;

/**
 * 测试用注册请求，同 OrderWebRegister
 */
public class TestRegisterWeb extends OrderWebRegister {
    public TestRegisterWeb(Context mActivity) {
        super(mActivity);
    }
}
