/*
 * Lists the user's transaction records in one of four categories chosen with a segment control, in
 * a pull-to-refresh list. onCreate binds views and reads the token, then initView wires the
 * listeners and creates the adapter, and only then does initData load page "1". Switching segments
 * changes type, resets page and reloads. Pull-down reloads the first page, and pull-up appends
 * page, which advances only on success.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.adapter.TransactionRecordAdapter;
import com.fennetra.what.app.enter.bean.TransactionRecordBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.util.List;

/**
 * <br><br>类的功能说明:   交易记录
 */
public class TransactionRecordActivity extends BaseActivity {

    @BindView(R.id.activity_transaction_record_img_back)
    ImageView activityTransactionRecordImgBack;

    @BindView(R.id.segment_control)
    SegmentControl segmentControl;

    /**
     * This is the category sent with each request. It starts at 3, and segment indexes map 1→2,
     * 2→1, 3→4, and anything else→3.
     */
    private int type = 3;
    @BindView(R.id.pull_refresh_transaction_record_list)
    PullToRefreshListView pullRefreshTransactionRecordList;
    @BindView(R.id.ll_no_publish)
    LinearLayout llNoPublish;

    private String uid;
    private TransactionRecordAdapter mAdapter;
    List<TransactionRecordBean.DataBean.InfoBean> mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_record);
        ButterKnife.bind(this);
        uid = getApp().getShareDataStr("token");
        initView();
        initData();
    }

    /**
     * This is the next page for pull-up. First-page requests send "1" instead, so after any reload
     * page goes back to 2.
     */
    private int page = 2;

    private void initView() {
        activityTransactionRecordImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // For example, tapping index 2 sets type to 1 and page to 2, then reloads page "1" of that
        // category.
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                if (index == 1) {
                    type = 2;
                    page = 2;
                    initData();
                } else if (index == 2) {
                    type = 1;
                    page = 2;
                    initData();
                } else if (index == 3) {
                    type = 4;
                    page = 2;
                    initData();
                } else {
                    type = 3;
                    page = 2;
                    initData();
                }
            }
        });

        pullRefreshTransactionRecordList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 2;
                // It asks for page "1" and replaces the adapter data. It sets the adapter again
                // rather than merging rows.
                getApp().getHttpUtil().transaction(uid, "1", type + "", new IAppCommonBeanHolder<TransactionRecordBean>() {
                    @Override
                    public void asyncHold(TransactionRecordBean bean) {
                        if (bean != null) {
                            pullRefreshTransactionRecordList.onRefreshComplete();
                            if (bean.getCode() == 200) {
                                mAdapter.setData(bean.getData());
                                pullRefreshTransactionRecordList.setAdapter(mAdapter);
                            } else {
                                showToast(bean.getInfo());
                            }

                        }
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getApp().getHttpUtil().transaction(uid, page + "", type + "", new IAppCommonBeanHolder<TransactionRecordBean>() {
                    @Override
                    public void asyncHold(TransactionRecordBean bean) {
                        if (bean != null) {
                            pullRefreshTransactionRecordList.onRefreshComplete();
                            if (bean.getCode() == 200) {
                                // The page advances only on a 200 reply, so a failed page is asked
                                // for again. For example, page 2 loads and page becomes 3.
                                page++;
                                mAdapter.getData();
                                mAdapter.addMoreData(bean.getData());
                            } else {
                                showToast(bean.getInfo());
                            }

                        }
                    }
                });
            }
        });
        // It is created here, before onCreate calls initData, whose reply reads
        // mAdapter.getData(); reversing that order would leave mAdapter null there.
        mAdapter = new TransactionRecordAdapter(context);
    }

    /**
     * Loads page "1" of the current type. A 200 reply hides the empty layout and shows the data,
     * 302 shows the empty layout and clears the rows, and other codes toast the server text. A
     * null reply does nothing. It does not reset page itself; the segment handler does that before
     * calling it.
     */
    private void initData() {
        getApp().getHttpUtil().transaction(uid, "1", type + "", new IAppCommonBeanHolder<TransactionRecordBean>() {
            @Override
            public void asyncHold(TransactionRecordBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        llNoPublish.setVisibility(View.GONE);
                        // Old rows are cleared before the new page is set, so switching categories
                        // does not mix records.
                        if (mAdapter.getData().size() > 0) {
                            mAdapter.getData().clear();
                        }
                        mAdapter.setData(bean.getData());
                        pullRefreshTransactionRecordList.setAdapter(mAdapter);
                    } else if (bean.getCode() == 302) {
                        llNoPublish.setVisibility(View.VISIBLE);
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();

                    } else {
                        showToast(bean.getInfo());
                    }
                }
            }
        });
    }
}
