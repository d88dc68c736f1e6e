/*
 * Test login screen. A click copies the mobile and password text into a TestLoginWeb and POSTs it
 * through WebStatus. Any reply routed to success opens TestGetInfoActivity, so the info requests
 * there are sent after this login; failures are only logged.
 */
package com.selmelio.order.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.selmelio.order.R;
import com.selmelio.web.WebStatueListener;
import com.selmelio.web.WebStatus;
import com.xy.base.BaseTitleFragment;

public class TestLoginFragment extends BaseTitleFragment {
    private EditText mEtMobile;
    private EditText mEtPassword;
    private Button mBtnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The null parent skips the container's layout params for the root; mView keeps the view
        // for the lookups in findViewById.
        mView = inflater.inflate(R.layout.test_fragment_login, null);
        return mView;
    }

    @Override
    protected void initWebData() {
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        mBtnLogin = (Button) mView.findViewById(R.id.btn_login);
        mEtMobile = (EditText) mView.findViewById(R.id.et_mobile);
        mEtPassword = (EditText) mView.findViewById(R.id.et_password);
    }

    @Override
    protected void setTitle() {
    }

    @Override
    protected void setListener() {
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field text is read at click time and passed unvalidated, so an empty field
                // reaches the setters as an empty string.
                TestLoginWeb loginData = new TestLoginWeb(mActivity);
                loginData.setMobile(mEtMobile.getText().toString());
                loginData.setPassword(mEtPassword.getText().toString());
                WebStatus webStatus = new WebStatus(mActivity);
                // This passes true as the third argument, as autoLogin in TestRegisterFragment
                // does, while the info and avatar GETs pass false.
                webStatus.getData(Request.Method.POST, loginData, true);
                webStatus.setWebStatueListener(new WebStatueListener() {
                    @Override
                    public void success(String result) {
                        Log.e("success", "result:" + result);
                        Intent intent = new Intent(getActivity(), TestGetInfoActivity.class);
                        getActivity().startActivity(intent);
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
