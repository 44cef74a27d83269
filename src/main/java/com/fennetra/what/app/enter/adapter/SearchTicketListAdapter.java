/*
 * Lists searched orders with trade number, time, payment status label, ticket count, total amount
 * and a nested TicketItemList of the order's tickets. A ticket_btn click in the nested list is
 * forwarded as a Message carrying that ticket's id to the Handler given to the constructor. The
 * order-level order_btn click goes through the item-child click listener instead.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.SearchTicketBean;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.NoScrollListview;

public class SearchTicketListAdapter extends BGAAdapterViewAdapter<SearchTicketBean.DataBean> {
    private Context mContext;
    /**
     * This is the host's handler; it receives one message per ticket-button click. It must be
     * non-null before any such click happens.
     */
    private Handler myHandler;

    public SearchTicketListAdapter(Context context, Handler handler) {
        super(context, R.layout.activity_search_ticket_list_item);
        this.mContext = context;
        myHandler = handler;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        viewHolderHelper.setItemChildClickListener(R.id.order_btn);

    }

    private TicketItemList mTicketItemList;

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final SearchTicketBean.DataBean model) {
        if (!StringUtil.isEmpty(model.getOrder_trade_no())) {
            viewHolderHelper.setText(R.id.order_id, model.getOrder_trade_no());
        }
        if (!StringUtil.isEmpty(model.getAdd_time())) {
            viewHolderHelper.setText(R.id.order_time, model.getAdd_time());
        }
        //判断是是否已经支付
        if ("1".equals(model.getStatus())) {
            // Calling equals on the literal tolerates a null status, which falls to the final
            // branch. The order_btn_show_on container is shown for status 1, 3 and 4 and hidden
            // for 2 and any other value.
            viewHolderHelper.setText(R.id.ticket_type, "未支付");
            viewHolderHelper.setVisibility(R.id.order_btn_show_on, View.VISIBLE);
        } else if ("2".equals(model.getStatus())) {
            viewHolderHelper.setText(R.id.ticket_type, "已支付");
            viewHolderHelper.setVisibility(R.id.order_btn_show_on, View.GONE);
        } else if ("3".equals(model.getStatus())) {
            viewHolderHelper.setText(R.id.ticket_type, "已取消");
            viewHolderHelper.setVisibility(R.id.order_btn_show_on, View.VISIBLE);
        } else if ("4".equals(model.getStatus())) {
            viewHolderHelper.setText(R.id.ticket_type, "已删除");
            viewHolderHelper.setVisibility(R.id.order_btn_show_on, View.VISIBLE);
        } else {
            viewHolderHelper.setText(R.id.ticket_type, "已处理");
            viewHolderHelper.setVisibility(R.id.order_btn_show_on, View.GONE);
        }
        // Units are appended as text, e.g. a count of 3 shows "3 张" and a total of 25.00 shows
        // "25.00 元".
        viewHolderHelper.setText(R.id.ticket_num, model.getCount() + " 张");
        viewHolderHelper.setText(R.id.order_fee, model.getTotal_money() + " 元");
        // The nested adapter receives this order's status string with its tickets. A new instance
        // is built per bind, so the field only refers to the latest row's.
        mTicketItemList = new TicketItemList(mContext, model.getStatus());
        mTicketItemList.setData(model.getBuyTicket());
        ((NoScrollListview) viewHolderHelper.getView(R.id.activity_search_ticket_list)).setAdapter(mTicketItemList);
        // The listener captures this row's final model, so position indexes into this order's
        // buyTicket list, not the outer order list.
        mTicketItemList.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() == R.id.ticket_btn) {
                    int id = model.getBuyTicket().get(position).getId();
                    // 通知宿主处理单张票的支付点击
                    Message message = new Message();
                    // The host Handler must check for this same what value. obj carries the ticket
                    // id as a boxed Integer.
                    message.what = 19543245;
                    message.obj = id;
                    // sendMessage queues the message on the handler's looper, so the host handles
                    // the click after this callback returns.
                    myHandler.sendMessage(message);
                }
            }
        });
    }
}
