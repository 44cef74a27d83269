/*
 * Screen for resetting a password by phone: the user enters a number, requests an SMS code, then
 * types the code and a new password twice and submits. Both buttons reach onViewClicked, which
 * dispatches by view id to getMsgCode or submit. Each of those sends a request through the app's
 * HTTP helper and, in an asyncHold callback, toasts the server's info text. A successful code
 * request starts the handler countdown that blocks the code button, and a successful submit closes
 * the activity. onDestroy clears the handler queue so no tick runs on a finished screen.
 */
package com.fennetra.what.app.enter.activity;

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
import butterknife.OnClick;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class ModifyPwdActivity extends BaseActivity {

    @BindView(R.id.forget_pwd_commonbar)
    CommonActionBar forgetPwdCommonbar;
    @BindView(R.id.forget_pwd_phone)
    EditText forgetPwdPhone;
    @BindView(R.id.forget_pwd_verification)
    EditText forgetPwdVerification;
    @BindView(R.id.forget_pwd_btn_verification)
    Button forgetPwdBtnVerification;
    @BindView(R.id.forget_pwd_new_pwd)
    EditText forgetPwdNewPwd;
    @BindView(R.id.forget_pwd_repeat_pwd)
    EditText forgetPwdRepeatPwd;
    @BindView(R.id.forget_pwd_submit)
    Button forgetPwdSubmit;

    /**
     * The what-value carried by every countdown tick; it is also used to drop a pending tick
     * before a countdown starts.
     */
    private static final int CHANGE_STATE = 1;
    /**
     * Seconds left on the countdown. handleMessage decrements it and puts it back to 30 once it
     * reaches zero.
     */
    private int time = 30;
    private String newMd5Pwd;
    private String repeatMd5Pwd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify);
        // Binding must follow setContentView so the required views exist, and it must come before
        // initView, which uses the action bar field.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops the queued one-second tick, which would otherwise keep rescheduling itself and
        // update the button after the screen closes.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initView() {
        // Any click on the action bar closes the screen without submitting.
        forgetPwdCommonbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @OnClick({R.id.forget_pwd_btn_verification, R.id.forget_pwd_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_btn_verification:
                getMsgCode();
                break;
            case R.id.forget_pwd_submit:
                submit();
                break;
        }
    }

    private void getMsgCode() {
        // Only emptiness is checked here; an empty field gets a prompt for the phone number, and
        // any other text goes to the server as typed.
        if (TextUtils.isEmpty(forgetPwdPhone.getText().toString())) {
            showToast("请输入手机号码");
        } else {
            getApp().getHttpUtil().getSmsCode(forgetPwdPhone.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                @Override
                public void asyncHold(ResultBean bean) {
                    // A null bean is ignored silently. Only code 200 counts as success, and both
                    // branches show the server's info text.
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            showToast(bean.getInfo());
                            // Clickability, not enabled state, blocks repeat requests during the
                            // countdown. The immediate message shows the first count at once.
                            forgetPwdBtnVerification.setClickable(false);
                            handler.removeMessages(CHANGE_STATE);
                            handler.sendEmptyMessage(CHANGE_STATE);
                        } else {
                            showToast(bean.getInfo());
                        }
                    }
                }
            });
        }
    }

    private void submit() {
        // Fields are checked in screen order (phone, code, new password, repeated password), and
        // only the first empty one is reported.
        if (TextUtils.isEmpty(forgetPwdPhone.getText().toString())) {
            showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(forgetPwdVerification.getText().toString())) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(forgetPwdNewPwd.getText().toString())) {
            showToast("请输入新密码");
        } else if (TextUtils.isEmpty(forgetPwdRepeatPwd.getText().toString())) {
            showToast("请重新输入密码");
        }

        else {
            // Passwords are sent as md5(sha1(md5(password + salt)))
            newMd5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(forgetPwdNewPwd.getText().toString() + "PASSWORD_SALT_PLACEHOLDER")));
            // Both entries go through the same hashing chain and are sent together with the phone
            // and code as typed.
            repeatMd5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(forgetPwdRepeatPwd.getText().toString() + "PASSWORD_SALT_PLACEHOLDER")));
            getApp().getHttpUtil().getRetrieve(forgetPwdPhone.getText().toString(), forgetPwdVerification.getText().toString(), newMd5Pwd, repeatMd5Pwd, new IAppCommonBeanHolder<ResultBean>() {
                @Override
                public void asyncHold(ResultBean bean) {
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            showToast(bean.getInfo());
                            // Success closes the screen after the toast. A failure leaves every
                            // field filled for another try.
                            finish();
                        } else {
                            showToast(bean.getInfo());
                        }
                    }
                }
            });
        }
    }

    // Counts the verification button down once per second, then re-enables it
    private Handler handler = new Handler() {
        // The first tick shows "30秒" and leaves time at 29. Each later tick, a second apart, shows
        // the next lower value. The tick that shows "1秒" drops time to 0, so it re-enables the
        // button and restores its label at once, about 29 seconds after the first tick. The
        // handler uses the looper of the thread that builds the activity, which is the main
        // thread, so it may touch views.
        @Override
        public void handleMessage(Message msg) {
            forgetPwdBtnVerification.setText(time + "秒");
            time--;
            if (time <= 0) {
                forgetPwdBtnVerification.setClickable(true);
                forgetPwdBtnVerification.setText("获取验证码");
                time = 30;
            } else {
                handler.sendEmptyMessageDelayed(CHANGE_STATE, 1000);
            }
        }
    };
}
