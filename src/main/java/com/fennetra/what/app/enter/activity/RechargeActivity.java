/*
 * Recharge screen: the user enters an amount and picks one of two payment types, and the next
 * button hands the request to PayUtils. Success comes back as a "rechargeSuccess" broadcast, which
 * opens RechargeDetialsActivity with the amount, type and current time and then closes this
 * screen. The receiver is registered in onCreate and unregistered in onDestroy, so it lives as
 * long as the activity.
 */
package com.fennetra.what.app.enter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.pay.PayUtils;
import com.fennetra.what.app.enter.widge.ClearEditText;
import com.fennetra.what.app.enter.widge.CommonActionBar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 充值界面
 */

public class RechargeActivity extends BaseActivity {
    @BindView(R.id.rech_commonbar)
    CommonActionBar rechCommonbar;
    @BindView(R.id.rech_choice_pay_type_iv_weixin_check)
    ImageView rechChoicePayTypeIvWeixinCheck;
    @BindView(R.id.rech_rl_weixin_checked)
    RelativeLayout rechRlWeixinChecked;
    @BindView(R.id.rech_choice_pay_type_iv_alipay_check)
    ImageView rechChoicePayTypeIvAlipayCheck;
    @BindView(R.id.rech_rl_WeChat_checked)
    RelativeLayout rechRlWeChatChecked;
    @BindView(R.id.rech_edt_serch)
    ClearEditText rechEdtSerch;
    @BindView(R.id.btn_next)
    Button btnNext;

    private int type = 0; // 充值方式: 0未选择, 1支付宝, 2微信
    private String paytype;
    private PayUtils payUtils;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_activity);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The stored token is used as the user id in the payment body.
        uid = getApp().getShareDataStr("token");
        initView();
        initReceiver();
    }

    //初始化控件
    private void initView() {
        rechCommonbar.getTv_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rechCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The two rows act as a radio pair: each selects its own check icon, deselects the other
        // and sets type. Type 2 goes with the weixin icon and type 1 with the alipay icon,
        // whatever the row names say.
        rechRlWeixinChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechChoicePayTypeIvWeixinCheck.setSelected(true);
                rechChoicePayTypeIvAlipayCheck.setSelected(false);
                type = 2;
            }
        });
        rechRlWeChatChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechChoicePayTypeIvWeixinCheck.setSelected(false);
                rechChoicePayTypeIvAlipayCheck.setSelected(true);
                type = 1;
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: empty amount, then no type chosen, then a number that fails
                // to parse. Only input that passes all three reaches pay().
                if (rechEdtSerch.getText().toString().equals("")) {
                    showToast("请输入充值金额");
                } else if (type == 0) {
                    showToast("请选择充值方式");
                } else {
                    final double price;
                    try {
                        // Double.valueOf accepts text such as "12.5"; text like "abc" throws and
                        // shows the error toast.
                        price = Double.valueOf(rechEdtSerch.getText().toString());
                    } catch (NumberFormatException e) {
                        showToast("请输入正确的充值金额");
                        return;
                    }
                    // PayUtils is created on first use and reused for later taps.
                    if (payUtils == null) payUtils = new PayUtils(RechargeActivity.this);
                    payUtils.setSubject("what充值");
                    payUtils.setPrice(price);
                    payUtils.setPayType(type);
                    // The body joins the token, 1, the raw amount text and 3 with "##": token "t1"
                    // and amount "50" give "t1##1##50##3". The text is used as typed, so "12.50"
                    // stays "12.50" here while price becomes 12.5.
                    payUtils.setmBody(uid + "##" + 1 + "##" + rechEdtSerch.getText().toString() + "##" + 3);
                    payUtils.pay();
                }
            }
        });
    }

    private BroadcastReceiver mRechScuess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = sDateFormat.format(new Date());

            Intent mIntent = new Intent(context, RechargeDetialsActivity.class);
            // The amount is read from the field when the broadcast arrives. Every extra is passed
            // as a String because the details screen reads them with getStringExtra.
            mIntent.putExtra("money", rechEdtSerch.getText().toString());
            mIntent.putExtra("type", String.valueOf(type));
            mIntent.putExtra("time", date);
            startActivity(mIntent);
            finish();
        }
    };

    //接受广播
    private void initReceiver() {
        // Only broadcasts whose action is exactly this string reach mRechScuess.
        IntentFilter mUpDateFilter = new IntentFilter("rechargeSuccess");
        registerReceiver(mRechScuess, mUpDateFilter);
    }

    //销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRechScuess);
    }


}
