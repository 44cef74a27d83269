/*
 * Collects a name, a phone number and two more text fields, and submits them with the stored token
 * as uid through the app's HTTP helper. The header bar's left icon closes the screen, and its
 * right text runs the checks and then the request. On a reply with code 200 it shows the reply's
 * info, broadcasts an "upBindInfo" intent and closes. Other codes only show the info.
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

public class BindYinHangActivity extends BaseActivity {

    @BindView(R.id.bin_edt_name)
    EditText binEdtName;
    @BindView(R.id.bin_edt_phone)
    EditText binEdtPhone;
    @BindView(R.id.bin_edt_yinhang_num)
    EditText binEdtYinhangNum;
    @BindView(R.id.bind_yinhang_commonbar)
    CommonActionBar bindYinhangCommonbar;
    @BindView(R.id.bin_edt_yinhang_name)
    EditText binEdtYinhangName;
    /**
     * Read once in onCreate from shared data under the key "token", then passed as the first
     * argument of bindYinHang.
     */
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_yinhang);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        // It must also precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        uid = getApp().getShareDataStr("token");
        initView();
    }

    private void initView() {
        bindYinhangCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bindYinhangCommonbar.getTv_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens before validation, so every failing branch dismisses it itself.
                // Fields are checked in branch order and only the first empty one gets a toast.
                // Text made only of spaces is not empty to TextUtils.isEmpty and passes.
                loadingDialog.show();
                if (TextUtils.isEmpty(binEdtName.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入姓名");
                } else if (TextUtils.isEmpty(binEdtPhone.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入电话号码");
                } else if (TextUtils.isEmpty(binEdtYinhangNum.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入银行卡号");
                } else if (TextUtils.isEmpty(binEdtYinhangName.getText().toString())) {
                    loadingDialog.dismiss();
                    showToast("请输入开户银行名称");
                } else {
                    // The argument order differs from the order on screen: uid, card number,
                    // phone, name, then the last field. The callback dismisses the dialog before
                    // anything else, so a null bean just closes it with no message.
                    getApp().getHttpUtil().bindYinHang(uid, binEdtYinhangNum.getText().toString(),
                            binEdtPhone.getText().toString(), binEdtName.getText().toString(),
                            binEdtYinhangName.getText().toString(), new IAppCommonBeanHolder<ResultBean>() {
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
