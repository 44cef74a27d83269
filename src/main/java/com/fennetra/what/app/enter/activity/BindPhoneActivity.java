/*
 * Takes a phone number and an SMS code. It asks HttpUtil to send the code, then to bind the number
 * to the uid stored under "token". A reply to the code request disables the code button and starts
 * a Handler countdown that relabels it each second until it is restored. A bind reply with code
 * 200 closes the screen. Replies arrive through IAppCommonBeanHolder, and a null bean is ignored
 * without any message.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * Binds a phone number to the account with an SMS code.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEdtPhone;
    private EditText mEdtCode;
    private Button mBtnCode;

    private static final int CHANGE_STATE = 1;
    /**
     * Seconds left in the countdown. It is reset to 30 when the countdown ends, so the next
     * request starts from the full value.
     */
    private int time = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.bind_phone_commonbar);
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEdtPhone = (EditText) findViewById(R.id.bind_phone_edt_phone);
        mEdtCode = (EditText) findViewById(R.id.bind_phone_edt_code);
        mBtnCode = (Button) findViewById(R.id.bind_phone_btn_code);
        mBtnCode.setOnClickListener(this);
        findViewById(R.id.bind_phone_btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_phone_btn_code:
                getMsgCode();
                break;
            case R.id.bind_phone_btn_submit:
                submit();
                break;
        }
    }

    private void getMsgCode() {
        // Only emptiness is checked; the format of the number is left to the server.
        if (TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            showToast("请输入手机号码");
        } else {
            getApp().getHttpUtil().getSmsCode(mEdtPhone.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                @Override
                public void asyncHold(ResultBean bean) {
                    // Any non-null reply, whatever its code, shows its info and locks the button
                    // for the countdown.
                    if (bean != null) {
                        showToast(bean.getInfo());
                        mBtnCode.setClickable(false);
                        // The first message runs at once and shows "30秒"; each later one is posted
                        // a second after the previous.
                        handler.sendEmptyMessage(CHANGE_STATE);
                    }
                }
            });
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(mEdtCode.getText().toString())) {
            showToast("请输入验证码");
        } else {
            // The uid stored at login under "token" identifies the account; it is "" if no login
            // has stored one.
            getApp().getHttpUtil().bindPhone(getApp().getShareDataStr("token"), mEdtPhone.getText().toString(),
                    mEdtCode.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                        @Override
                        public void asyncHold(ResultBean bean) {
                            if (bean != null) {
                                showToast(bean.getInfo());
                                // Any other code keeps the screen open, so the user can correct
                                // the number or code and submit again.
                                if (bean.getCode() == 200) {
                                    finish();
                                }
                            }
                        }
                    });
        }
    }

    // Counts the code button down once per second, then re-enables it
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace: the label shows 30 down to 2, one second apart. On the tick that shows 1,
            // time drops to 0 and the label is replaced at once, so the button stays locked for
            // about 29 seconds.
            mBtnCode.setText(time + "秒");
            time--;
            if (time <= 0) {
                mBtnCode.setClickable(true);
                mBtnCode.setText("获取验证码");
                time = 30;
            } else {
                handler.sendEmptyMessageDelayed(CHANGE_STATE, 1000);
            }
        }
    };
}
