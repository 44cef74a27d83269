/*
 * Binds each event returned for ticket inspection into one list row: poster image, status badge,
 * title, venue, time range, and a nested non-scrolling list of ticket classes. Three model fields
 * drive the styling: is_open picks the button scheme, status picks the badge, and free_status
 * greys or enables the free-ticket button. mType must be set through setmType before rows are
 * bound. It chooses which buttons are visible and which nested adapter fills the inner list:
 * InspectTicketListItemAdapter for 1, ManaInspectTicketAdapter for 2. Clicks on the registered
 * child views reach the host through the base adapter's item-child click listener.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.InspectTicketBean;
import com.fennetra.what.app.enter.widge.NoScrollListview;
import com.squareup.picasso.Picasso;

public class InspectTicketListAdapter extends BGAAdapterViewAdapter<InspectTicketBean.DataBean.MzBean> {
    private Context mContext;


    public InspectTicketListAdapter(Context context) {
        super(context, R.layout.activity_inspect_ticket_list_item);
        this.mContext = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        // Only ids registered here report clicks to the item-child listener. The host tells them
        // apart by the child view id it receives.
        viewHolderHelper.setItemChildClickListener(R.id.activity_inspect_ticket_tet_staus);
        viewHolderHelper.setItemChildClickListener(R.id.activity_mz_down_load);
        viewHolderHelper.setItemChildClickListener(R.id.activity_free_load);
        viewHolderHelper.setItemChildClickListener(R.id.activity_mz_inspector_mana);
        viewHolderHelper.setItemChildClickListener(R.id.lin_deatils);

    }

    /**
     * 1 selects the inspection layout and 2 the management layout. Any other value, including the
     * default 0, leaves visibility and the inner list as the recycled row last had them.
     */
    private int mType ;
    /**
     * These two fields are replaced on every fillData call, so they only refer to the most
     * recently bound row's adapter. Each row keeps its own adapter through its inner list view.
     */
    private InspectTicketListItemAdapter mAdapter;
    private ManaInspectTicketAdapter manaInsAdapter;
    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, InspectTicketBean.DataBean.MzBean model) {
        Picasso.with(mContext).load(model.getHead()).into((ImageView)viewHolderHelper.getView(R.id.activity_inspect_ticket_img_photo));
        // Only an unknown status below makes the check button unclickable; a reused row starts
        // clickable again.
        viewHolderHelper.getView(R.id.activity_inspect_ticket_tet_staus).setClickable(true);
        //判断是否开启售票
        if (model.getIs_open() == 1){
            //是否已经结束
            if (model.getStatus().equals("1")){
                // getStatus() is dereferenced by equals, so a null status throws before any
                // styling. Statuses 1 and 2 style both buttons identically and differ only in
                // badge background and text.
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_yellow_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"预售中");
                //修改离线下载按钮属性
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_down_load,R.drawable.bk_background_shape);
                viewHolderHelper.setTextColor(R.id.activity_mz_down_load_tet,
                        mContext.getResources().getColor(R.color.buy_ticket_color5));
                //修改验票按钮属性
                viewHolderHelper.setBackgroundRes(R.id.activity_inspect_ticket_tet_staus,R.drawable.btn_pinkround_shape);
                viewHolderHelper.setTextColor(R.id.activity_inspect_ticket_tet_staus,
                        mContext.getResources().getColor(R.color.buy_ticket_colorWhite));

            }else if (model.getStatus().equals("2")){
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_blue_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"进行中");
                //修改离线下载按钮属性
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_down_load,R.drawable.bk_background_shape);
                viewHolderHelper.setTextColor(R.id.activity_mz_down_load_tet,
                        mContext.getResources().getColor(R.color.buy_ticket_color5));
                //修改验票按钮属性
                viewHolderHelper.setBackgroundRes(R.id.activity_inspect_ticket_tet_staus,R.drawable.btn_pinkround_shape);
                viewHolderHelper.setTextColor(R.id.activity_inspect_ticket_tet_staus,
                        mContext.getResources().getColor(R.color.buy_ticket_colorWhite));
            }else if (model.getStatus().equals("3")){
                // Status 3 greys the download button and uses the ended background for the check
                // button. Unlike the fallback branch below, it leaves the check button clickable.
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_hui_round_shape);
                //修改离线下载按钮文字颜色
                viewHolderHelper.setTextColor(R.id.activity_mz_down_load_tet,
                        mContext.getResources().getColor(R.color.status_2));
                viewHolderHelper.setText(R.id.activity_mz_status,"已结束");
                //票面已经结束修改状态
                viewHolderHelper.setBackgroundRes(R.id.activity_inspect_ticket_tet_staus,R.drawable.btn_pinkround_shape_end);
                //修改离线下载按钮属性
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_down_load,R.drawable.bk_background_hui_shape);
                viewHolderHelper.setTextColor(R.id.activity_inspect_ticket_tet_staus,
                        mContext.getResources().getColor(R.color.buy_ticket_colorWhite));
            }else {
                // Any status other than 1, 2 or 3 is shown with the ended badge. It is the only
                // case that disables the check button, and it keeps the download button clickable.
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_hui_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"已结束");
                //票面已经结束修改状态
                viewHolderHelper.setBackgroundRes(R.id.activity_inspect_ticket_tet_staus,R.drawable.btn_pinkround_shape_end);
                //修改离线下载按钮属性
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_down_load,R.drawable.bk_background_hui_shape);
                viewHolderHelper.setTextColor(R.id.activity_mz_down_load_tet,
                        mContext.getResources().getColor(R.color.status_2));
                viewHolderHelper.getView(R.id.activity_inspect_ticket_tet_staus).setClickable(false);
                viewHolderHelper.getView(R.id.activity_mz_down_load).setClickable(true);
            }
       }else if (model.getIs_open() == 2){
            // When is_open is 2, both buttons always get the normal colors whatever the status. A
            // status outside 1 to 3 leaves the badge as the reused row had it.
            if (model.getStatus().equals("1")){
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_yellow_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"预售中");
            }else if (model.getStatus().equals("2")){
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_blue_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"进行中");
            }else if (model.getStatus().equals("3")){
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_hui_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"已结束");
            }
            //修改验票按钮属性
            viewHolderHelper.setBackgroundRes(R.id.activity_inspect_ticket_tet_staus,R.drawable.btn_pinkround_shape);
            viewHolderHelper.setTextColor(R.id.activity_inspect_ticket_tet_staus,
                    mContext.getResources().getColor(R.color.buy_ticket_colorWhite));
            //修改离线下载按钮属性
            viewHolderHelper.setBackgroundRes(R.id.activity_mz_down_load,R.drawable.bk_background_shape);
            viewHolderHelper.setTextColor(R.id.activity_mz_down_load_tet,
                    mContext.getResources().getColor(R.color.buy_ticket_color5));
        }else {
            // Any is_open other than 1 or 2 greys both buttons whatever the status. The badge
            // still follows status 1 to 3 the same way.
            if (model.getStatus().equals("1")){
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_yellow_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"预售中");
            }else if (model.getStatus().equals("2")){
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_blue_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"进行中");
            }else if (model.getStatus().equals("3")){
                viewHolderHelper.setBackgroundRes(R.id.activity_mz_status,R.drawable.back_hui_round_shape);
                viewHolderHelper.setText(R.id.activity_mz_status,"已结束");
            }
            //票面已经结束修改状态
            viewHolderHelper.setBackgroundRes(R.id.activity_inspect_ticket_tet_staus,R.drawable.btn_pinkround_shape_end);
            viewHolderHelper.setTextColor(R.id.activity_inspect_ticket_tet_staus,
                    mContext.getResources().getColor(R.color.buy_ticket_colorWhite));
            //修改离线下载按钮属性
            viewHolderHelper.setBackgroundRes(R.id.activity_mz_down_load,R.drawable.bk_background_hui_shape);
            viewHolderHelper.setTextColor(R.id.activity_mz_down_load_tet,
                    mContext.getResources().getColor(R.color.status_2));
        }
        // Title, venue and time are written on every path, independent of is_open and status.
        viewHolderHelper.setText(R.id.activity_inspect_ticket_tet_title,model.getTitle());
        viewHolderHelper.setText(R.id.activity_inspect_ticket_tet_address,model.getLocal());
        // Start and end are joined with a hyphen, e.g. s_time "10:00" and e_time "12:00" give
        // "10:00-12:00".
        viewHolderHelper.setText(R.id.activity_inspect_ticket_tet_time,model.getS_time()+"-"+model.getE_time());


        // The inspection layout shows the sales block, the inspector-management button and the
        // details link, and hides manan_lin. The inner list gets per-class sold, checked and
        // cancelled counts.
        if (mType == 1){
            viewHolderHelper.getView(R.id.activity_mz_down_load).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.lin_sport).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.manan_lin).setVisibility(View.GONE);
            viewHolderHelper.getView(R.id.activity_mz_inspector_mana).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.lin_deatils).setVisibility(View.VISIBLE);
            mAdapter = new InspectTicketListItemAdapter(mContext);
            mAdapter.setData(model.getTicket_info());
            ((NoScrollListview)viewHolderHelper.getView(R.id.activity_inspect_ticket_list)).setAdapter(mAdapter);
        }else if (mType == 2){

            // The management layout swaps these: the sales block, management button and details
            // link are hidden and manan_lin is shown. The download button stays visible in both
            // modes.
            viewHolderHelper.getView(R.id.activity_mz_down_load).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.lin_sport).setVisibility(View.GONE);
            viewHolderHelper.getView(R.id.manan_lin).setVisibility(View.VISIBLE);
            viewHolderHelper.getView(R.id.activity_mz_inspector_mana).setVisibility(View.GONE);
            viewHolderHelper.getView(R.id.lin_deatils).setVisibility(View.GONE);
            manaInsAdapter = new ManaInspectTicketAdapter(mContext);
            manaInsAdapter.setData(model.getTicket_info());
            ((NoScrollListview)viewHolderHelper.getView(R.id.activity_inspect_ticket_list)).setAdapter(manaInsAdapter);

        }
        // A free_status of 1 gives the free-ticket button its normal background and text color;
        // any other value greys both. Clickability is not changed here.
        if (model.getFree_status() == 1){
            viewHolderHelper.setBackgroundRes(R.id.activity_free_load,R.drawable.bk_background_shape);
            viewHolderHelper.setTextColor(R.id.activity_free_load_tet,
                    mContext.getResources().getColor(R.color.buy_ticket_color5));
        }else {
            viewHolderHelper.setTextColor(R.id.activity_free_load_tet,
                    mContext.getResources().getColor(R.color.status_2));
            viewHolderHelper.setBackgroundRes(R.id.activity_free_load,R.drawable.bk_background_hui_shape);
        }


    }

    public int getmType() {
        return mType;
    }

    /**
     * Only rows bound after this call use the new value. The host has to refresh the list for
     * visible rows to switch layout.
     */
    public void setmType(int mType) {
        this.mType = mType;
    }
}
