/*
 * Shows one withdrawal record. onCreate inflates the layout and makes the action bar's left image
 * finish the activity. It then asks the app's HTTP helper for the record named by the "txid"
 * extra, sending the saved "token" with the request. The reply arrives through an
 * IAppCommonBeanHolder callback, and only a non-null bean with code 200 fills the seven text
 * views; any other reply leaves them as the layout set them.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.WithdrawalsDeatilsBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * Details of one withdrawal from the transaction record, looked up by the "txid" extra.
 */
public class OrderDetailActivity extends BaseActivity {

    // Status codes "1" to "6", labelled as in the transaction record list
    private static final String[] STATUS = {"", "申请中", "处理中", "已审核", "已拒绝", "已转账", "提现成功"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.order_detail_commonbar);
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request goes out after setContentView, so every id the callback looks up is already
        // in the view tree.
        getApp().getHttpUtil().withdrawalDetail(getApp().getShareDataStr("token"), getIntent().getStringExtra("txid"),
                new IAppCommonBeanHolder<WithdrawalsDeatilsBean>() {
                    @Override
                    public void asyncHold(WithdrawalsDeatilsBean bean) {
                        if (bean != null && bean.getCode() == 200) {
                            WithdrawalsDeatilsBean.DataBean data = bean.getData();
                            String type;
                            // Types "1" and "2" each get their own label, and every other value,
                            // null included, gets the third. Calling equals on the literal keeps a
                            // null type from throwing.
                            if ("1".equals(data.getType())) {
                                type = "支付宝";
                            } else if ("2".equals(data.getType())) {
                                type = "微信";
                            } else {
                                type = "银行卡";
                            }
                            setText(R.id.order_detail_tet_money, "提现金额：" + data.getMoney() + "元");
                            setText(R.id.order_detail_tet_realy_money, "实际到账：" + data.getEnd_money() + "元");
                            setText(R.id.order_detail_tet_type, "提现方式：" + type);
                            setText(R.id.order_detail_tet_account, "提现账户：" + data.getAccount());
                            setText(R.id.order_detail_tet_order_num, "订单号：" + data.getOrder_no());
                            // Slot 0 of STATUS is an empty filler, so the parsed code indexes the
                            // array directly: status "4" parses to 4 and shows STATUS[4], the
                            // fourth label.
                            setText(R.id.order_detail_tet_status, "状态：" + STATUS[Integer.parseInt(data.getStatus())]);
                            setText(R.id.order_detail_tet_time, "时间：" + data.getTime());
                        }
                    }
                });
    }

    /**
     * Casts the found view to TextView, so every id passed in must name a TextView in
     * activity_order_detail.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
