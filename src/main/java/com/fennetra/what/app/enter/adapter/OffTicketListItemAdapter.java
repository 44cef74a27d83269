/*
 * Shows one row per ticket type from TicketNum: name, carshnum, successnum and failnum, in the
 * same row layout as InspectTicketListItemAdapter. The three counters are numbers turned into text
 * with String.valueOf, and the failure row is also recolored.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.model.TicketNum;
import com.fennetra.what.app.enter.utils.StringUtil;

public class OffTicketListItemAdapter extends BGAAdapterViewAdapter<TicketNum> {
    private Context mContext;

    public OffTicketListItemAdapter(Context context) {
        super(context, R.layout.activity_inspect_ticket_list_item_piao);
        this.mContext = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, TicketNum model) {
        if (!StringUtil.isEmpty(model.getName())) {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_type, model.getName());
        }
        // Numbers become text via String.valueOf, e.g. a carshnum of 5 is shown as "5".
        if (!StringUtil.isEmpty(String.valueOf(model.getCarshnum()))) {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_snum, String.valueOf(model.getCarshnum()));
        }
        if (!StringUtil.isEmpty(String.valueOf(model.getSuccessnum()))) {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_ynum, String.valueOf(model.getSuccessnum()));
        }
        if (!StringUtil.isEmpty(String.valueOf(model.getFailnum()))) {
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_tuinum, String.valueOf(model.getFailnum()));
            // Both the failure count and the activity_inspect_ticket_list_tet view take
            // buy_ticket_color2. Nothing in this method sets them back, so a recycled row keeps
            // that color.
            viewHolderHelper.setTextColor(R.id.activity_inspect_ticket_list_tet_tuinum,
                    mContext.getResources().getColor(R.color.buy_ticket_color2));
            viewHolderHelper.setTextColor(R.id.activity_inspect_ticket_list_tet,
                    mContext.getResources().getColor(R.color.buy_ticket_color2));
        }
    }
}
