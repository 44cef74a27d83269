/*
 * Collects a name, a phone number and a WeChat account, and submits them through
 * HttpUtil.bindWeiXin together with the uid read from "token" at creation. Each tap on the bar's
 * right text shows the loading dialog. Whichever branch ends the attempt dismisses it: an
 * empty-field check or the network callback. A reply with code 200 broadcasts an Intent with
 * action "upBindInfo" and closes the screen; any other reply only shows its info.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * Form that binds the WeChat account typed into binEdtWeixin, together with name and phone. The
 * bar's left image closes the screen and its right text submits.
 */
public class BindWeiXinActivity extends BaseActivity {

    CommonActionBar bindWeixnCommonbar;
    EditText binEdtName;
    EditText binEdtPhone;
    EditText binEdtWeixin;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_weixin);
        bindWeixnCommonbar = (CommonActionBar) findViewById(R.id.bind_weixn_commonbar);
        binEdtName = (EditText) findViewById(R.id.bin_edt_name);
        binEdtPhone = (EditText) findViewById(R.id.bin_edt_phone);
        binEdtWeixin = (EditText) findViewById(R.id.bin_edt_weixin);
        // Read once at creation; it is an empty string when no login has stored a token.
        uid = getApp().getShareDataStr("token");
        initView();
    }

    private void initView() {
        bindWeixnCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindWeixnCommonbar.getTv_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, so each early branch below must dismiss
                // it itself. A new branch without a dismiss would leave the dialog up.
                loadingDialog.show();
                // Fields are checked in the order name, phone, account, and only the first empty
                // one is reported.
                if (TextUtils.isEmpty(binEdtName.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(binEdtPhone.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入电话号码");
                } else if (TextUtils.isEmpty(binEdtWeixin.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入微信号");
                } else {
                    // Arguments go as uid, account, phone, name.
                    getApp().getHttpUtil().bindWeiXin(uid, binEdtWeixin.getText().toString(),
                            binEdtPhone.getText().toString(), binEdtName.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                                @Override
                                public void asyncHold(ResultBean bean) {
                                    // Dismissed first, so the dialog also closes on a null reply,
                                    // which shows nothing else.
                                    loadingDialog.dismiss();
                                    if (bean != null) {
                                        if (bean.getCode() == 200) {
                                            showToast(bean.getInfo());
                                            // Sent before finish, so receivers get the broadcast
                                            // while this screen is still closing.
                                            sendBroadcast(new Intent("upBindInfo"));
                                            finish();
                                        } else {
                                            showToast(bean.getInfo());
                                        }
                                    }
                                }
                            });
                }
            }
        });
    }
}
