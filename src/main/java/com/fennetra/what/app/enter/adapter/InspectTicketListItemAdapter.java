/*
 * Fills one row per ticket class of an event with its class name and the sold, checked and
 * cancelled counts from buy_tic_count. InspectTicketListAdapter uses it for the inner list when
 * its mType is 1.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.InspectTicketBean;
import com.fennetra.what.app.enter.utils.StringUtil;

public class InspectTicketListItemAdapter  extends BGAAdapterViewAdapter<InspectTicketBean.DataBean.MzBean.TicketInfoBean> {

    private Context mContext;
    public InspectTicketListItemAdapter(Context context) {
        super(context, R.layout.activity_inspect_ticket_list_item_piao);
        this.mContext = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, InspectTicketBean.DataBean.MzBean.TicketInfoBean model) {
        if (!StringUtil.isEmpty(model.getClassX())){
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_type,model.getClassX());
        }
        // getBuy_tic_count() is dereferenced without a check, so it must be non-null. An empty
        // count leaves whatever text the layout or the recycled row already holds.
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getYishou())){
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_snum,model.getBuy_tic_count().getYishou());
        }
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getYiyan())){
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_ynum,model.getBuy_tic_count().getYiyan());
        }
        if (!StringUtil.isEmpty(model.getBuy_tic_count().getCancel())){
            viewHolderHelper.setText(R.id.activity_inspect_ticket_list_tet_tuinum,model.getBuy_tic_count().getCancel());
        }

    }

}
