/*
 * Screen for resetting a forgotten password with a phone number and an SMS code. onCreate inflates
 * the layout, binds views, and builds a UserForgetPresenter with this activity as its view. Both
 * buttons go through onViewClicked to the presenter, which reads input through the getters and
 * answers through the IUserForgetView callbacks such as showSmsCodeResult and showResetResult. A
 * successful code request disables the code button and starts a once-a-second countdown kept in
 * the shared time field. onDestroy releases the presenter and drops pending countdown messages.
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
import com.fennetra.what.app.enter.interf.IUserForgetView;
import com.fennetra.what.app.enter.model.UserForgetPresenter;
import com.fennetra.what.app.enter.utils.Constant;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class ForgetPwdActivity extends BaseActivity implements IUserForgetView {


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
     * Seconds left on the code-button countdown; the handler puts it back to 30 when a countdown
     * ends.
     */
    private int time = 30;
    /**
     * The only message code the countdown handler sends or removes.
     */
    private static final int CHANGE_STATE = 1;
    /**
     * Hashed new and repeated passwords, set by submit just before they are sent.
     */
    private String newMd5Pwd;
    private String repeatMd5Pwd;
    private UserForgetPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // Binding must come before initView, which uses forgetPwdCommonbar.
        ButterKnife.bind(this);
        initView();
        presenter = new UserForgetPresenter(this);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        // Removing every pending message stops a running countdown from touching the button after
        // the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each message shows the count on the button, then decrements it. From 30, message 1 shows
     * "30秒" and leaves 29, and so on until message 29 shows "2秒" and leaves 1. Message 30, about
     * 29 seconds after the start, writes "1秒", drops time to 0, then at once re-enables the
     * button, restores the prompt text and resets time to 30 without scheduling another tick.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            forgetPwdBtnVerification.setText(time+"秒");
            time --;
            if (time<=0) {
                forgetPwdBtnVerification.setClickable(true);
                forgetPwdBtnVerification.setText("获取验证码");
                time = 30;
            } else {
                handler.sendEmptyMessageDelayed(CHANGE_STATE,1000);
            }
        }
    };

    private void initView() {
        // A tap anywhere on the action bar closes the screen.
        forgetPwdCommonbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Both buttons share this handler, and the view id chooses the presenter call.
     */
    @OnClick({R.id.forget_pwd_btn_verification, R.id.forget_pwd_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_btn_verification:
                presenter.getSmsCode();
                break;
            case R.id.forget_pwd_submit:
                presenter.commitNewPassword();
                break;
        }
    }

    /**
     * Asks for an SMS code directly through the app's HTTP helper. An empty phone field only shows
     * a prompt, and a null reply is ignored. Code 200 starts the same countdown as
     * showSmsCodeResult, and the server's message is shown either way.
     */
    private void getMsgCode() {
        if (TextUtils.isEmpty(forgetPwdPhone.getText().toString())) {
            showToast("请输入手机号码");
        } else {
            getApp().getHttpUtil().getSmsCode(forgetPwdPhone.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                @Override
                public void asyncHold(ResultBean bean) {
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            showToast(bean.getInfo());
                            forgetPwdBtnVerification.setClickable(false);
                            // Clearing queued ticks first restarts the countdown, instead of
                            // leaving two message chains that would each decrement time.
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

    /**
     * Checks the phone, code, new and repeated fields in that order and stops at the first empty
     * one with its own prompt. Otherwise it hashes each password as md5(sha1(md5(text + fixed
     * suffix))) and sends both with the phone and code. A reply with code 200 closes the screen.
     */
    private void submit() {
        if (TextUtils.isEmpty(forgetPwdPhone.getText().toString())) {
            showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(forgetPwdVerification.getText().toString())) {
            showToast("请输入验证码");
        }  else if (TextUtils.isEmpty(forgetPwdNewPwd.getText().toString())) {
            showToast("请输入新密码");
        } else if (TextUtils.isEmpty(forgetPwdRepeatPwd.getText().toString())) {
            showToast("请重新输入密码");
        } else {
            newMd5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(forgetPwdNewPwd.getText().toString() + "PASSWORD_SALT_PLACEHOLDER")));
            repeatMd5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(forgetPwdRepeatPwd.getText().toString() + "PASSWORD_SALT_PLACEHOLDER")));
            getApp().getHttpUtil().getRetrieve(forgetPwdPhone.getText().toString(),forgetPwdVerification.getText().toString(),
                    newMd5Pwd, repeatMd5Pwd, new IAppCommonBeanHolder<ResultBean>() {
                @Override
                public void asyncHold(ResultBean bean) {
                    if (bean != null) {
                        if (bean.getCode() == 200) {
                            showToast(bean.getInfo());
                            finish();
                        } else {
                            showToast(bean.getInfo());
                        }
                    }
                }
            });
        }
    }

    @Override
    public String getPhone() {
        return forgetPwdPhone.getText().toString();
    }

    @Override
    public String getPassword() {
        return forgetPwdNewPwd.getText().toString();
    }

    @Override
    public String getRepeatPassword() {
        return forgetPwdRepeatPwd.getText().toString();
    }

    @Override
    public String getVerificationCode() {
        return forgetPwdVerification.getText().toString();
    }

    @Override
    public String getAppKey() {
        // The app key comes from the app's shared data under Constant.APP_KEY.
        return getApp().getShareDataStr(Constant.APP_KEY);
    }

    @Override
    public void showFailedError() {
        showToast("服务器连接中断");
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showResetResult(ResultBean resultBean) {
        showToast(resultBean.getInfo());
        if (resultBean.getCode() == 200) {
            finish();
        }
    }

    @Override
    public void passwordIsEmpty() {
        showToast("请输入新密码");
    }

    @Override
    public void passwordNotEquals() {
        showToast("两次输入的密码不一致");
    }

    @Override
    public void verficationCodeIsEmpty() {
        showToast("请输入验证码");
    }

    @Override
    public void userIsEmpty() {
        showToast("请输入手机号码");
    }

    @Override
    public void userIsWrong() {
        showToast("请输入正确的手机号码");
    }

    @Override
    public void showSmsCodeResult(ResultBean resultBean) {
        showToast(resultBean.getInfo());
        if (resultBean.getCode() == 200) {
            forgetPwdBtnVerification.setClickable(false);
            handler.removeMessages(CHANGE_STATE);
            handler.sendEmptyMessage(CHANGE_STATE);
        }
    }
}
