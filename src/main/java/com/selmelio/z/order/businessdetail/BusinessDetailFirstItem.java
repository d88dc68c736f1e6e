/*
 * Binds the header row of a business's detail list. It first turns the comma-separated descPic
 * value into picture entries for the SlipViewPager base. It then fills the text and icon views
 * from the business map, treating the literal string "null" as missing. It also adds up the good,
 * middle and bad counts into one total and saves fname and userId. The click handlers in
 * setListener use those saved values: the description toggle, phone call, map route and
 * order-condition screens.
 */
package com.selmelio.z.order.businessdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.selmelio.order.R;
import com.selmelio.ui.pagerview.SlipViewPager;
import com.selmelio.z.order.map.MapRouteActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessDetailFirstItem extends SlipViewPager {


    private TextView mTvAveragePrice;
    private LinearLayout mLlAveragePrice;
    private TextView mTvCompeleteNum, mTvCancelNum, mTvCommandNum;
    private TextView mTvGoodCommand, mTvMiddleCommand, mTvBadCommand;
    private RelativeLayout mRlCallMobile;

    private TextView mTvOpenCloseDescribe, mTvDescribe, mTvMobile, mTvSpot, mTvAddress;
    private ImageView mIvWifi, mIvBashRoom, mIvNavigation;

    private RelativeLayout mRlCheckLevel;

    private Button mBtnChoose;

    /**
     * False means the description is collapsed; each click on the toggle flips it.
     */
    private boolean openState = false;

    /**
     * Both stay empty until SetValue finds a non-"null" value. Until then the map and
     * order-condition screens receive empty strings.
     */
    private String businessName = "";
    private String businessId = "";
    
    private Context context;

    public BusinessDetailFirstItem(Context context, View view, ImageLoader imageLoader) {
        super(view, imageLoader);
        this.context = context;
    }

    @Override
    public void findViewById() {
        super.findViewById();
        mTvAveragePrice = (TextView) mView.findViewById(R.id.tv_average);
        mLlAveragePrice = (LinearLayout) mView.findViewById(R.id.ll__average);
        mTvCompeleteNum = (TextView) mView.findViewById(R.id.tv_compelete_num);
        mTvCancelNum = (TextView) mView.findViewById(R.id.tv_cancle_num);
        mTvCommandNum = (TextView) mView.findViewById(R.id.tv_command_num);
        mTvGoodCommand = (TextView) mView.findViewById(R.id.tv_good_num);
        mTvMiddleCommand = (TextView) mView.findViewById(R.id.tv_middle_num);
        mTvBadCommand = (TextView) mView.findViewById(R.id.tv_bad_num);
        mRlCallMobile = (RelativeLayout) mView.findViewById(R.id.rl_call_mobile);
        // The call row and the navigation icon are made clickable here. Their click actions are
        // attached later in setListener.
        mRlCallMobile.setClickable(true);
        mTvOpenCloseDescribe = (TextView) mView.findViewById(R.id.open_close_describe);
        mTvOpenCloseDescribe.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces all paint flags with underline only, so anti-aliasing has to be
        // switched back on afterwards.
        mTvOpenCloseDescribe.getPaint().setAntiAlias(true);
        mTvDescribe = (TextView) mView.findViewById(R.id.describe);
        mIvNavigation = (ImageView) mView.findViewById(R.id.iv_navigation);
        mIvNavigation.setClickable(true);
        mTvMobile = (TextView) mView.findViewById(R.id.tv_mobile);
        mTvSpot = (TextView) mView.findViewById(R.id.tv_spot);
        mTvAddress = (TextView) mView.findViewById(R.id.tv_address);
        mIvWifi = (ImageView) mView.findViewById(R.id.iv_wifi);
        mIvBashRoom = (ImageView) mView.findViewById(R.id.iv_bash_room);
        mRlCheckLevel = (RelativeLayout) mView.findViewById(R.id.rl_check_level);
    }

    @Override
    public void SetValue(List<Map<String, String>> mListItems, int position) {
        // The adapter uses this class only for position 0, so this is the header's map.
        Map<String, String> mListMap = mListItems.get(position);

        List<Map<String, String>> ListPic = new ArrayList<Map<String, String>>();
        // Pictures are skipped when descPic is absent, a Java null, or the string "null". In that
        // case the pager base gets an empty list.
        if (mListMap.containsKey("descPic") && (mListMap.get("descPic") != null)) {
            String picString = mListMap.get("descPic");
            // "a.jpg,b.jpg" gives two entries, "a.jpg" one.
            if (!"null".equals(picString)) {
                String[] pics = picString.split(",");
                for (String picture : pics) {
                    HashMap<String, String> picmap = new HashMap<>();
                    picmap.put("pic", picture);
                    ListPic.add(picmap);
                }
            }
        }
        super.SetValue(ListPic, position);


        // A "null" average hides the whole price block; an average of "58" shows "￥58". If the key
        // is absent, the block keeps its layout state.
        if (mListMap.containsKey("average")) {
            if (!"null".equals(mListMap.get("average"))) {
                mTvAveragePrice.setText("￥" + mListMap.get("average"));
            } else {
                mLlAveragePrice.setVisibility(View.GONE);
            }
        }
        // A "null" description clears the text and hides the expand/collapse toggle, since there
        // is nothing to expand.
        if (mListMap.containsKey("description")) {
            if (!("null".equals(mListMap.get("description")))) {
                mTvDescribe.setText(mListMap.get("description"));
            } else {
                mTvDescribe.setText("");
                mTvOpenCloseDescribe.setVisibility(View.GONE);

            }
        }
        // A "null" or missing mobile leaves the view's current text unchanged, and the call button
        // dials whatever that text is.
        if (mListMap.containsKey("mobile")) {
            if (!("null".equals(mListMap.get("mobile")))) {
                mTvMobile.setText(mListMap.get("mobile"));
            }
        }
        if (mListMap.containsKey("areaName")) {
            // Area and scenic names are joined without a separator, e.g. "A" and "B" show "AB". If
            // scenicName is absent or "null", the area name alone is shown.
            if (mListMap.containsKey("scenicName") && !("null".equals(mListMap.get("scenicName"))) && !("null".equals(mListMap.get("areaName")))) {
                mTvSpot.setText(mListMap.get("areaName") + mListMap.get("scenicName"));
            } else {
                // This branch shows the area name alone only when scenicName is missing or "null".
                // If areaName itself is "null", the spot text is left unchanged.
                if (!"null".equals(mListMap.get("areaName")) && (!mListMap.containsKey("scenicName") || "null".equals(mListMap.get("scenicName")))) {
                    mTvSpot.setText(mListMap.get("areaName"));
                }
            }
        }
        if (mListMap.containsKey("address")) {
            if (!("null".equals(mListMap.get("address")))) {
                mTvAddress.setText(mListMap.get("address"));
            }
        }
        // Only the exact value "0" hides the wifi icon; any other value, or no key, keeps it
        // visible. The bath room icon follows the same rule.
        if (mListMap.containsKey("wifi") && ("0".equals(mListMap.get("wifi")))) {
            mIvWifi.setVisibility(View.GONE);
        }
        if (mListMap.containsKey("bathRoom") && ("0".equals(mListMap.get("bathRoom")))) {
            mIvBashRoom.setVisibility(View.GONE);
        }
        if(mListMap.containsKey("completedCount")){
            if(!("null".equals(mListMap.get("completedCount")))){
                // Counts are shown in brackets, e.g. "12" becomes "(12)".
                mTvCompeleteNum.setText("("+mListMap.get("completedCount")+")");
            }
        }
        if(mListMap.containsKey("cancelledCount")){
            if(!("null".equals(mListMap.get("cancelledCount")))){
                mTvCancelNum.setText("("+mListMap.get("cancelledCount")+")");
            }
        }
        // Running total of ratings. For example, good 5, middle 2 and bad 1 display "(8)". A count
        // that is absent, "null" or a Java null adds nothing. A non-numeric count makes
        // Integer.valueOf throw NumberFormatException.
        int allcommandNum = 0;
        if (mListMap.containsKey("goodCount")) {
            if (!("null".equals(mListMap.get("goodCount")))) {
                mTvGoodCommand.setText("(" + mListMap.get("goodCount") + ")");
                // A Java null passes the outer "null" string test and is shown as "(null)", but
                // this check keeps it out of the sum.
                if (mListMap.get("goodCount") != null && !"null".equals(mListMap.get("goodCount"))) {
                    allcommandNum = allcommandNum + Integer.valueOf(mListMap.get("goodCount"));
                }
            }

        }
        if (mListMap.containsKey("middleCount")) {
            if (!("null".equals(mListMap.get("middleCount")))) {
                mTvMiddleCommand.setText("(" + mListMap.get("middleCount") + ")");
                if (mListMap.get("middleCount") != null && !"null".equals(mListMap.get("middleCount"))) {
                    allcommandNum = allcommandNum + Integer.valueOf(mListMap.get("middleCount"));
                }
            }

        }
        if (mListMap.containsKey("badCount")) {
            if (!("null".equals(mListMap.get("badCount")))) {
                mTvBadCommand.setText("(" + mListMap.get("badCount") + ")");
                if (mListMap.get("badCount") != null && !"null".equals(mListMap.get("badCount"))) {
                    allcommandNum = allcommandNum + Integer.valueOf(mListMap.get("badCount"));
                }
            }

        }
        mTvCommandNum.setText("("+allcommandNum+")");



        if (mListMap.containsKey("fname")) {
            if (!("null".equals(mListMap.get("fname")))) {
                businessName = mListMap.get("fname");
            }
        }

        if (mListMap.containsKey("userId")) {
            if (!("null".equals(mListMap.get("userId")))) {
                businessId = mListMap.get("userId");
            }
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        mTvOpenCloseDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding lifts the single-line limit and the ellipsis so the full text shows.
                // Collapsing caps the text at two lines with a trailing ellipsis. Each branch also
                // swaps the label and the arrow icon.
                if (!openState) {
                    mTvDescribe.setSingleLine(openState);
                    mTvDescribe.setEllipsize(null);
                    openState = true;
                    mTvOpenCloseDescribe.setText("收缩");
                    Drawable drawable = mView.getResources().getDrawable(R.drawable.arrow_up_green);
                    // setCompoundDrawables draws using the drawable's own bounds, so they must be
                    // set first or the arrow will not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvOpenCloseDescribe.setCompoundDrawables(drawable, null, null, null);
                } else {
                    mTvDescribe.setMaxLines(2);
                    mTvDescribe.setEllipsize(TextUtils.TruncateAt.END);
                    openState = false;
                    mTvOpenCloseDescribe.setText("展开");
                    Drawable drawable = mView.getResources().getDrawable(R.drawable.arrow_down_green);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvOpenCloseDescribe.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        mRlCallMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials at once without a dialer step, which needs the CALL_PHONE
                // permission. The number comes from the displayed text, not from the map.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mTvMobile.getText().toString()));
                context.startActivity(intent);
            }
        });
        mIvNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the business name goes to the route screen; no coordinates or address are
                // passed.
                Intent intent = new Intent(context,MapRouteActivity.class);
                intent.putExtra("businessName",businessName);
                context.startActivity(intent);
            }
        });
        mRlCheckLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, CheckOrderConditionActivity.class);
                intent.putExtra("businessId",businessId);
                // These values are the bracketed display strings, e.g. "(12)", not bare numbers.
                intent.putExtra("dealled",mTvCompeleteNum.getText().toString());
                intent.putExtra("cancelled",mTvCancelNum.getText().toString());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Does nothing here; every header action goes through the listeners attached in setListener.
     */
    @Override
    public void onClick(View v) {

    }
}
