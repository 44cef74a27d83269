/*
 * Fills one entry of a nested transaction list: description, time and amount text, then a status
 * label and an order-type label whose visibility, text and color come from string codes on the
 * entry. Each code is tested as the constant's equals argument, so a null code falls through to
 * the hiding branch and throws nothing.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.TransactionRecordBean;

public class TransactionRecordItemAdapter extends BGAAdapterViewAdapter<TransactionRecordBean.DataBean.InfoBean> {
    /**
     * Used only to resolve color resources for the order-type label.
     */
    private Context mContext;

    public TransactionRecordItemAdapter(Context context) {
        super(context, R.layout.item_transaction_list_item);
        mContext = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, TransactionRecordBean.DataBean.InfoBean model) {
        // These three texts are set on every bind whatever their values; the amount appears
        // exactly as the string it arrives in, with no unit added.
        viewHolderHelper.setText(R.id.item_tet_name, model.getMessage());
        viewHolderHelper.setText(R.id.item_tet_time, model.getTime());
        viewHolderHelper.setText(R.id.item_tet_money, model.getMoney());
        // "0" hides the status label, and "1" to "6" show it with their text. Null or any other
        // value hides it too, so a reused row keeps no earlier status.
        if ("0".equals(model.getStatus())) {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.GONE);
        } else if ("1".equals(model.getStatus())) {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.VISIBLE);
            // Each visible status is shown before its text is set; for example "3" shows "已审核".
            viewHolderHelper.setText(R.id.item_tet_staus, "申请中");
        } else if ("2".equals(model.getStatus())) {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.item_tet_staus, "处理中");
        } else if ("3".equals(model.getStatus())) {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.item_tet_staus, "已审核");
        } else if ("4".equals(model.getStatus())) {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.item_tet_staus, "已拒绝");
        } else if ("5".equals(model.getStatus())) {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.item_tet_staus, "已转账");
        } else if ("6".equals(model.getStatus())) {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.item_tet_staus, "提现成功");

        } else {
            viewHolderHelper.getView(R.id.item_tet_staus).setVisibility(View.GONE);
        }
        // Order type "0" hides the label, and "1" and "2" show it with their own text and color.
        // Any other value, null included, hides it as well.
        if ("0".equals(model.getOrdertype())) {
            viewHolderHelper.getView(R.id.item_tet_type).setVisibility(View.GONE);
        } else if ("1".equals(model.getOrdertype())) {
            // Only the two visible branches set a text color, resolved from the context's
            // resources; the hiding branches leave the color as it was.
            viewHolderHelper.getView(R.id.item_tet_type).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.item_tet_type, "汪特代收款");
            viewHolderHelper.setTextColor(R.id.item_tet_type, mContext.getResources().getColor(R.color.buy_ticket_color6));
        } else if ("2".equals(model.getOrdertype())) {
            viewHolderHelper.getView(R.id.item_tet_type).setVisibility(View.VISIBLE);
            viewHolderHelper.setText(R.id.item_tet_type, "主办方收款");
            // "2" uses buy_ticket_color2 while "1" uses buy_ticket_color6, so the two collection
            // kinds differ in color as well as text.
            viewHolderHelper.setTextColor(R.id.item_tet_type, mContext.getResources().getColor(R.color.buy_ticket_color2));

        } else {
            viewHolderHelper.getView(R.id.item_tet_type).setVisibility(View.GONE);
        }
    }
}
