/*
 * Collects a name, a phone number and an account text, and submits them with the stored token as
 * uid through the app's HTTP helper. The header bar's left icon closes the screen, and its right
 * text validates the fields and sends the request. On a reply with code 200 it shows the info,
 * broadcasts "upBindInfo" and closes. Any other code only shows the info.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class BindZhiFuBaoActivity extends BaseActivity {

    @BindView(R.id.bind_weixn_commonbar)
    CommonActionBar bindWeixnCommonbar;
    @BindView(R.id.bin_edt_name)
    EditText binEdtName;
    @BindView(R.id.bin_edt_phone)
    EditText binEdtPhone;
    @BindView(R.id.bin_edt_zhifubao)
    EditText binEdtZhifubao;
    /**
     * Read once in onCreate from shared data under the key "token" and sent as bindZhiFuBao's
     * first argument.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_zhifubao);
        ButterKnife.bind(this);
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
                // The dialog is shown before the checks, so each empty-field branch must dismiss
                // it. Only the first empty field, in branch order, is reported.
                loadingDialog.show();
                if (TextUtils.isEmpty(binEdtName.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(binEdtPhone.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入电话号码");
                } else if (TextUtils.isEmpty(binEdtZhifubao.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入支付宝账号");
                } else {
                    // Arguments go in the order uid, account, phone, name, unlike the screen
                    // order. The callback closes the dialog first, so a null bean ends with no
                    // toast.
                    getApp().getHttpUtil().bindZhiFuBao(uid, binEdtZhifubao.getText().toString(),
                            binEdtPhone.getText().toString(), binEdtName.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
                                @Override
                                public void asyncHold(ResultBean bean) {
                                    loadingDialog.dismiss();
                                    if (bean != null) {
                                        if (bean.getCode() == 200) {
                                            showToast(bean.getInfo());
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
