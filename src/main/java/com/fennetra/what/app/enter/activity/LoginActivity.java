/*
 * Signs the user in three ways, and all three end in onLogin. The first is phone and password; the
 * second is a registration that also needs an SMS code. The third is a third-party sign-in through
 * UMShareAPI, whose profile map is posted to getShareLoginInfo. Passwords are hashed on the device
 * before either request. onLogin saves the account data, picks the next screen by account type and
 * finishes. onActivityResult must forward to UMShareAPI, or the third-party flow never reports
 * back.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.LoginBean;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.ShareLoginBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.Constant;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Phone and password login, with a register mode (SMS code) and WeChat/QQ sign-in. Every way in
 * stores the uid, signing key and account type, then opens the screen for that type.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The only message code the handler posts; handleMessage does not check it and acts on every
     * message.
     */
    private static final int CHANGE_STATE = 1;
    private int time = 60;
    /**
     * Starts false, so the screen opens in login mode; it is flipped by the mode text.
     */
    private boolean isRegist;
    private CommonActionBar mBar;
    private EditText mEdtPhone;
    private EditText mEdtCode;
    private EditText mEdtPwd;
    private LinearLayout mLinCode;
    private Button mBtnCode;
    private Button mBtnSubmit;
    private TextView mTetMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mBar = (CommonActionBar) findViewById(R.id.login_commonbar);
        mEdtPhone = (EditText) findViewById(R.id.login_phone);
        mEdtCode = (EditText) findViewById(R.id.login_code);
        mEdtPwd = (EditText) findViewById(R.id.login_pwd);
        mLinCode = (LinearLayout) findViewById(R.id.login_lin_code);
        mBtnCode = (Button) findViewById(R.id.login_btn_code);
        mBtnSubmit = (Button) findViewById(R.id.login_submit);
        mTetMode = (TextView) findViewById(R.id.login_tet_mode);
        // The shared listener matches this image in onClick by the id iv_common_actionbar_left.
        mBar.getImage_common_actionbar_Left().setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mTetMode.setOnClickListener(this);
        findViewById(R.id.login_tet_forget).setOnClickListener(this);
        findViewById(R.id.login_tet_weixin).setOnClickListener(this);
        findViewById(R.id.login_tet_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_actionbar_left:
                finish();
                break;
            case R.id.login_tet_mode:
                // Switches between login and register; only register asks for the SMS code.
                isRegist = !isRegist;
                mLinCode.setVisibility(isRegist ? View.VISIBLE : View.GONE);
                mBar.setTv_common_actionbar_center_Text(isRegist ? "注册" : "登录");
                mBtnSubmit.setText(isRegist ? "注册" : "登录");
                mTetMode.setText(isRegist ? "已有账号登录" : "注册账号");
                break;
            case R.id.login_btn_code:
                getMsgCode();
                break;
            case R.id.login_submit:
                submit();
                break;
            case R.id.login_tet_forget:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.login_tet_weixin:
                // The result comes back on umAuthListener after the platform screen returns
                // through onActivityResult.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_tet_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
        }
    }

    private void getMsgCode() {
        if (TextUtils.isEmpty(mEdtPhone.getText().toString())) {
            showToast("请输入手机号码");
        } else {
            getApp().getHttpUtil().getSmsCode(mEdtPhone.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                @Override
                public void asyncHold(ResultBean bean) {
                    if (bean != null) {
                        showToast(bean.getInfo());
                        // Only code 200 starts the countdown, so a refused request leaves the
                        // button usable for another try.
                        if (bean.getCode() == 200) {
                            mBtnCode.setClickable(false);
                            handler.sendEmptyMessage(CHANGE_STATE);
                        }
                    } else {
                        showToast("连接失败,请检查网络");
                    }
                }
            });
        }
    }

    private void submit() {
        String phone = mEdtPhone.getText().toString();
        String pwd = mEdtPwd.getText().toString();
        String code = mEdtCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号码");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码");
        } else if (isRegist && TextUtils.isEmpty(code)) {
            showToast("请输入验证码");
        } else {
            // Passwords are sent as md5(sha1(md5(password + salt)))
            String md5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(pwd + "PASSWORD_SALT_PLACEHOLDER")));
            // A single holder serves both requests, so login and registration share the onLogin
            // result handling.
            IAppCommonBeanHolder<LoginBean> holder = new IAppCommonBeanHolder<LoginBean>() {
                @Override
                public void asyncHold(LoginBean bean) {
                    onLogin(bean);
                }
            };
            if (isRegist) {
                getApp().getHttpUtil().regist(phone, md5Pwd, code, holder);
            } else {
                // Only login sends Constant.deviceToken, the ANDROID_ID taken in App.onCreate;
                // regist does not.
                getApp().getHttpUtil().login(phone, md5Pwd, Constant.deviceToken, holder);
            }
        }
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Types as in the account binding: "1" QQ, "2" WeChat. Only QQ sends its openid.
            boolean qq = share_media == SHARE_MEDIA.QQ;
            // The keys "name", "iconurl", "uid" and "openid" are read from the returned profile
            // map; Map.get yields null for any key that is missing.
            getApp().getHttpUtil().getShareLoginInfo(map.get("name"), map.get("iconurl"), map.get("uid"), qq ? "1" : "2",
                    qq ? map.get("openid") : "", new IAppCommonBeanHolder<ShareLoginBean>() {
                        @Override
                        public void asyncHold(ShareLoginBean bean) {
                            // This compiles only because ShareLoginBean is a LoginBean, so
                            // third-party and password logins route through the same code.
                            onLogin(bean);
                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        }
    };

    /**
     * Stores the account and routes by its type as WelcomeActivity does; an unknown type stays here.
     */
    private void onLogin(LoginBean bean) {
        // A null bean stands for a failed request and is reported as a connection failure.
        if (bean == null) {
            showToast("连接失败,请检查网络");
        } else if (bean.getCode() != 200) {
            showToast(bean.getInfo());
        } else {
            // On code 200, getData is dereferenced without a null check.
            int type = bean.getData().getType();
            getApp().setShareData("token", bean.getData().getUid());
            getApp().setShareData(Constant.APP_KEY, bean.getData().getKey());
            // Stored as an Integer, so it must be read back with getShareDataInt.
            getApp().setShareData("usertype", type);
            Intent intent;
            // Example: type 3 opens CheckStatusActivity with the extra "3", which shows the
            // refused state and the retry button. Type 4 opens SponsorCertificationActivity with
            // "1".
            switch (type) {
                case 1:
                    intent = new Intent(context, MainActivity.class);
                    break;
                case 2:
                case 3:
                    intent = new Intent(context, CheckStatusActivity.class);
                    intent.putExtra("type", type + "");
                    break;
                case 4:
                    intent = new Intent(context, SponsorCertificationActivity.class);
                    intent.putExtra("type", "1");
                    break;
                default:
                    // The uid, key and type saved above stay stored even though no screen opens
                    // and this screen stays.
                    return;
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call UMShareAPI never sees the platform's reply, and umAuthListener is
        // never invoked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // Counts the code button down once per second, then re-enables it
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same countdown as BindPhoneActivity, but from 60: the label shows 60 down to 2, and
            // the button is locked for about 59 seconds.
            mBtnCode.setText(time + "秒");
            time--;
            if (time <= 0) {
                mBtnCode.setClickable(true);
                mBtnCode.setText("获取验证码");
                time = 60;
            } else {
                handler.sendEmptyMessageDelayed(CHANGE_STATE, 1000);
            }
        }
    };
}
