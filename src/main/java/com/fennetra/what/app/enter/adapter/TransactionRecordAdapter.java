/*
 * Shows transaction records grouped into sections, each with a time header and a nested list of
 * entries built by a second adapter. Tapping an entry opens the order detail screen unless the
 * entry's status rules it out.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.activity.OrderDetailActivity;
import com.fennetra.what.app.enter.bean.TransactionRecordBean;

public class TransactionRecordAdapter extends BGAAdapterViewAdapter<TransactionRecordBean.DataBean> {
    /**
     * Replaced on every bind, so it only ever points at the adapter of the most recently bound
     * row.
     */
    private TransactionRecordItemAdapter itemAdapter;
    private Context context;


    public TransactionRecordAdapter(Context context) {
        super(context, R.layout.item_transaction_list);
        this.context = context;
    }


    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final TransactionRecordBean.DataBean model) {
        viewHolderHelper.setText(R.id.tet_list_time, model.getTime());
        // Each bind builds a new inner adapter from that section's entries and sets it on the
        // row's nested list, along with a new click listener.
        itemAdapter = new TransactionRecordItemAdapter(context);
        itemAdapter.setData(model.getInfo());
        ((ListView) viewHolderHelper.getView(R.id.list_item)).setAdapter(itemAdapter);
        ((ListView) viewHolderHelper.getView(R.id.list_item)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The listener reads entries through the captured model, so the tapped position
            // indexes that section's own info list.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries with status "0" do not open details. Other entries, one without a status
                // among them, open the detail screen with their id passed as "txid".
                if (!"0".equals(model.getInfo().get(position).getStatus())) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("txid", model.getInfo().get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
    }
}
