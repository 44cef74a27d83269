/*
 * Shows per-channel ticket sales details for one item identified by the "mzid" intent extra.
 * onCreate binds views, reads the stored token and the extras, builds three list adapters, then
 * requests the details over HTTP. The callback fills the adapters from the direct, proxy and
 * otherproxy sections, labels each section by its payment type, and attaches the adapters to their
 * lists. A loading dialog covers the request.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.adapter.DeatilsTicketListItemAdapter;
import com.fennetra.what.app.enter.adapter.DeatilsTicketListItemDaiAdapter;
import com.fennetra.what.app.enter.adapter.DeatilsTicketWangListItemAdapter;
import com.fennetra.what.app.enter.bean.TicketInfoDeatilsBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.NoScrollListview;

public class TicketListDeatilsActivity extends BaseActivity {

    @BindView(R.id.activity_actionbar)
    CommonActionBar activityActionbar;
    @BindView(R.id.deatils_ticket_list_zhi)
    NoScrollListview deatilsTicketListZhi;
    private DeatilsTicketListItemAdapter deatilsTicketListItemAdapter;

    @BindView(R.id.deatils_ticket_list_dai)
    NoScrollListview deatilsTicketListDai;
    private DeatilsTicketListItemDaiAdapter deatilsTicketListItemDaiAdapter;
    private DeatilsTicketWangListItemAdapter deatilsTicketWangListItemAdapter;
    private TextView mTextXiao, mTextGong, mText;
    private NoScrollListview mNoScrollListview;
    private String uid;
    private String mzid, title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_deatils);
        // Views are bound before initView uses activityActionbar, and initIntent reads title
        // before initView puts it in the action bar. initData comes last because its callback uses
        // the adapters and text views that initView creates.
        ButterKnife.bind(this);
        initIntent();
        initView();
        initData();
    }

    private void initIntent() {
        // The stored "token" value is sent as the uid argument of the details request.
        uid = getApp().getShareDataStr("token");
        mzid = getIntent().getStringExtra("mzid");
        title = getIntent().getStringExtra("title");
    }

    private void initView() {
        // The left action-bar image closes the screen.
        activityActionbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityActionbar.getTv_common_actionbar_center().setText(title);
        deatilsTicketListItemAdapter = new DeatilsTicketListItemAdapter(context);
        deatilsTicketListItemDaiAdapter = new DeatilsTicketListItemDaiAdapter(context);
        deatilsTicketWangListItemAdapter = new DeatilsTicketWangListItemAdapter(context);
        // These views are found by id directly, not through the binder; mNoScrollListview shows
        // the otherproxy list.
        mTextXiao = (TextView) findViewById(R.id.tet_xiao_sall_satus);
        mTextGong = (TextView) findViewById(R.id.tet_gong_sall_satus);
        mText = (TextView) findViewById(R.id.tet_sall);
        mNoScrollListview = (NoScrollListview) findViewById(R.id.deatils_ticket_list);
    }

    private void initData() {
        loadingDialog.show();
        getApp().getHttpUtil().getTicketLisDeatils(uid, mzid, new IAppCommonBeanHolder<TicketInfoDeatilsBean>() {
            @Override
            public void asyncHold(TicketInfoDeatilsBean bean) {
                // The loading dialog is dismissed for every response. A null bean then leaves the
                // lists empty with no message.
                loadingDialog.dismiss();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // A code of 200 is taken to mean that data and all three sections are
                        // present; if any of them is null, this line throws.
                        deatilsTicketListItemAdapter.setData(bean.getData().getDirect().getData());
                        deatilsTicketListItemDaiAdapter.setData(bean.getData().getProxy().getData());
                        deatilsTicketWangListItemAdapter.setData(bean.getData().getOtherproxy().getData());
                        // Type 1 labels a section as collected on the organizer's behalf, and type
                        // 2 as paid directly to the organizer. Any other type leaves the label's
                        // text from the layout unchanged.
                        if (bean.getData().getDirect().getType() == 1) {
                            mTextXiao.setText("小程序门票销售情况(星票代收款)");
                        } else if (bean.getData().getDirect().getType() == 2) {
                            mTextXiao.setText("小程序门票销售情况(主办方直接收款)");
                        }

                        if (bean.getData().getProxy().getType() == 1) {
                            mTextGong.setText("公众号门票销售情况(星票代收款)");
                        } else if (bean.getData().getProxy().getType() == 2) {
                            mTextGong.setText("公众号门票销售情况(主办方直接收款)");
                        }

                        if (bean.getData().getOtherproxy().getType() == 1) {
                            mText.setText("星票门票销售情况(星票代收款)");
                        } else if (bean.getData().getOtherproxy().getType() == 2) {
                            mText.setText("星票门票销售情况(主办方直接收款)");
                        }
                        // Adapters are attached only after their data is set, and only for a
                        // successful response.
                        deatilsTicketListZhi .setAdapter(deatilsTicketListItemAdapter);
                        deatilsTicketListDai.setAdapter(deatilsTicketListItemDaiAdapter);
                        mNoScrollListview.setAdapter(deatilsTicketWangListItemAdapter);
                    } else {
                        // Non-200 responses show the server's info text as a toast.
                        showToast(bean.getInfo());
                    }
                }
            }
        });
    }
}
