/*
 * Defines a WebSignData request whose constructor sets WebAddress to the user info endpoint,
 * caches replies under order/cache, and returns null from getListItems, so a reply is never split
 * into list items.
 */
package com.selmelio.order.test;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.List;
import java.util.Map;

public class TestGetInfoWeb extends WebSignData {
    public TestGetInfoWeb(Context mActivity) {
        super(mActivity);
        WebAddress = "http://203.0.113.10:8080/qd/user/info/get";
    }

    @Override
    protected String setCachePath() {
        return "order/cache";
    }

    @Override
    public List<Map<String, String>> getListItems(String result) {
        return null;
    }
}
