/*
 * Shows the result of a recharge from the three String extras sent by RechargeActivity: amount,
 * time and payment type.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

public class RechargeDetialsActivity extends BaseActivity {
    @BindView(R.id.rech_details_commonbar)
    CommonActionBar rechDetailsCommonbar;
    @BindView(R.id.with_details_tet_chongzhi_money)
    TextView withDetailsTetChongzhiMoney;
    @BindView(R.id.rech_details_tet_type)
    TextView rechDetailsTetType;
    @BindView(R.id.rech_details_tet_time)
    TextView rechDetailsTetTime;

    private String type;
    private String money;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_detials);
        ButterKnife.bind(this);
        // initIntent must run first, because initView reads the fields it fills.
        initIntent();
        initView();
    }

    private void initIntent() {
        money = getIntent().getStringExtra("money");
        time = getIntent().getStringExtra("time");
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        rechDetailsCommonbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An amount of "50" displays as "50元".
        withDetailsTetChongzhiMoney.setText(money + "元");
        rechDetailsTetTime.setText(time);
        // Type "1" shows 支付宝, and every other value, including "2", shows 微信. Because equals is
        // called on type, the "type" extra must be present and not null.
        if (type.equals("1")) {
            rechDetailsTetType.setText("支付宝");
        } else {
            rechDetailsTetType.setText("微信");
        }
    }
}
