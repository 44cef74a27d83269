/*
 * Fills one row of the nested list inside FreeItemAdapter from a TypeList entry, showing the
 * ticket class, ticket name, total stock and yy_num.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.FreeItemBean;

public class FreeItemListAdapter extends BGAAdapterViewAdapter<FreeItemBean.DataBean.TypeList> {
    private Context mContext;

    public FreeItemListAdapter(Context context) {
        super(context, R.layout.activity_free_item_list);
        mContext = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);

    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FreeItemBean.DataBean.TypeList model) {

        viewHolderHelper.setText(R.id.activity_free_item_list_tet_type, model.getTicket_class());
        viewHolderHelper.setText(R.id.activity_free_item_list_tet_date, model.getTicket_name());
        // Appending "" turns each count into text before setText, so a stock of 12 is shown as
        // "12".
        viewHolderHelper.setText(R.id.activity_free_item_tet_tnum, model.getTotal_stock() + "");
        viewHolderHelper.setText(R.id.activity_free_item_list_tet_yynum, model.getYy_num() + "");


    }


}
