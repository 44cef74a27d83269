/*
 * Shows the same class name and checked count, in the same layout, as
 * InspectTicketManaItemAdapter, but reads ticket info from InspectTicketBean.
 * InspectTicketListAdapter uses it when its mType is 2.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.InspectTicketBean;
import com.fennetra.what.app.enter.utils.StringUtil;

public class ManaInspectTicketAdapter extends BGAAdapterViewAdapter<InspectTicketBean.DataBean.MzBean.TicketInfoBean> {

    private Context mContext;

    public ManaInspectTicketAdapter(Context context) {
        super(context, R.layout.ticket_list_item_piao);
        this.mContext = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, InspectTicketBean.DataBean.MzBean.TicketInfoBean model) {
        if (!StringUtil.isEmpty(model.getClassX())){
            viewHolderHelper.setText(R.id.inspect_ticket_list_tet_type,model.getClassX());
        }
        // buy_tic_count is dereferenced unchecked, so it must be non-null. An empty yiyan keeps
        // the row's earlier text.
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getYiyan())){
            viewHolderHelper.setText(R.id.inspect_ticket_list_tet_num,model.getBuy_tic_count().getYiyan());
        }
    }
}
