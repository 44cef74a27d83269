/*
 * Fills one ticket row of a list adapter from a search result, setting name, price, time and id,
 * then choosing between an action button and a status label. The status string given to the
 * constructor applies to every row and decides whether that choice is made at all. Taps on the
 * row's button are sent through the adapter's item-child click listener, so the host screen
 * handles them.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.SearchTicketBean;
import com.fennetra.what.app.enter.utils.StringUtil;

public class TicketItemList extends BGAAdapterViewAdapter<SearchTicketBean.DataBean.BuyTicket> {
    private Context mContext;
    /**
     * 订单类型
     */
    private String orderstatus;

    /**
     * The status stays fixed for the adapter's life, and every row is judged against the same
     * value.
     */
    public TicketItemList(Context context, String status) {
        super(context, R.layout.item_ticket_list);
        mContext = context;
        orderstatus = status;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        // Registers ticket_btn so the library sends its clicks to the item-child listener, apart
        // from a click on the whole row.
        viewHolderHelper.setItemChildClickListener(R.id.ticket_btn);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final SearchTicketBean.DataBean.BuyTicket model) {
        // Each text is written only when its value is non-empty, so an empty value leaves the
        // view's current text as it is.
        if (!StringUtil.isEmpty(model.getTicket_name())) {
            viewHolderHelper.setText(R.id.ticket_title, model.getTicket_name());
        }
        if (!StringUtil.isEmpty(model.getMoney())) {
            // The amount gets the yuan sign as a suffix, so "12.5" shows as "12.5元".
            viewHolderHelper.setText(R.id.ticket_money, model.getMoney() + "元");
        }
        if (!StringUtil.isEmpty(model.getTicket_times())) {
            viewHolderHelper.setText(R.id.ticket_times, model.getTicket_times());
        }
        // Ids of zero or below are not shown; a positive id such as 37 becomes the text "37".
        if (model.getId() > 0) {
            viewHolderHelper.setText(R.id.ticket_id, model.getId() + "");
        }

        // Only the exact string "2" takes this branch; a missing status takes the other one.
        if ("2".equals(orderstatus)) {//待审核（有按钮）
            // Type 0 shows the button area and hides the status text. Type 1 reads "已验票". Types 3
            // and 4 read "已退票". Every other type reads "已处理".
            if (model.getType() == 0) {// 在这里判断type，判断是否展示按钮
                // Type 0 hides the status label and use-time row and shows the type view and the
                // button area.
                viewHolderHelper.setVisibility(R.id.ticket_type_on, View.GONE);
                viewHolderHelper.setVisibility(R.id.use_time_show_on, View.GONE);
                viewHolderHelper.setVisibility(R.id.ticket_type, View.VISIBLE);
                viewHolderHelper.setVisibility(R.id.ticket_btn_show_on, View.VISIBLE);
            } else if (model.getType() == 1) {
                viewHolderHelper.setVisibility(R.id.ticket_type_on, View.VISIBLE);
                viewHolderHelper.setVisibility(R.id.ticket_type, View.GONE);
                viewHolderHelper.setVisibility(R.id.ticket_btn_show_on, View.GONE);
                viewHolderHelper.setText(R.id.ticket_type_on, "已验票");
                // The use-time row appears only with a non-empty time and is hidden otherwise, and
                // each of the three label branches sets it both ways.
                if (!StringUtil.isEmpty(model.getUse_time())) {
                    viewHolderHelper.setVisibility(R.id.use_time_show_on, View.VISIBLE);
                    viewHolderHelper.setText(R.id.use_time, model.getUse_time());
                } else {
                    viewHolderHelper.setVisibility(R.id.use_time_show_on, View.GONE);
                }
            } else if (model.getType() == 3 || model.getType() == 4) {
                viewHolderHelper.setVisibility(R.id.ticket_type_on, View.VISIBLE);
                viewHolderHelper.setVisibility(R.id.ticket_type, View.GONE);
                viewHolderHelper.setVisibility(R.id.ticket_btn_show_on, View.GONE);
                viewHolderHelper.setText(R.id.ticket_type_on, "已退票");
                if (!StringUtil.isEmpty(model.getUse_time())) {
                    viewHolderHelper.setVisibility(R.id.use_time_show_on, View.VISIBLE);
                    viewHolderHelper.setText(R.id.use_time, model.getUse_time());
                } else {
                    viewHolderHelper.setVisibility(R.id.use_time_show_on, View.GONE);
                }
            } else {
                viewHolderHelper.setVisibility(R.id.ticket_type_on, View.VISIBLE);
                viewHolderHelper.setVisibility(R.id.ticket_type, View.GONE);
                viewHolderHelper.setVisibility(R.id.ticket_btn_show_on, View.GONE);
                viewHolderHelper.setText(R.id.ticket_type_on, "已处理");
                if (!StringUtil.isEmpty(model.getUse_time())) {
                    viewHolderHelper.setVisibility(R.id.use_time_show_on, View.VISIBLE);
                    viewHolderHelper.setText(R.id.use_time, model.getUse_time());
                } else {
                    viewHolderHelper.setVisibility(R.id.use_time_show_on, View.GONE);
                }
            }
        } else {
            // Outside status "2" only the button area is hidden; the other views keep whatever
            // visibility they had.
            viewHolderHelper.setVisibility(R.id.ticket_btn_show_on, View.GONE);
        }
    }
}
