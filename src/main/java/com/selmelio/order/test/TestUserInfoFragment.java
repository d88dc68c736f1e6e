/*
 * Test screen that skips WebStatus and sends a user-info change request directly through the
 * HttpUtil singleton. The request carries fixed form fields, a file from external storage and a
 * Cookie header built from stored session data. The fragment is its own HttpListener:
 * requestFinish shows the reply in mTvText, and requestFailed only logs.
 */
package com.selmelio.order.test;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dll.http.HttpListener;
import com.dll.http.HttpRequest;
import com.dll.http.HttpRequestFactory;
import com.dll.http.HttpUtil;
import com.selmelio.order.ReadUserData;
import com.selmelio.order.R;
import com.xy.base.BaseTitleFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TestUserInfoFragment extends BaseTitleFragment implements HttpListener {
    private TextView mTvText;
    private Button button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.test_fragment_userinfo, null);
        return mView;
    }

    @Override
    protected void initWebData() {
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mTvText = (TextView) mView.findViewById(R.id.tv_text);
        button = (Button) mView.findViewById(R.id.btn_get);
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void setListener() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> header = new HashMap<String, String>();// HttpHead列表
                // The header value has the form name=value, with the name from
                // ReadUserData.getSessionId and the value from ReadUserData.getCookie, both read
                // again on each click.
                header.put("Cookie", ReadUserData.getSessionId(mActivity) + "=" + ReadUserData.getCookie(mActivity));

                String mUrl = "http://203.0.113.10:8080/qd/user/info/change";
                // Form fields are fixed test values and are not taken from the UI.
                Map<String, String> mListParams = new HashMap<String, String>();
                mListParams.put("sex", "1");
                mListParams.put("area", "1");
                mListParams.put("userLevel", "1");
                mListParams.put("nickName", "昵称");

                Map<String, File> listF = new HashMap<String, File>();
                // Path is the external storage root joined with /test.png, attached under the form
                // key "file".
                File file = new File(Environment.getExternalStorageDirectory() + "/test.png");
                listF.put("file", file);
                HttpRequest httpRequest = HttpRequestFactory.createRequest(mUrl, mActivity, mListParams,
                        TestUserInfoFragment.this, listF);// 传入Post参数的
                // Headers are added after the request is created but before executeRequest, so the
                // Cookie is sent with this request.
                httpRequest.addRequestHeaders(header);
                HttpUtil.getInstance().executeRequest(httpRequest);
            }
        });
    }

    @Override
    public void requestFinish(HttpRequest httpRequest, String responseMessage) {
        // Receives the callback because this fragment was passed as the listener to createRequest;
        // the raw reply replaces the text.
        Log.e("requestFinish", "requestFinish:" + responseMessage);
        mTvText.setText(responseMessage);
    }

    @Override
    public void requestFailed(HttpRequest httpRequest, Exception e) {
        Log.e("requestFailed", "requestFailed" + e.toString());
    }
}
