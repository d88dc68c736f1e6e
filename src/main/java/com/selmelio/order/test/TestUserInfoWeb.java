/*
 * WebSignData request for the user-info change address. Replies are cached under order/cache, and
 * no list items are produced. setParams is overridden so the request always carries the same four
 * fixed fields that TestUserInfoFragment sends directly.
 */
package com.selmelio.order.test;

import android.content.Context;

import com.selmelio.web.WebSignData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestUserInfoWeb extends WebSignData {
    public TestUserInfoWeb(Context mActivity) {
        super(mActivity);
        WebAddress = "http://203.0.113.10:8080/qd/user//info/change";
    }

    @Override
    protected String setCachePath() {
        return "order/cache";
    }

    @Override
    public void setParams(Map<String, String> params) {
        // The params argument is never read: every call, even with null, passes a new map of sex,
        // area, userLevel and nickName to the base class.
        Map<String, String> map = new HashMap<>();
        map.put("sex", "1");
        map.put("area", "1");
        map.put("userLevel", "1");
        map.put("nickName", "昵称");
        super.setParams(map);
    }

    @Override
    public List<Map<String, String>> getListItems(String result) {
        return null;
    }
}
