/*
 * Searches the ticket orders of the event id and title passed in the intent, filtering by phone
 * number, order number and a two-choice status. The results appear in a pull-to-refresh list, and
 * each row can start a manual ticket check or handle an order. onCreate binds the views, reads the
 * token, sets the title, builds myHandler and then wires everything in initList. The search button
 * saves the two text fields into mobile and orderno and calls clickData, which loads the first
 * page and attaches the adapter. Pull-down and pull-up reuse those saved filters together with
 * nextPage and the shared listbean. Every request answers through an IAppCommonBeanHolder
 * callback.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.adapter.SearchTicketListAdapter;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.SearchTicketBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.AlertDialog;
import com.fennetra.what.app.enter.widge.CommonActionBar;

import java.util.ArrayList;
import java.util.List;

public class TicketSearchActivity extends BaseActivity {

    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate.
     */
    @BindView(R.id.activity_ticket_search_moblie)
    EditText search_mobile;
    @BindView(R.id.activity_ticket_search_order)
    EditText search_order;
    @BindView(R.id.activity_ticket_search_status_group)
    RadioGroup status_group;
    @BindView(R.id.activity_ticket_search_status_btn1)
    RadioButton status_btn1;
    @BindView(R.id.activity_ticket_search_status_btn2)
    RadioButton status_btn2;
    @BindView(R.id.activity_ticket_search)
    TextView ticket_search_btn;
    @BindView(R.id.pull_search_list)
    PullToRefreshListView pullSearchList;
    @BindView(R.id.search_no_publish)
    LinearLayout searchNoPublish;
    /**
     * It is read once from shared data under "token" and sent with every list request and every
     * check request.
     */
    private String uid;//用户token
    /**
     * It stays "" until a radio button is checked, so a first search sends no status. A new choice
     * only takes effect on the next request.
     */
    private String ticketState = "";//状态筛选 status_btn1==0 status_btn2==1
    /**
     * It is set, together with orderno, only when the search button is pressed. Editing the fields
     * without pressing it leaves pull refreshes using the old values.
     */
    private String mobile = "";//手机号
    private String orderno = "";//订单号
    private String mztitle;
    /**
     * It comes from the "mzid" intent extra and is passed with every list request and check
     * request.
     */
    private String mzid;
    private AlertDialog mDialog;
    private CommonActionBar mBar;
    /**
     * Next page for pull-up. Full reloads send "" as the page and reset it to 2. It advances only
     * after a 200 reply, so a failed page is asked for again on the next pull.
     */
    private int nextPage = 2;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_search);
        ButterKnife.bind(this);
        // The token must already be stored; every request below reuses this value.
        uid = getApp().getShareDataStr("token");
        mzid = this.getIntent().getStringExtra("mzid");
        mztitle = this.getIntent().getStringExtra("title");
        mBar = (CommonActionBar) findViewById(R.id.inspert_commonbar);
        mBar.setTv_common_actionbar_center_Text(mztitle);
        // This must run before initList, which passes myHandler into the adapter's constructor. In
        // the other order the adapter would receive null.
        messagehandler();
        initList();
    }

    /**
     * It is created without a looper argument during onCreate, so it handles messages on the main
     * thread. That lets its callback call searchCheck and show dialogs directly.
     */
    Handler myHandler;

    private void messagehandler() {
        myHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 列表适配器发来的验票请求，obj 为购票 id
                    case 19543245:
                        // The message's obj must be non-null, because toString is called on it to
                        // get the ticket id sent to the check request.
                        String buy_ticket_id = msg.obj.toString();
                        searchCheck(buy_ticket_id);
                        break;
                }

            }
        };
    }

    SearchTicketListAdapter madapter;

    /**
     * The empty placeholder is shown first. The adapter created here is not attached to the list;
     * only a successful clickData calls setAdapter.
     */
    private void initList() {
        searchNoPublish.setVisibility(View.VISIBLE);
        mDialog = new AlertDialog(TicketSearchActivity.this);
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketSearchActivity.this.finish();
            }
        });
        status_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // A checked id matching neither button leaves ticketState unchanged.
                if (checkedId == status_btn1.getId()) {
                    ticketState = "0";
                } else if (checkedId == status_btn2.getId()) {
                    ticketState = "1";
                }
            }
        });
        // BOTH lets pull-down reload the first page and pull-up append the next page.
        pullSearchList.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(false, true) selects the bottom (pull-up) header, while (true,
        // false) below selects the top (pull-down) one.
        pullSearchList.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");         // 刚上拉时，显示的提示
        pullSearchList.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");   // 刷新时
        pullSearchList.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");  // 上拉达到一定距离时，显示的提示

        pullSearchList.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");           // 刚下拉时，显示的提示
        pullSearchList.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");    // 刷新时
        pullSearchList.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");     // 下拉达到一定距离时，显示的提示

        pullSearchList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restart paging. On success the rows gathered so far are dropped and listbean
                // becomes the new first page, which later pull-ups append to; a failure keeps them.
                nextPage = 2;
                getApp().getHttpUtil().getOrderTicketList(uid, mzid, mobile, orderno, ticketState, "", new IAppCommonBeanHolder<SearchTicketBean>() {
                    @Override
                    public void asyncHold(SearchTicketBean bean) {
                        // The refresh animation is stopped before the reply is checked, so it also
                        // ends on a null or error reply.
                        pullSearchList.onRefreshComplete();
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                // The old list is emptied in place before listbean is repointed.
                                // Afterwards listbean and the adapter are both given the same list
                                // object from bean.getData().
                                if (listbean.size() > 0) {
                                    listbean.clear();
                                }
                                listbean = bean.getData();
                                madapter.setData(bean.getData());
                                madapter.notifyDataSetChanged();
                            } else {
                                // A non-200 code only shows the server's message; the rows already
                                // loaded stay as they are.
                                showToast(bean.getInfo());
                            }
                        }
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests nextPage with the same saved filters. A null reply here shows a toast,
                // but the pull-down path shows none.
                getApp().getHttpUtil().getOrderTicketList(uid, mzid, mobile, orderno, ticketState, nextPage + "", new IAppCommonBeanHolder<SearchTicketBean>() {
                    @Override
                    public void asyncHold(SearchTicketBean bean) {
                        pullSearchList.onRefreshComplete();
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                nextPage++;
                                // Rows are appended to the list from the last first-page load. For
                                // example, after a first load and two successful pull-ups, pages 2
                                // and 3 are appended and nextPage is 4.
                                listbean.addAll(bean.getData());
                                madapter.setData(listbean);
                                madapter.notifyDataSetChanged();
                            } else {
                                showToast(bean.getInfo());
                            }
                        } else {
                            // Only a null reply reaches this toast; an error code shows the
                            // server's text instead.
                            showToast("人工验票失败");
                        }
                    }
                });
            }
        });
        // The adapter gets myHandler so its rows can post the check message handled in
        // messagehandler.
        madapter = new SearchTicketListAdapter(TicketSearchActivity.this, myHandler);
        madapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.order_btn:
                        // The row's id is sent to dealOrder as a decimal string.
                        int orderid = madapter.getItem(position).getId();
                        dealOrder(orderid + "");
                        break;
                }
            }
        });

        ticket_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at click time and kept for later pull refreshes as well.
                mobile = search_mobile.getText().toString();
                orderno = search_order.getText().toString();
                clickData();
            }

        });
    }

    /**
     * Loads the first page with the saved filters behind the loading dialog. On 200 it resets
     * paging, hides the placeholder, replaces listbean and calls setAdapter again. On any other
     * code it shows the placeholder and empties the adapter's data. On a null reply it only hides
     * the dialog.
     */
    public void clickData() {
        getLoadingDialog().show();
        getApp().getHttpUtil().getOrderTicketList(uid, mzid, mobile, orderno, ticketState, "", new IAppCommonBeanHolder<SearchTicketBean>() {
            @Override
            public void asyncHold(SearchTicketBean bean) {
                getLoadingDialog().hide();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        nextPage = 2;
                        searchNoPublish.setVisibility(View.GONE);
                        listbean = bean.getData();
                        madapter.setData(listbean);
                        // setAdapter is called on every successful search, and is the only place
                        // the list gets its adapter.
                        pullSearchList.setAdapter(madapter);
                    } else {
                        searchNoPublish.setVisibility(View.VISIBLE);
                        // The adapter's own data list is cleared and redrawn, so stale rows vanish
                        // whenever the server answers with a non-200 code.
                        madapter.getData().clear();
                        madapter.notifyDataSetChanged();
                        showToast(bean.getInfo());
                    }
                }
            }
        });
    }

    /**
     * It holds the rows on screen. First-page loads replace it, and pull-up appends to it.
     */
    List<SearchTicketBean.DataBean> listbean = new ArrayList<>();

    /**
     * Sends the ticket id from the adapter's message, with uid and mzid, to the manual check
     * request. On failure the server text appears both in a dialog and in a toast; a null reply
     * shows a generic toast.
     */
    private void searchCheck(String buy_ticket_id) {
        getLoadingDialog().show();
        getApp().getHttpUtil().search_check_ticket(uid, mzid, buy_ticket_id, new IAppCommonBeanHolder<ResultBean>() {
            @Override
            public void asyncHold(ResultBean bean) {
                getLoadingDialog().hide();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // After a successful check the first page is reloaded through clickData,
                        // which also resets nextPage to 2.
                        mDialog.builder().setTitle("汪特提醒").setMsg(bean.getInfo()).show();
                        clickData();
                    } else {
                        mDialog.builder().setTitle("汪特提醒").setMsg(bean.getInfo()).show();
                        // Unlike success, a failure leaves the list unchanged.
                        showToast(bean.getInfo());
                    }
                } else {
                    showToast("接口异常");
                }
            }
        });
    }

    /**
     * Sends only the row's order id, without uid or mzid. Success shows the server message and
     * reloads the first page; failure shows the dialog but no toast, and leaves the list
     * unchanged.
     */
    private void dealOrder(final String orderid) {
        getLoadingDialog().show();
        getApp().getHttpUtil().dealOrder(orderid, new IAppCommonBeanHolder<ResultBean>() {
            @Override
            public void asyncHold(ResultBean bean) {
                getLoadingDialog().hide();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        mDialog.builder().setTitle("汪特提醒").setMsg(bean.getInfo()).show();
                        clickData();
                    } else {
                        mDialog.builder().setTitle("汪特提醒").setMsg(bean.getInfo()).show();
                    }
                } else {
                    showToast("接口异常");
                }
            }
        });
    }
}
