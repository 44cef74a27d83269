/*
 * Screen that shows one finished withdrawal, fetched by order id. onCreate inflates the layout and
 * binds views, then reads the "token" shared value and the "order" intent extra into fields. Next,
 * initView sets up the action bar and calls initData. initData sends both stored values to
 * getTiXianEnd, and its asynchronous callback fills five text views. Both fields must be set
 * before initView runs, because initData reads them.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.WithdrawalsEndBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * 提现完成详情界面
 */

public class WithdrawalsDetailsActivity extends BaseActivity {

    @BindView(R.id.withdraw_details_commonbar)
    CommonActionBar withdrawDetailsCommonbar;
    @BindView(R.id.with_details_tet_tixian_money)
    TextView withDetailsTetTixianMoney;
    @BindView(R.id.with_details_tet_realy_money)
    TextView withDetailsTetRealyMoney;
    @BindView(R.id.with_details_tet_tixian_type)
    TextView withDetailsTetTixianType;
    @BindView(R.id.with_details_tet_user_name)
    TextView withDetailsTetUserName;
    @BindView(R.id.with_details_tet_order_num)
    TextView withDetailsTetOrderNum;

    /**
     * Holds the shared value stored under "token". It is passed as the first argument of
     * getTiXianEnd.
     */
    private String uid;
    /**
     * Order id from the launching intent's "order" extra. It stays null if the extra is absent.
     */
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawls_details);
        // Must run after setContentView and before initView, because the listeners and setText
        // calls use the bound fields.
        ButterKnife.bind(this);
        uid = getApp().getShareDataStr("token");
        initIntent();
        initView();
    }

    private void initIntent() {
        orderId = getIntent().getStringExtra("order");
    }

    private void initView() {
        // This screen hides the left image, so the right-hand text of the action bar is the only
        // control wired to close it.
        withdrawDetailsCommonbar.getImage_common_actionbar_Left().setVisibility(View.GONE);
        withdrawDetailsCommonbar.getTv_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WithdrawalsDetailsActivity.this.finish();
            }
        });
        // The request is started only after the views and listeners are set up. A fast response
        // then always finds the text views ready.
        initData();
    }

    private void initData() {
        // The callback fills the views only when a bean arrives and its code is 200. In every
        // other case the labels keep their layout defaults and no message is shown.
        getApp().getHttpUtil().getTiXianEnd(uid, orderId, new IAppCommonBeanHolder<WithdrawalsEndBean>() {
            @Override
            public void asyncHold(WithdrawalsEndBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // Amounts are shown exactly as the server sends them, with the currency
                        // unit appended. For example, a money value of "100.00" is displayed as
                        // "100.00元".
                        withDetailsTetTixianMoney.setText(bean.getData().getMoney() + "元");
                        withDetailsTetRealyMoney.setText(bean.getData().getEnd_money() + "元");
                        // Type "1" and type "2" each get their own label. Any other value,
                        // including an unexpected one, falls through to the third label.
                        if (bean.getData().getType().equals("1")) {
                            withDetailsTetTixianType.setText("提现支付宝");
                        } else if (bean.getData().getType().equals("2")) {
                            withDetailsTetTixianType.setText("提现微信");
                        } else {
                            withDetailsTetTixianType.setText("提现银行卡");
                        }
                        withDetailsTetUserName.setText(bean.getData().getAccount());
                        withDetailsTetOrderNum.setText(bean.getData().getOrder_no());
                    }
                }
            }
        });
    }
}
