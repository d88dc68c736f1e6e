/*
 * Prepares the data map for BusinessDetailFragment from the launching intent. There are two entry
 * paths. If a "businessDetail" extra is present, its getters are copied into a string map and the
 * intent's orderId is passed along. Otherwise a SerializableMap under "orderinfo" supplies the map
 * directly. In both cases "hasButton" defaults to false when missing.
 */
package com.selmelio.z.order.businessdetail;

import com.selmelio.order.BusinessDetail;
import com.selmelio.order.SerializableMap;
import com.xy.base.BaseFragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：商家详情
 */
public class BusinessDetailActivity extends BaseFragmentActivity {

    @Override
    protected void initFragment() {

        // The presence of "businessDetail" decides the path; the orderId extra is read only on
        // this path.
        if(getIntent().hasExtra("businessDetail")){
            boolean hasButton = getIntent().getBooleanExtra("hasButton",false);
            String orderId = getIntent().getStringExtra("orderId");
            BusinessDetail businessDetail = (BusinessDetail)getIntent().getSerializableExtra("businessDetail");
            // The keys copied here (fname, descPic, average, the count fields and others) are the
            // ones BusinessDetailFirstItem looks up. Renaming one here makes that field's value
            // stop showing.
            Map<String,String> businessMap = new HashMap<>();
            businessMap.put("fname",businessDetail.getFname());
            businessMap.put("description",businessDetail.getDescription());
            businessMap.put("mobile",businessDetail.getMobile());
            businessMap.put("areaName",businessDetail.getAreaName());
            businessMap.put("scenicName",businessDetail.getScenicName());
            businessMap.put("area",businessDetail.getArea());
            businessMap.put("scenic",businessDetail.getScenic());
            businessMap.put("address",businessDetail.getAddress());
            businessMap.put("wifi",businessDetail.getWifi());
            businessMap.put("bathRoom",businessDetail.getBathRoom());
            businessMap.put("singleRoom",businessDetail.getSingleRoom());
            businessMap.put("doubleRoom",businessDetail.getDoubleRoom());
            businessMap.put("tripleRoom",businessDetail.getTripleRoom());
            businessMap.put("multipleRoom",businessDetail.getMultipleRoom());
            businessMap.put("userId",businessDetail.getUserId());
            businessMap.put("realName",businessDetail.getRealName());
            businessMap.put("average",businessDetail.getAverage());
            businessMap.put("descPic",businessDetail.getDescPic());
            businessMap.put("goodCount",businessDetail.getGoodCount());
            businessMap.put("middleCount",businessDetail.getMiddleCount());
            businessMap.put("badCount",businessDetail.getBadCount());
            businessMap.put("completedCount",businessDetail.getCompletedCount());
            businessMap.put("cancelledCount",businessDetail.getCancelledCount());



            // The three-argument constructor also receives orderId, which the other path cannot
            // supply.
            mBaseFragment = new BusinessDetailFragment(businessMap,hasButton,orderId);

        }else{
            // This path expects the intent to carry an "orderinfo" extra holding a
            // SerializableMap. The map is passed on as is, without the key copying done above.
            SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("orderinfo");
            Map<String, String> orderinfo = serializableMap.getMap();

            boolean hasButton = getIntent().getBooleanExtra("hasButton",false);

            mBaseFragment = new BusinessDetailFragment(orderinfo,hasButton);
        }


    }

}
