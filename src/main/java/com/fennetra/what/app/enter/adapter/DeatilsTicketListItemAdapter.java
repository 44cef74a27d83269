/*
 * Fills one row of a ticket list from a DirectBean.DataBean: the ticket class plus three counts
 * from its buy_tic_count (yishou, yiyan, cancel), each placed in its own TextView. The adapter
 * base calls fillData for each visible row and reuses row views between positions.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.TicketInfoDeatilsBean;
import com.fennetra.what.app.enter.utils.StringUtil;

public class DeatilsTicketListItemAdapter extends BGAAdapterViewAdapter<TicketInfoDeatilsBean.DataBeanXXX.DirectBean.DataBean> {
    private Context mContext;
    public String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DeatilsTicketListItemAdapter(Context context) {
        // Uses the same row layout and view ids as the Dai and Wang adapters, so all three lists
        // share one row design.
        super(context, R.layout.activity_inspect_ticket_list_item_piao);
        mContext = context;
    }


    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, TicketInfoDeatilsBean.DataBeanXXX.DirectBean.DataBean model) {
        if (!StringUtil.isEmpty(model.getClassX())) {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_type, model.getClassX());
        }
        // getBuy_tic_count() is read three times without a check, so a row whose count object is
        // null throws NullPointerException here.
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getYishou())) {

            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_snum,
                    model.getBuy_tic_count().getYishou());
        } else {
            // An empty count clears what a reused row showed.
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_snum, "");
        }
        // Same rule as yishou: the count's text is shown when non-empty, otherwise the cell is
        // cleared.
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getYiyan())) {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_ynum,
                    model.getBuy_tic_count().getYiyan());
        } else {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_ynum, "");
        }
        // Same rule again for cancel.
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getCancel())) {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_tuinum,
                    model.getBuy_tic_count().getCancel());
        } else {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_tuinum, "");
        }


    }


}
