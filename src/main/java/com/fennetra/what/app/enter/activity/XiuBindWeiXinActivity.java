/*
 * Screen that edits an account of type "2" made of a name, a phone and an account string. onCreate
 * binds views, then runs initView and initData in that order. initView stores the "token" shared
 * value, which initData then needs for getAccount, and the response pre-fills the three fields.
 * The action bar's right text checks that every field is filled. It then opens a password dialog,
 * whose completed input is hashed and sent with the fields to updateAccount. On success a
 * "upBindInfo" broadcast is sent and the screen closes.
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
import com.fennetra.what.app.enter.bean.AccountBean;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.PswInputView;
import com.fennetra.what.app.enter.widge.WalletSetDialog;

public class XiuBindWeiXinActivity extends BaseActivity {

    @BindView(R.id.bind_weixn_commonbar)
    CommonActionBar bindWeixnCommonbar;
    @BindView(R.id.bin_edt_name)
    EditText binEdtName;
    @BindView(R.id.bin_edt_phone)
    EditText binEdtPhone;
    @BindView(R.id.bin_edt_weixin)
    EditText binEdtWeixin;
    /**
     * Set in initView, so initData must not be called before initView.
     */
    private String uid;
    /**
     * Last hash of the entered password, kept as a field only so that it can be read inside the
     * nested callback.
     */
    private String md5Pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiu_bind_weixin);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        uid = getApp().getShareDataStr("token");
        bindWeixnCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XiuBindWeiXinActivity.this.finish();
            }
        });
        bindWeixnCommonbar.getTv_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before validation. Each failing branch must dismiss
                // it, and so must cancel and the server response.
                loadingDialog.show();
                // Fields are checked in screen order and only the first empty one is reported. For
                // example, with the name filled and the phone empty, the user sees only the phone
                // prompt.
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
                    // A new dialog is created on each tap that passes validation. The password is
                    // sent only from its input-finished callback.
                    final WalletSetDialog mDialog = new WalletSetDialog(XiuBindWeiXinActivity.this);
                    mDialog.show();
                    mDialog.setClicklistener(new WalletSetDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {

                        }

                        @Override
                        public void doCancel() {
                            // Cancelling closes both dialogs, so the screen is not left behind a
                            // spinner.
                            mDialog.dismiss();
                            loadingDialog.dismiss();
                        }
                    });
                    mDialog.pswInputView.setInputCallBack(new PswInputView.InputCallBack() {
                        @Override
                        public void onInputFinish(String result) {
                            // The digest is nested as md5(sha1(md5(input plus a fixed suffix))),
                            // and only that result is sent. The raw password never reaches
                            // updateAccount.
                            md5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(result + "PASSWORD_SALT_PLACEHOLDER")));
                            mDialog.dismiss();
                            // The argument "2" selects the same account type that initData loads.
                            // The empty string fills the slot that the bank screen uses for the
                            // bank name.
                            getApp().getHttpUtil().updateAccount(uid, "2", binEdtName.getText().toString(), binEdtPhone.getText().toString(),
                                    md5Pwd, binEdtWeixin.getText().toString(), "", new IAppCommonBeanHolder<ResultBean>() {
                                        @Override
                                        public void asyncHold(ResultBean bean) {
                                            // Dismissed before the null check, so the spinner also
                                            // closes when no bean comes back. In that case no
                                            // message is shown.
                                            loadingDialog.dismiss();
                                            if (bean != null) {
                                                if (bean.getCode() == 200) {
                                                    showToast(bean.getInfo());
                                                    // Other screens that listen for "upBindInfo" learn
                                                    // that the stored account changed. The broadcast is
                                                    // sent only on code 200.
                                                    sendBroadcast(new Intent("upBindInfo"));
                                                    finish();
                                                } else {
                                                    showToast(bean.getInfo());
                                                }
                                            }
                                        }
                                    });
                        }
                    });
                }
            }
        });
    }

    private void initData() {
        // A response with a non-200 code, or no response at all, leaves the fields empty for the
        // user to fill in.
        getApp().getHttpUtil().getAccount(uid, "2", new IAppCommonBeanHolder<AccountBean>() {
            @Override
            public void asyncHold(AccountBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        binEdtName.setText(bean.getData().getName());
                        binEdtPhone.setText(bean.getData().getPhone());
                        binEdtWeixin.setText(bean.getData().getAccount());
                    }
                }
            }
        });
    }
}
