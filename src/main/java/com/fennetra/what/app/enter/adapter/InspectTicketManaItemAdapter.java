/*
 * Fills one row per ticket class in inspector management with the class name and checked count
 * (yiyan), using the ticket_list_item_piao layout. InspectTicketManaAdapter uses it for each
 * inspector's inner list.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.InspectTicketManaBean;
import com.fennetra.what.app.enter.utils.StringUtil;

public class InspectTicketManaItemAdapter extends BGAAdapterViewAdapter<InspectTicketManaBean.DataBean.MzBean.TicketInfoBean> {
    private Context mContext;
    public InspectTicketManaItemAdapter(Context context) {
        super(context, R.layout.ticket_list_item_piao);
        this.mContext = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, InspectTicketManaBean.DataBean.MzBean.TicketInfoBean model) {
        if (!StringUtil.isEmpty(model.getClassX())){
            viewHolderHelper.setText(R.id.inspect_ticket_list_tet_type,model.getClassX());
        }
        // buy_tic_count must be non-null. An empty count leaves the previous text in the recycled
        // row.
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getYiyan())){
            viewHolderHelper.setText(R.id.inspect_ticket_list_tet_num,model.getBuy_tic_count().getYiyan());
        }

    }
}
