/*
 * Wallet screen that shows the balance fetched for the stored token and routes taps on its rows to
 * recharge, transaction history, pay-password and withdrawal screens. onCreate binds views,
 * attaches this activity as the click listener, requests wallet data and registers a receiver.
 * That receiver re-runs the request whenever a "wxPay" broadcast arrives, and onDestroy
 * unregisters it. The wallet response sets isSetPas, and onClick reads that flag to choose between
 * setting and modifying the pay password, and between opening withdrawals and showing a highlight
 * guide.
 */
package com.fennetra.what.app.enter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.MyWalletBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.jaydenxiao.guider.HighLightGuideView;

public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_common_actionbar_left)
    ImageView mActionbarLeft;
    @BindView(R.id.tv_common_actionbar_center)
    TextView mActionbarCenter;
    @BindView(R.id.tv_common_actionbar_right)
    TextView mActionbarRight;
    @BindView(R.id.activity_tet_toal)
    TextView mTetToal;
    @BindView(R.id.activity_wallet_rel_jifen)
    RelativeLayout mWalletRelJifen;
    @BindView(R.id.activity_wallet_rel_jiaoyi)
    RelativeLayout mWalletRelJiaoyi;
    @BindView(R.id.activity_wallet_zhifu)
    TextView mWalletZhifu;
    @BindView(R.id.activity_wallet_rel_zhifu)
    RelativeLayout mWalletRelZhifu;

    /**
     * Pay-password flag from the last successful wallet response, 1 when a password is set. It
     * stays 0 until a response with code 200 arrives, so taps made earlier take the not-set
     * branches.
     */
    private int isSetPas;
    private String uid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding comes before initOnclick, which dereferences the bound views.
        ButterKnife.bind(this);
        initOnclick();
        initData();
        initReceiver();
    }

    private void initOnclick() {
        mActionbarLeft.setOnClickListener(this);
        mActionbarRight.setOnClickListener(this);
        mWalletRelJiaoyi.setOnClickListener(this);
        mWalletRelZhifu.setOnClickListener(this);
        mWalletRelJifen.setOnClickListener(this);
        mTetToal.setOnClickListener(this);
    }

    private void initReceiver() {
        // Matches broadcasts whose action is "wxPay"; this registration is paired with
        // unregisterReceiver in onDestroy.
        IntentFilter mUpDateFilter = new IntentFilter("wxPay");
        registerReceiver(upPayStatus, mUpDateFilter);
    }

    private void initData() {
        // The stored token string is what goes to the wallet request as the user id.
        uid = getApp().getShareDataStr("token");
        getApp().getHttpUtil().getMyWallet(uid, new IAppCommonBeanHolder<MyWalletBean>() {
            @Override
            public void asyncHold(MyWalletBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        mTetToal.setText(bean.getData().getBalance());
                        isSetPas = bean.getData().getPay_password();
                        // Only a value of 1 changes the label, switching it to the text offering
                        // to modify the password.
                        if (bean.getData().getPay_password() == 1) {
                            mWalletZhifu.setText("修改密码");
                        }
                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_actionbar_left:
                finish();
                break;
            case R.id.tv_common_actionbar_right:
                Intent mIntent = new Intent(context, SecurityTipsActivity.class);
                startActivity(mIntent);
                break;
            case R.id.activity_wallet_rel_zhifu:
                // With isSetPas 1 this row opens ModifyPayPwdActivity. With 0, including before
                // wallet data arrives, it opens WalletPayPasswordActivity.
                if (isSetPas == 1) {
                    Intent mInten = new Intent(context, ModifyPayPwdActivity.class);
                    startActivity(mInten);
                } else {
                    Intent mInten = new Intent(context, WalletPayPasswordActivity.class);
                    startActivity(mInten);
                }
                break;
            // Tapping the balance text opens the recharge screen.
            case R.id.activity_tet_toal:
                startActivity(new Intent(context, RechargeActivity.class));
                break;
            case R.id.activity_wallet_rel_jiaoyi:
                Intent mJYInten = new Intent(context, TransactionRecordActivity.class);
                startActivity(mJYInten);
                break;
            case R.id.activity_wallet_rel_jifen:
                // Withdrawals open only once the last wallet response reported a pay password.
                if (isSetPas == 1) {
                    Intent intent = new Intent(context, WithdrawalsActivity.class);
                    startActivity(intent);
                } else {
                    // No pay password yet: point the user at the pay password entry
                    HighLightGuideView.builder(this)
                            .addHighLightGuidView(mWalletRelZhifu, R.mipmap.dstext)
                            .setHighLightStyle(0)
                            .show();
                }
                break;
        }
    }

    private BroadcastReceiver upPayStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initReceiver; without it the destroyed activity would
        // stay registered as a receiver.
        unregisterReceiver(upPayStatus);
    }
}
