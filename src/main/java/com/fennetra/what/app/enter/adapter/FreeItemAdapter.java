/*
 * Renders each FreeItemBean.DataBean as a titled block with its own nested list. fillData sets the
 * title, then builds a FreeItemListAdapter over the item's type_list and attaches it to a
 * NoScrollListview inside the row.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.FreeItemBean;
import com.fennetra.what.app.enter.widge.NoScrollListview;

public class FreeItemAdapter extends BGAAdapterViewAdapter<FreeItemBean.DataBean> {
    private Context mContext;
    private FreeItemListAdapter freeItemListAdapter;

    public FreeItemAdapter(Context context) {
        super(context, R.layout.activity_free_item);
        mContext = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);

    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, FreeItemBean.DataBean model) {
        viewHolderHelper.setText(R.id.free_item_type_name, model.getTitle());


        // A new inner adapter is created on every fillData call, so a reused row gets its nested
        // list replaced; the field keeps only the latest one.
        freeItemListAdapter = new FreeItemListAdapter(mContext);
        freeItemListAdapter.setData(model.getType_list());
        NoScrollListview myListView = viewHolderHelper.getView(R.id.free_ticket_list);
        myListView.setAdapter(freeItemListAdapter);


    }


}
