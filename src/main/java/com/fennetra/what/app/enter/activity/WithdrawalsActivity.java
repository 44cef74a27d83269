/*
 * Withdraws the user's balance to one of three bound accounts, selected by the type codes "1", "2"
 * and "3". onCreate binds the views, reads uid from shared data, wires the listeners, registers a
 * receiver, and starts two asynchronous requests: one for account and balance data, one for the QR
 * image and text. Listeners and callbacks share state through fields. The account strings decide
 * which methods can be chosen, yue is the balance, type and zhanghu hold the chosen method, and
 * money holds the entered amount. A withdrawal passes the checks in onClick, then tixian's
 * password dialog, then a request. On success it opens the details screen and finishes.
 */
package com.fennetra.what.app.enter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.TiXianErWeiMaBean;
import com.fennetra.what.app.enter.bean.WithdrawalsInfoBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.ClearEditText;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.PswInputView;
import com.fennetra.what.app.enter.widge.WalletSetDialog;
import com.squareup.picasso.Picasso;

/**
 * 描述：提现
 **/

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.forget_pwd_commonbar)
    CommonActionBar forgetPwdCommonbar;
    @BindView(R.id.choice_type_iv_weixin_check)
    ImageView choiceTypeIvWeixinCheck;
    @BindView(R.id.tet_weixin_zh)
    TextView tetWeixinZh;
    @BindView(R.id.lin_bd_weixin)
    LinearLayout linBdWeixin;
    @BindView(R.id.add_money_rl_weixin_checked)
    RelativeLayout addMoneyRlWeixinChecked;
    @BindView(R.id.choice_pay_type_iv_alipay_check)
    ImageView choicePayTypeIvAlipayCheck;
    @BindView(R.id.tet_zhifubao_zh)
    TextView tetZhifubaoZh;
    @BindView(R.id.lin_bd_zhifubao)
    LinearLayout linBdZhifubao;
    @BindView(R.id.add_money_rl_WeChat_checked)
    RelativeLayout addMoneyRlWeChatChecked;
    @BindView(R.id.choice_pay_type_iv_yinhang_check)
    ImageView choicePayTypeIvYinhangCheck;
    @BindView(R.id.tet_yinhang_zh)
    TextView tetYinhangZh;
    @BindView(R.id.lin_bd_yinhang)
    LinearLayout linBdYinhang;
    @BindView(R.id.add_money_rl_yinhang_checked)
    RelativeLayout addMoneyRlYinhangChecked;
    @BindView(R.id.tixian_edt_serch)
    ClearEditText tixianEdtSerch;
    @BindView(R.id.tet_yue)
    TextView tetYue;
    @BindView(R.id.tet_all_tixian)
    TextView tetAllTixian;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tixian_img_erweima)
    ImageView tixianImgErweima;
    @BindView(R.id.tixian_tet_content)
    TextView tixianTetContent;

    /**
     * Written on each finished password entry with the hashed value sent in the withdrawal
     * request.
     */
    private String md5Pwd;
    private String money;//提现金额
    /**
     * Stays null until one of the three method icons is selected, and onClick refuses to withdraw
     * while it is empty.
     */
    private String type;//提现方式
    private String uid;
    /**
     * These three are filled by initData. A non-empty value is what lets the matching method icon
     * be selected.
     */
    private String weixin;
    private String zhifubao;
    private String yinhang;
    /**
     * Kept as text and parsed with Float.valueOf at every comparison. It starts as "0" so
     * comparisons made before the data arrives still parse.
     */
    private String yue = "0";//余额，未取到前为 0
    /**
     * A copy of the chosen account's TextView text, taken at selection time and sent as the
     * account in the withdrawal request.
     */
    private String zhanghu;
    private String url;//提现二维码链接

    /**
     * Calls initData again for each "upBindInfo" broadcast, so the account texts, the bound flags
     * and the balance are reloaded.
     */
    private BroadcastReceiver mUpdateBind = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawals);
        // Must follow setContentView, because binding looks the views up in the content that is
        // already set.
        ButterKnife.bind(this);
        //返回按钮
        forgetPwdCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //跳转到提现二维码
        tixianImgErweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TiXianErWeiMaActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        //获取用户唯一标示
        uid = getApp().getShareDataStr("token");
        // The method icons depend on fields that initData fills asynchronously. Until that
        // response arrives, tapping any icon only shows the bind prompt.
        initView();
        initReceiver();
        initData();
        initErWeiMa();
        tetAllTixian.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    private void initView() {
        //弹出选择绑定微信(提现)
        choiceTypeIvWeixinCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(weixin)) {
                    showToast("请绑定微信号");
                } else {
                    // Deselecting the other two keeps at most one method selected. The type code
                    // and account text are captured together here.
                    choiceTypeIvWeixinCheck.setSelected(true);
                    choicePayTypeIvAlipayCheck.setSelected(false);
                    choicePayTypeIvYinhangCheck.setSelected(false);
                    type = "2";
                    zhanghu = tetWeixinZh.getText().toString();
                }
            }
        });
        //弹出选择绑定支付宝(提现)
        choicePayTypeIvAlipayCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(zhifubao)) {
                    showToast("请绑定支付宝");
                } else {
                    choiceTypeIvWeixinCheck.setSelected(false);
                    choicePayTypeIvAlipayCheck.setSelected(true);
                    choicePayTypeIvYinhangCheck.setSelected(false);
                    type = "1";
                    zhanghu = tetZhifubaoZh.getText().toString();
                }
            }
        });
        //弹出选择绑定银行卡(提现)
        choicePayTypeIvYinhangCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(yinhang)) {
                    showToast("请绑定银行卡");
                } else {
                    choiceTypeIvWeixinCheck.setSelected(false);
                    choicePayTypeIvAlipayCheck.setSelected(false);
                    choicePayTypeIvYinhangCheck.setSelected(true);
                    type = "3";
                    // For the bank, the captured text is the displayed label, the bank name
                    // followed by the bracketed last four digits, not the full number.
                    zhanghu = tetYinhangZh.getText().toString();
                }
            }
        });
        //弹出绑定微信
        linBdWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent;
                // The choice between the bind screen and the modify screen depends on the
                // TextView's text only. A hint is not text, so an unbound account that shows only
                // its hint opens the bind screen.
                if (TextUtils.isEmpty(tetWeixinZh.getText().toString())) {
                    mIntent = new Intent(context, BindWeiXinActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent = new Intent(context, XiuBindWeiXinActivity.class);
                    startActivity(mIntent);
                }
            }
        });
        //弹出绑定支付宝
        linBdZhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent;
                if (TextUtils.isEmpty(tetZhifubaoZh.getText().toString())) {
                    mIntent = new Intent(context, BindZhiFuBaoActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent = new Intent(context, XiuBindZhiFuBaoActivity.class);
                    startActivity(mIntent);
                }

            }
        });
        //弹出绑定银行卡
        linBdYinhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent;
                if (TextUtils.isEmpty(tetYinhangZh.getText().toString())) {
                    mIntent = new Intent(context, BindYinHangActivity.class);
                    startActivity(mIntent);
                } else {
                    mIntent = new Intent(context, XiuBindYinHangActivity.class);
                    startActivity(mIntent);
                }

            }
        });
        //监听余额输入框
        tixianEdtSerch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // What is not (yet) a number, such as a lone ".", leaves no amount.
                money = "";
                // The pattern takes an optional minus sign and digits with an optional fraction,
                // or digits with a trailing dot. For example, "12.5", "12." and ".5" match, while
                // "." and "1.2.3" do not. The empty string is rejected before the pattern is
                // checked.
                if (!s.toString().equals("") && s.toString().matches("-?(\\d*\\.?\\d+|\\d+\\.)")) {
                    // For example, with yue "100", typing "150" shows the toast and clears the
                    // field. Clearing it fires afterTextChanged again with "", which leaves money
                    // empty.
                    if (Float.valueOf(s.toString()) > Float.valueOf(yue)) {
                        showToast("您输入的金额大于你的当前余额，请重新输入");
                        tixianEdtSerch.setText("");
                    } else {
                        // A negative value such as "-3" passes the balance check above, so it is
                        // rejected here instead.
                        if (Float.valueOf(s.toString()) < 0) {
                            showToast("对不起你输入的是无效数字，请重新输入");
                            tixianEdtSerch.setText("");
                        } else {
                            money = s.toString();
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        //获取用户资料设置
        getApp().getHttpUtil().getWithdrawalsData(uid, new IAppCommonBeanHolder<WithdrawalsInfoBean>() {
            @Override
            public void asyncHold(@Nullable WithdrawalsInfoBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        weixin=bean.getData().getWeixin();
                        zhifubao=bean.getData().getZhifu();
                        yinhang=bean.getData().getBank().getBank_name();
                        if(TextUtils.isEmpty(bean.getData().getWeixin())){
                            tetWeixinZh.setHint("请绑定微信号");
                        }else {
                            tetWeixinZh.setText(bean.getData().getWeixin());
                        }
                        if(TextUtils.isEmpty(bean.getData().getZhifu())){
                            tetZhifubaoZh.setHint("请绑定支付宝");
                        }else {
                            tetZhifubaoZh.setText(bean.getData().getZhifu());
                        }
                        if(TextUtils.isEmpty(bean.getData().getBank().getBank_name())){
                            tetYinhangZh.setHint("请绑定银行卡");
                        }else {
                            // The bank label is the bank name plus the last four characters of the
                            // number. For example, a number ending in 6789 gives name[6789].
                            tetYinhangZh.setText(bean.getData().getBank().getBank_name()+"["+bean.getData().getBank().getBank_num().substring(bean.getData().getBank().getBank_num().length()-4,bean.getData().getBank().getBank_num().length())+"]");
                        }
                        // The balance is updated together with its label, which appends 元. Later
                        // checks in onClick and the amount watcher read this new value.
                        yue=bean.getData().getYu();
                        tetYue.setText(bean.getData().getYu()+"元");
                    }else {
                        showToast(bean.getInfo());
                    }
                }
            }
        });
    }

    //绑定微信号,支付宝广播接收者
    private void initReceiver() {
        IntentFilter mUpDateFilter = new IntentFilter("upBindInfo");
        // This registration is paired with unregisterReceiver in onDestroy. Both must stay
        // together, because the receiver lives as long as the activity.
        registerReceiver(mUpdateBind, mUpDateFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mUpdateBind);
    }

    //获取提现二维码
    private void initErWeiMa() {
        getApp().getHttpUtil().getTiXianErWeiMa(new IAppCommonBeanHolder<TiXianErWeiMaBean>() {
            @Override
            public void asyncHold(@Nullable TiXianErWeiMaBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // The URL is stored even when empty, and the QR activity receives that
                        // value. Picasso loads the image only when the URL is non-empty.
                        url = bean.getData().getImg();
                        if (!TextUtils.isEmpty(bean.getData().getImg())) {
                            Picasso.with(context)
                                    .load(bean.getData().getImg())
                                    .into(tixianImgErweima);
                        }
                        tixianTetContent.setText(bean.getData().getContent());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both buttons go through the same tixian dialog, with the amount chosen in different
        // ways.
        switch (v.getId()) {
            //全部提现(余额大于0时直接弹出提现弹窗)
            case R.id.tet_all_tixian:
                if (TextUtils.isEmpty(type)) {
                    showToast("请选择提现方式");
                    break;
                }
                // "Withdraw all" ignores the typed amount and uses the whole balance. For example,
                // yue "0" fails the greater-than-zero check and shows the insufficient-balance
                // toast.
                money = yue;
                if (Float.valueOf(money) > 0) {
                    tixian(type, money);
                } else {
                    showToast("对不起，您的余额不足");
                }
                break;
            //立即提现
            case R.id.btn_next:
                // The checks run in order: amount, then method, then balance. The balance check
                // repeats the watcher's check, because yue can change when initData reloads after
                // the amount was entered.
                if (TextUtils.isEmpty(money)) {
                    showToast("请输入金额");
                } else if (TextUtils.isEmpty(type)) {
                    showToast("请选择提现方式");
                } else if (Float.valueOf(money) > Float.valueOf(yue)) {
                    showToast("对不起，您的余额不足");
                } else {
                    tixian(type, money);
                }

                break;
        }
    }

    //输入支付密码弹窗
    private void tixian(final String payType, final String jine) {
        // The dialog stays open until a request reply arrives or the user cancels. The withdrawal
        // itself starts only from the password input callback.
        final WalletSetDialog mDialog = new WalletSetDialog(this);
        mDialog.show();
        mDialog.setClicklistener(new WalletSetDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {

            }

            @Override
            public void doCancel() {
                mDialog.dismiss();
            }
        });
        //忘记密码
        mDialog.mTetFindPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mDialog.pswInputView.setInputCallBack(new PswInputView.InputCallBack() {
            @Override
            public void onInputFinish(String result) {
                //二次加密
                md5Pwd = StringUtil.md5String(StringUtil.getSha1(StringUtil.md5String(result + "PASSWORD_SALT_PLACEHOLDER")));
                //提现
                getApp().getHttpUtil().tiXianYue(uid, md5Pwd, jine, payType, zhanghu, new IAppCommonBeanHolder<ResultBean>() {
                    @Override
                    public void asyncHold(@Nullable ResultBean bean) {
                        if (bean != null) {
                            // On success the screen shows the info, opens the details screen with
                            // the order data as a string, finishes, broadcasts "wxPay", reloads
                            // the data and closes the dialog. On any other code it only shows the
                            // info and closes the dialog.
                            if (bean.getCode() == 200) {
                                showToast(bean.getInfo());
                                Intent intent = new Intent(context, WithdrawalsDetailsActivity.class);
                                intent.putExtra("order", bean.getData().toString());
                                startActivity(intent);
                                finish();
                                sendBroadcast(new Intent("wxPay"));
                                initData();
                                mDialog.dismiss();
                            } else {
                                showToast(bean.getInfo());
                                mDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }
}
