/*
 * Shows each failed ticket upload as a row of three labelled lines, giving the ticket type,
 * failure reason and upload time from a TicketUpFailRecord.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.model.TicketUpFailRecord;

public class FailRecordListAdapter extends BGAAdapterViewAdapter<TicketUpFailRecord> {
    private Context mContext;

    public FailRecordListAdapter(Context context) {
        super(context, R.layout.fail_recaor_item);
        mContext = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, TicketUpFailRecord model) {
        // String concatenation turns a null name, reason or time into the text "null" after its
        // label instead of throwing.
        viewHolderHelper.setText(R.id.tet_name, "门票种类：" + model.getName());
        viewHolderHelper.setText(R.id.tet_reason, "失败原因：" + model.getReason());
        viewHolderHelper.setText(R.id.tet_time, "上传时间：" + model.getTime());

    }


}
