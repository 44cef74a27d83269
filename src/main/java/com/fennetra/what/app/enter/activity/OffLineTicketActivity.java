/*
 * Shows one event's details and keeps an offline copy of its tickets in the LitePal database.
 * Downloading empties the TicketInfo, TicketNum and TicketUpFailRecord tables and saves each
 * ticket from the server. It then checks the stored count against the server's and fetches ticket
 * types to build per-type TicketNum counts. Uploading sends rows with status "1" in batches of ten
 * through the handler and deletes each accepted batch. A rejected batch gets status "2", failure
 * records and higher fail counts, and then the "uponlinedata" broadcast. The receiver answers that
 * broadcast by reloading both lists through initData.
 */
package com.fennetra.what.app.enter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.adapter.FailRecordListAdapter;
import com.fennetra.what.app.enter.adapter.OffTicketListItemAdapter;
import com.fennetra.what.app.enter.bean.TicketInfoBean;
import com.fennetra.what.app.enter.bean.TicketTypeBean;
import com.fennetra.what.app.enter.bean.UpTicketDataListBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.model.TicketInfo;
import com.fennetra.what.app.enter.model.TicketNum;
import com.fennetra.what.app.enter.model.TicketUpFailRecord;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.NoScrollListview;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/*
    脱机验票界面
*/
public class OffLineTicketActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_actionbar)
    CommonActionBar activityActionbar;
    @BindView(R.id.activity_lixian_ticket_img_photo)
    ImageView activityLixianTicketImgPhoto;
    @BindView(R.id.activity_lixian_ticket_tet_title)
    TextView activityLixianTicketTetTitle;
    @BindView(R.id.activity_lixian_ticket_tet_address)
    TextView activityLixianTicketTetAddress;
    @BindView(R.id.activity_lixian_ticket_tet_time)
    TextView activityLixianTicketTetTime;
    @BindView(R.id.activity_lixian_ticket_tet_staus)
    TextView activityLixianTicketTetStaus;
    @BindView(R.id.img_down_load)
    ImageView imgDownLoad;
    @BindView(R.id.activity_mz_down_load)
    LinearLayout activityMzDownLoad;
    @BindView(R.id.img_up_load)
    ImageView imgUpLoad;
    @BindView(R.id.activity_mz_up_load)
    LinearLayout activityMzUpLoad;
    @BindView(R.id.lin_sport)
    LinearLayout linSport;
    @BindView(R.id.activity_inspect_ticket_list)
    NoScrollListview activityInspectTicketList;
    /**
     * Login token read from shared app data and sent with both the ticket download and the upload
     * requests.
     */
    private String uid;
    private String title;
    private String address;
    private String time;
    private String mzid;
    private String photo;
    /**
     * After initIntent this holds the event end date plus three days, in yyyy-MM-dd form. A
     * download stores it as a stamp under "endtime".
     */
    private String endtime;
    private OffTicketListItemAdapter offTicketListItemAdapter;
    private FailRecordListAdapter failRecordListAdapter;
    List<TicketInfo> mDest;
    List<TicketNum> mTicNum;
    /**
     * Last ticket built in the download loop. The check after the loop saves it once more.
     */
    private TicketInfo mTicket;
    private TicketNum ticketNum;
    List<TicketUpFailRecord> mTicRecord;
    private NoScrollListview reasListView;

    /**
     * initIntent must run before initView, because the views show the intent values. initView
     * creates the adapters that initData fills. The receiver is registered last and removed in
     * onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lixian_inspect);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initData();
        initReceiver();
    }

    private void initIntent() {
        uid = getApp().getShareDataStr("token");
        title = getIntent().getStringExtra("title");
        mzid = getIntent().getStringExtra("mzid");
        photo = getIntent().getStringExtra("photo");
        address = getIntent().getStringExtra("address");
        time = getIntent().getStringExtra("time");
        // 年 and 月 become hyphens and 日 is dropped, so the text fits the yyyy-MM-dd pattern used
        // below.
        endtime = getIntent().getStringExtra("endtime").replaceAll("年","-").replaceAll("月","-").replaceAll("日","");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = sdf.parse(endtime,new ParsePosition(0));
        Calendar ca = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so an end date late in a month rolls
        // into the next month.
        ca.setTime(date);
        ca.add(Calendar.DATE, 3); // number of days to add
        date = ca.getTime();
        // Reformatting with the same pattern gives zero-padded yyyy-MM-dd, whatever padding the
        // input had.
        endtime = sdf.format(date);
    }

    private void initView() {
        activityActionbar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        activityActionbar.getImage_common_actionbar_right().setVisibility(View.GONE);
        // The failure-reason list is looked up by hand because it has no @BindView field.
        reasListView = (NoScrollListview)findViewById(R.id.up_fail_reason_list);
        Picasso.with(context).load(photo).into(activityLixianTicketImgPhoto);
        activityLixianTicketTetTitle.setText(title);
        activityLixianTicketTetAddress.setText(address);
        activityLixianTicketTetTime.setText(time);
        activityMzDownLoad.setOnClickListener(this);
        activityLixianTicketTetStaus.setOnClickListener(this);
        activityMzUpLoad.setOnClickListener(this);
        offTicketListItemAdapter = new OffTicketListItemAdapter(context);
        activityInspectTicketList.setAdapter(offTicketListItemAdapter);
        failRecordListAdapter = new FailRecordListAdapter(context);
        reasListView.setAdapter(failRecordListAdapter);
    }

    /**
     * Reads both whole tables. An adapter only gets data when its table has rows, so an empty
     * table leaves that list showing what it had before. Runs at start-up and again on each
     * "uponlinedata" broadcast.
     */
    private void initData() {
        mTicNum = DataSupport.findAll(TicketNum.class);
        mTicRecord = DataSupport.findAll(TicketUpFailRecord.class);
        if (mTicNum.size() > 0) {
            offTicketListItemAdapter.setData(mTicNum);
        }
        if (mTicRecord.size() > 0) {
            failRecordListAdapter.setData(mTicRecord);
        }
    }

    private void initReceiver(){
        // Same action string that the upload failure path sends, so a rejected batch refreshes
        // both lists through this receiver.
        IntentFilter mUpDateFilter = new IntentFilter("uponlinedata");
        registerReceiver(mReloadReceiver, mUpDateFilter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_mz_down_load:
                try {
                    // If the conversion throws, only the stack trace is printed and the download
                    // still goes ahead.
                    getApp().setShareData("endtime",StringUtil.dateToStamp(endtime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                loadingDialog.show();
                // All three tables are emptied before the request, so the count check after saving
                // compares only rows from this download.
                DataSupport.deleteAll(TicketInfo.class);
                DataSupport.deleteAll(TicketNum.class);
                DataSupport.deleteAll(TicketUpFailRecord.class);
                getApp().getHttpUtil().getTicketInfo(uid, mzid, new IAppCommonBeanHolder<TicketInfoBean>() {
                    @Override
                    public void asyncHold(TicketInfoBean bean) {
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                if(bean.getData()!= null){
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        mTicket = new TicketInfo();
                                        // The loop index becomes the row id, giving ids 0 to n-1
                                        // in the server's order.
                                        mTicket.setId(i);
                                        mTicket.setCode(bean.getData().get(i).getCode());
                                        mTicket.setName(bean.getData().get(i).getName());
                                        mTicket.setTid(bean.getData().get(i).getTid());
                                        mTicket.setType(bean.getData().get(i).getType());
                                        // Every downloaded ticket starts unchecked here.
                                        mTicket.setStatus("0");
                                        mTicket.setTime("");
                                        mTicket.save();
                                    }
                                    // An empty list has nothing to save and stores fine.
                                    if (bean.getData().isEmpty() || mTicket.save()) {
                                        int result = DataSupport
                                                .count(TicketInfo.class);
                                        // For example, 40 tickets from the server must leave
                                        // exactly 40 TicketInfo rows. Any other count asks the
                                        // user to cache again and skips building the type counts.
                                        if (result == bean.getData().size()) {
                                            showToast("存储成功");
                                            // TicketNum is cleared again right before
                                            // getTicketType rebuilds one row per type.
                                            DataSupport.deleteAll(TicketNum.class);
                                            getTicketType(mzid);
                                        } else {
                                            showToast("缓存票数与服务器票数不符，请重新缓存");
                                        }
                                        loadingDialog.dismiss();
                                    } else {
                                        showToast("存储失败");
                                        loadingDialog.dismiss();
                                    }
                                }else{
                                    // A 200 reply with no data list is shown as the user not being
                                    // the organiser.
                                    showToast("对不起，你不是主办方不能缓存数据");
                                    loadingDialog.dismiss();
                                }

                            } else {
                                loadingDialog.dismiss();
                                showToast(bean.getInfo());
                            }
                        }
                    }
                });
                break;
            case R.id.activity_lixian_ticket_tet_staus:
                // Tapping the status text opens the scanner for this event, with type "1" passed
                // along.
                Intent mIntent = new Intent(context, ScanCaptureAct.class);
                mIntent.putExtra("mzid", mzid);
                mIntent.putExtra("type","1");
                startActivity(mIntent);
                break;
            case R.id.activity_mz_up_load:
                // Upload starts through the handler, so the first batch and every later one run
                // down the same message path.
                handler.sendEmptyMessage(0);
                break;
        }
    }

    /**
     * batchIndex stays 0 here, so each query starts at the first matching row. That still covers
     * all rows, because each accepted batch is deleted before the next is read.
     */
    private int batchIndex = 0;
    /**
     * Created without a Looper argument, this handler delivers on the looper of the thread that
     * constructs the activity, so every batch starts there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    upTicketInfo(mzid);
                    break;
            }
        }
    };

    private void upTicketInfo(String mzid) {
        loadingDialog.show();
        // Only rows with status "1" go up, at most ten per request, sent as one JSON array built
        // by Gson.
        final List<TicketInfo> mDest = DataSupport.where("status = ?", "1")
                .limit(10).offset(batchIndex * 10).find(TicketInfo.class);
        getApp().getHttpUtil().upTicketInfo(uid, mzid, new Gson().toJson(mDest), new IAppCommonBeanHolder<UpTicketDataListBean>() {
            @Override
            public void asyncHold(UpTicketDataListBean bean) {
                if(bean != null){
                    if (bean.getCode() == 200) {
                        // A full batch of ten means more rows may remain, so after deleting it
                        // another message starts the next round. With 23 rows the rounds send 10,
                        // 10 and 3. With 20 rows a third round sends an empty list, which lands in
                        // the success branch below.
                        if (mDest.size() == 10) {
                            loadingDialog.dismiss();
                            for (int i = 0; i < mDest.size(); i++) {
                                // Rows are deleted by tid, so every local row sharing that tid is
                                // removed, not only the one that was uploaded.
                                DataSupport.deleteAll(TicketInfo.class, "tid = ? ",mDest.get(i).getTid());
                            }
                            handler.sendEmptyMessage(0);
                        } else {
                            loadingDialog.dismiss();
                            showToast("上传成功");
                            for (int i = 0; i < mDest.size(); i++) {
                                DataSupport.deleteAll(TicketInfo.class, "tid = ? ",mDest.get(i).getTid());
                            }
                        }
                    } else {
                        // On a non-200 reply the batch is kept and no further round is started.
                        // Each returned item's tid is looked up locally, and that item's name is
                        // stored as the failure reason.
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // This local list holds the rows matching one failed tid, not the
                            // batch that was uploaded.
                            final List<TicketInfo> mDest = DataSupport.where("tid = ?",
                                   bean.getData().get(i).getTid()).find(TicketInfo.class);
                            for (int j = 0; j < mDest.size(); j++) {
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                                TicketInfo ticketInfo = new TicketInfo();
                                ticketInfo.setStatus("2");
                                ticketInfo.setTime(df.format(new Date()));
                                // update by id writes this object's values onto the stored row
                                // with that id, giving it status "2" and the current time.
                                ticketInfo.update(mDest.get(j).getId());
                                TicketUpFailRecord mTicketRecord = new TicketUpFailRecord();
                                mTicketRecord.setTime(df.format(new Date()));
                                mTicketRecord.setTid(bean.getData().get(i).getTid());
                                mTicketRecord.setName(mDest.get(j).getName());
                                mTicketRecord.setReason(bean.getData().get(i).getName());
                                mTicketRecord.save();
                                final List<TicketNum> mTicNum = DataSupport
                                        .where("name = ?", mDest.get(j).getName())
                                        .find(TicketNum.class);
                                for (int h = 0; h < mTicNum.size(); h++) {
                                    TicketNum updateNews = new TicketNum();
                                    // The fail count is read from each matching TicketNum and
                                    // written back by name, so each failed ticket adds one to its
                                    // type's failnum.
                                    updateNews.setFailnum(mTicNum.get(h).getFailnum() + 1);
                                    updateNews.updateAll("name = ?", mDest.get(j).getName());
                                }
                            }
                        }
                        // The broadcast reaches mReloadReceiver, which reloads both lists so the
                        // new failure records and counts appear.
                        sendBroadcast(new Intent("uponlinedata"));
                        loadingDialog.dismiss();
                        showToast(bean.getInfo());
                    }
                }
            }
        });
    }

    /**
     * Builds one TicketNum per type the server returns for the event. carshnum is the number of
     * stored tickets carrying that type's name, and the success and fail counts start at 0. The
     * adapter is refreshed after every save, so the list fills one row at a time.
     */
    private void getTicketType(String mzid) {
        getApp().getHttpUtil().getTicketType(mzid, new IAppCommonBeanHolder<TicketTypeBean>() {
            @Override
            public void asyncHold(TicketTypeBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ticketNum = new TicketNum();
                            ticketNum.setId(i);
                            ticketNum.setName(bean.getData().get(i).getName());
                            // For example, if 12 downloaded tickets carry this type's name,
                            // carshnum becomes 12.
                            int result = DataSupport
                                    .where("name = ?", bean.getData().get(i).getName())
                                    .count(TicketInfo.class);
                            ticketNum.setCarshnum(result);
                            ticketNum.setFailnum(0);
                            ticketNum.setSuccessnum(0);
                            ticketNum.save();
                            mTicNum = DataSupport.findAll(TicketNum.class);
                            offTicketListItemAdapter.setData(mTicNum);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver, so the receiver is not left registered
        // after the activity is destroyed.
        unregisterReceiver(mReloadReceiver);
    }

    /*
    *  收到上传结果广播后重新加载本地数据
    * */
    private BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };
}
