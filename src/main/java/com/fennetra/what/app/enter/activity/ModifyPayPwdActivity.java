/*
 * Screen for changing the wallet payment password. onCreate binds views, reads the uid from the
 * app's shared data under "token", lets the action bar's left image close the screen, and routes
 * the submit button to onClick. onClick checks that the old, new and repeated fields are filled in
 * that order, then sends all three with the uid through the HTTP helper. On code 200 it broadcasts
 * the action "wxPay" and closes.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class ModifyPayPwdActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.forget_pwd_commonbar)
    CommonActionBar forgetPwdCommonbar;
    @BindView(R.id.forget_pwd_old_pwd)
    EditText forgetPwdOldPwd;
    @BindView(R.id.wallet_pwd_new_pwd)
    EditText walletPwdNewPwd;
    @BindView(R.id.wallet_pwd_repeat_pwd)
    EditText walletPwdRepeatPwd;
    @BindView(R.id.wallet_pwd_submit)
    Button walletPwdSubmit;
    /**
     * Read once in onCreate from the "token" entry and passed as the first argument of
     * getModifyPayPwd.
     */
    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pay_password);
        ButterKnife.bind(this);
        uid = getApp().getShareDataStr("token");
        // Here only the bar's left image closes the screen, unlike ForgetPwdActivity, where the
        // whole bar does.
        forgetPwdCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        walletPwdSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wallet_pwd_submit:
                // The first empty field stops the submit with its own prompt, and each field's
                // text goes to getModifyPayPwd as entered.
                if (TextUtils.isEmpty(forgetPwdOldPwd.getText().toString())) {
                    showToast("请输入原支付密码");
                } else if (TextUtils.isEmpty(walletPwdNewPwd.getText().toString())) {
                    showToast("请输入新密码");
                } else if (TextUtils.isEmpty(walletPwdRepeatPwd.getText().toString())) {
                    showToast("请重新输入新密");
                } else {
                    getApp().getHttpUtil().getModifyPayPwd(uid,forgetPwdOldPwd.getText().toString(),walletPwdNewPwd.getText().toString(),
                            walletPwdRepeatPwd.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                        @Override
                        public void asyncHold(ResultBean bean) {
                            // A null reply is dropped with no message, and the screen stays open.
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    showToast(bean.getInfo());
                                    // The broadcast goes out before finish, so any receiver
                                    // registered for "wxPay" hears of the success.
                                    Intent intent = new Intent();
                                    intent.setAction("wxPay");
                                    sendBroadcast(intent);
                                    finish();
                                }else {
                                    showToast(bean.getInfo());
                                }
                            }
                        }
                    });
                }

                break;
        }
    }
}
