/*
 * Test screen with three buttons. One sends the user info request and shows the raw reply in
 * mTvInfo, one opens TestUserInfoActivity, and one sends the avatar request and shows its raw
 * reply in mTvAvatar. setListener depends on findViewById having run first, because it
 * dereferences the button fields that findViewById assigns. Nothing is requested when the screen
 * opens, and failures only reach the log.
 */
package com.selmelio.order.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.xy.base.BaseTitleFragment;

public class TestGetInfoFragment extends BaseTitleFragment {
    private Button mBtnGet;
    private TextView mTvInfo;
    private Button mBtnUserInfo;
    private Button mBtnGetAvatar;
    private TextView mTvAvatar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the XML root's layout_* params are not resolved
        // against container. The view is kept in mView so that findViewById can look up children
        // in it.
        mView = inflater.inflate(R.layout.test_fragment_getinfo, null);
        return mView;
    }

    @Override
    protected void initWebData() {
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mTvInfo = (TextView) mView.findViewById(R.id.tv_info);
        mBtnGet = (Button) mView.findViewById(R.id.btn_get);
        mBtnUserInfo = (Button) mView.findViewById(R.id.btn_user_info);
        mBtnGetAvatar = (Button) mView.findViewById(R.id.btn_get_avatar);
        mTvAvatar = (TextView) mView.findViewById(R.id.tv_avatar);
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void setListener() {
        // Each click builds a new TestGetInfoWeb and WebStatus, so repeated clicks send
        // independent GET requests, and each reply overwrites mTvInfo.
        mBtnGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestGetInfoWeb infoData = new TestGetInfoWeb(mActivity);
                WebStatus webStatus = new WebStatus(mActivity);
                webStatus.getData(Request.Method.GET, infoData, false);
                // success writes the unparsed response string, failed only logs and reLogin does
                // nothing. On an error the text view therefore keeps its previous content.
                webStatus.setWebStatueListener(new WebStatueListener() {
                    @Override
                    public void success(String result) {
                        Log.e("success", "result:" + result);
                        mTvInfo.setText(result);
                    }

                    @Override
                    public void failed() {
                        Log.e("finish", "finish:");
                    }

                    @Override
                    public void reLogin() {
                    }
                });
            }
        });
        // Starting the activity goes through getActivity(), which returns null once the fragment
        // is detached, so this needs the fragment to be attached.
        mBtnUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TestUserInfoActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // Same flow as mBtnGet, but it uses TestGetAvatarWeb and writes to mTvAvatar, so the two
        // replies never overwrite each other.
        mBtnGetAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestGetAvatarWeb avatarData = new TestGetAvatarWeb(mActivity);
                WebStatus webStatus = new WebStatus(mActivity);
                webStatus.getData(Request.Method.GET, avatarData, false);
                webStatus.setWebStatueListener(new WebStatueListener() {
                    @Override
                    public void success(String result) {
                        Log.e("success", "result:" + result);
                        mTvAvatar.setText(result);
                    }

                    @Override
                    public void failed() {
                        Log.e("finish", "finish:");
                    }

                    @Override
                    public void reLogin() {
                    }
                });
            }
        });
    }
}
