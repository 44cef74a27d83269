/*
 * Binds one inspector per row: avatar, nickname, phone, a checkbox and a nested list of checked
 * counts per ticket class. The checkbox is checked only when status is "1". Its clicks go to the
 * item-child click listener, but every bind resets the checked state from the model, so a change
 * lasts only if the host updates the model status.
 */
package com.fennetra.what.app.enter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.InspectTicketManaBean;
import com.fennetra.what.app.enter.widge.NoScrollListview;
import com.squareup.picasso.Picasso;

public class InspectTicketManaAdapter extends BGAAdapterViewAdapter<InspectTicketManaBean.DataBean> {
    private Context mContext;

    public InspectTicketManaAdapter(Context context) {
        super(context, R.layout.activity_inspect_list);
        this.mContext = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
        viewHolderHelper.setItemChildClickListener(R.id.inspect_check);
    }

    /**
     * A new instance is created on every bind, so this field refers only to the last bound row's
     * inner adapter.
     */
    InspectTicketManaItemAdapter manaItemAdapter;

    /**
     * This holds only the checkbox of the most recently bound row.
     */
    private CheckBox mCheck ;
    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, InspectTicketManaBean.DataBean model) {
      // The avatar is loaded only when the URL is non-empty. Otherwise the image view keeps what
      // the recycled row showed.
      if (!TextUtils.isEmpty(model.getUser().getAvatar())){
          Picasso.with(mContext).load(model.getUser().getAvatar()).into(viewHolderHelper.getImageView(R.id.iv_search_people_photo));
      }
        viewHolderHelper.setText(R.id.people_name,model.getUser().getNickname());
        viewHolderHelper.setText(R.id.people_phone,model.getUser().getPhone());
        mCheck = viewHolderHelper.getView(R.id.inspect_check);
        // Only "1" checks the box and any other value unchecks it. A null status throws on equals.
        if (model.getStatus().equals("1")){
            mCheck.setChecked(true);
        }else {
            mCheck.setChecked(false);
        }
        manaItemAdapter = new InspectTicketManaItemAdapter(mContext);
        // Only the first mz entry's ticket info is shown, so an empty mz list throws
        // IndexOutOfBoundsException.
        manaItemAdapter.setData(model.getMz().get(0).getTicket_info());
        ((NoScrollListview)viewHolderHelper.getView(R.id.inspect_ticket_list)).setAdapter(manaItemAdapter);
    }
}
