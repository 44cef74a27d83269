/*
 * Lets a signed-in user set a wallet payment password after confirming a phone number with an SMS
 * code. The code button requests an SMS for the entered phone, then starts a 30-second countdown
 * driven by a Handler that re-posts itself every second. The submit button sends the token, code,
 * phone and both password entries to the server. A 200 reply shows the server message, broadcasts
 * a "wxPay" intent and closes the screen.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * 钱包支付密码
 */
public class WalletPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.forget_pwd_commonbar)
    CommonActionBar mPwdCommonbar;
    @BindView(R.id.forget_pwd_phone)
    EditText mPwdPhone;
    @BindView(R.id.forget_pwd_verification)
    EditText mPwdVerification;
    @BindView(R.id.forget_pwd_btn_verification)
    Button mPwdBtnVerification;
    @BindView(R.id.forget_pwd_new_pwd)
    EditText mPwdNewPwd;
    @BindView(R.id.forget_pwd_repeat_pwd)
    EditText mPwdRepeatPwd;
    @BindView(R.id.forget_pwd_submit)
    Button mPwdSubmit;
    private String uid;

    private static final int CHANGE_STATE = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);
        // The stored "token" is passed as uid to the set-password call.
        uid = getApp().getShareDataStr("token");
        mPwdCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initClick();
    }

    private void initClick() {
        mPwdBtnVerification.setOnClickListener(this);
        mPwdSubmit.setOnClickListener(this);
    }

    /**
     * time holds the seconds still to be shown on the code button and is shared between the
     * countdown and its reset.
     */
    private int time = 30;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            mPwdBtnVerification.setText(time + "秒");
            time--;
            if (time <= 0) {
                mPwdBtnVerification.setClickable(true);
                mPwdBtnVerification.setText("获取验证码");
                time = 30;
            } else {
                handler.sendEmptyMessageDelayed(CHANGE_STATE, 1000);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_pwd_btn_verification:       // 发送获取验证码信息
                // An empty phone field is caught here, before any request is sent.
                if (TextUtils.isEmpty(mPwdPhone.getText().toString())) {
                    showToast("请输入手机号");
                } else {
                    getApp().getHttpUtil().getSmsCode(mPwdPhone.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                        @Override
                        public void asyncHold(ResultBean bean) {
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    showToast("验证码已发送");
                                } else {
                                    showToast(bean.getInfo());
                                }
                                // The button is locked and the countdown starts after any non-null
                                // reply, including a failure code. A null reply leaves the button
                                // usable and shows nothing.
                                mPwdBtnVerification.setClickable(false);
                                handler.sendEmptyMessage(CHANGE_STATE);
                            }
                        }
                    });
                }
                break;
            case R.id.forget_pwd_submit:           // 提交数据
                // The values are sent as typed. Nothing here checks that the fields are filled or
                // that the two passwords match.
                loadingDialog.show();

                getApp().getHttpUtil().getSetPayPwd(uid, mPwdVerification.getText().toString(), mPwdPhone.getText().toString(),
                        mPwdNewPwd.getText().toString(), mPwdRepeatPwd.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                            @Override
                            public void asyncHold(ResultBean bean) {
                                // A null reply only dismisses the dialog and shows no message.
                                loadingDialog.dismiss();
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        showToast(bean.getInfo());
                                        // The "wxPay" action is broadcast before finishing, so any
                                        // receiver registered for it hears of the success.
                                        sendBroadcast(new Intent("wxPay"));
                                        finish();
                                    } else {
                                        showToast(bean.getInfo());
                                    }
                                }


                            }
                        });

                break;
        }
    }
}
