/*
 * Lists the events for the signed-in uid, loaded page by page from getInspectTicketList into a
 * pull-to-refresh list that allows both pulls. Pull-down reloads page "1" and replaces the rows;
 * pull-up asks for nextPage and appends. Row buttons route through onRowChildClick: scanning runs
 * after a type dialog and a PermissionsDispatcher check. The other buttons open the offline
 * download and the details, show a free-item dialog, or open an inspector dialog that can chain
 * into a phone search to add someone. On creation the screen also fetches the start picture and
 * writes it to app storage.
 */
package com.fennetra.what.app.enter.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.adapter.FreeItemAdapter;
import com.fennetra.what.app.enter.adapter.InspectTicketListAdapter;
import com.fennetra.what.app.enter.adapter.InspectTicketManaAdapter;
import com.fennetra.what.app.enter.bean.FreeItemBean;
import com.fennetra.what.app.enter.bean.InspectTicketBean;
import com.fennetra.what.app.enter.bean.InspectTicketManaBean;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.UserSimpleBean;
import com.fennetra.what.app.enter.bean.WelcomePictureBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.widge.ChooseInsTypeDialog;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.fennetra.what.app.enter.widge.SendTicketDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The events the account checks tickets for, page by page. A row opens the order search; its
 * buttons start scanning, the offline download, the details, the free items and the inspectors.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity {
    /**
     * Read once at creation from "token" and sent with every request on this screen.
     */
    private String uid;
    private PullToRefreshListView mList;
    private InspectTicketListAdapter mAdapter;
    /**
     * Rows collected across pages; the whole list is handed to the adapter after each successful
     * load.
     */
    private List<InspectTicketBean.DataBean.MzBean> listbean = new ArrayList<>();
    /**
     * Next page for pull-up; the first page is "1".
     */
    private int nextPage = 2;
    /**
     * The event and scan type ("1" offline, "2" online) the camera permission is asked for.
     */
    private InspectTicketBean.DataBean.MzBean mScanBean;
    /**
     * These are fields rather than locals because CameraSDPerssion takes no arguments and may run
     * only after the user answers the system permission prompt.
     */
    private String scanType;
    /**
     * Id of the user last found by the phone search in addInspector. It is reset to null when a
     * dialog opens and when a search fails, so confirm cannot add a user the dialog is not
     * showing.
     */
    private String mFindUserId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        uid = getApp().getShareDataStr("token");
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.main_commonbar);
        // The left image is replaced with a platform icon and opens the personal centre; the right
        // image opens BtReadActivity.
        mBar.getImage_common_actionbar_Left().setImageResource(android.R.drawable.ic_menu_myplaces);
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, PersonalCenterActivity.class));
            }
        });
        mBar.getImage_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, BtReadActivity.class));
            }
        });
        // Child taps hand the tapped view's id and the row's model to onRowChildClick.
        mAdapter = new InspectTicketListAdapter(context);
        mAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                onRowChildClick(childView.getId(), mAdapter.getItem(position));
            }
        });
        mList = (PullToRefreshListView) findViewById(R.id.main_list);
        // BOTH enables pull-down for reload and pull-up for the next page.
        mList.setMode(PullToRefreshBase.Mode.BOTH);
        mList.setAdapter(mAdapter);
        mList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is looked up through the ListView's own adapter, so any header views
                // that list holds are accounted for in the position.
                InspectTicketBean.DataBean.MzBean bean = (InspectTicketBean.DataBean.MzBean) parent.getItemAtPosition(position);
                Intent intent = new Intent(context, TicketSearchActivity.class);
                intent.putExtra("mzid", bean.getMz_id());
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
            }
        });
        mList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getList(false);
            }
        });
        // The first load asks for page "1", the same as a pull-down.
        getList(true);
        getWelcomePicture();
    }

    private void getList(final boolean first) {
        // Example: after two successful pull-ups nextPage is 4, so the next pull-up sends "4".
        getApp().getHttpUtil().getInspectTicketList(uid, first ? "1" : nextPage + "", new IAppCommonBeanHolder<InspectTicketBean>() {
            @Override
            public void asyncHold(InspectTicketBean bean) {
                // Runs before the result is checked, so the refresh indicator stops even when the
                // request failed.
                mList.onRefreshComplete();
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        if (first) {
                            // A reload resets the counter so the next pull-up asks for page "2". A
                            // failed pull-up never reaches this point, so the next pull repeats
                            // the same page.
                            nextPage = 2;
                            listbean.clear();
                        } else {
                            nextPage++;
                        }
                        // An empty page adds no rows, but nextPage has still advanced.
                        listbean.addAll(bean.getData().getMz());
                        // 1: the user organises these events, 2: he checks tickets at them.
                        mAdapter.setmType(bean.getData().getType());
                        mAdapter.setData(listbean);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    showToast("连接失败,请检查网络");
                }
            }
        });
    }

    private void onRowChildClick(int id, InspectTicketBean.DataBean.MzBean bean) {
        Intent intent;
        switch (id) {
            // The status text on a row starts the scan flow.
            case R.id.activity_inspect_ticket_tet_staus:
                chooseInsType(bean);
                break;
            case R.id.activity_mz_down_load:
                intent = new Intent(context, OffLineTicketActivity.class);
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("mzid", bean.getMz_id());
                intent.putExtra("photo", bean.getHead());
                intent.putExtra("address", bean.getLocal());
                // Start and end are joined with "-", so s_time "10:00" and e_time "18:00" give
                // "10:00-18:00"; the end time also goes alone as "endtime".
                intent.putExtra("time", bean.getS_time() + "-" + bean.getE_time());
                intent.putExtra("endtime", bean.getE_time());
                startActivity(intent);
                break;
            case R.id.lin_deatils:
                intent = new Intent(context, TicketListDeatilsActivity.class);
                intent.putExtra("mzid", bean.getMz_id());
                intent.putExtra("title", bean.getTitle());
                startActivity(intent);
                break;
            case R.id.activity_free_load:
                showFreeItems(bean.getMz_id());
                break;
            case R.id.activity_mz_inspector_mana:
                showInspectors(bean.getMz_id());
                break;
        }
    }

    /**
     * Tapping online or offline (confirm means online) asks for the camera, then scans.
     */
    private void chooseInsType(InspectTicketBean.DataBean.MzBean bean) {
        // Kept for CameraSDPerssion, which reads it after the permission check.
        mScanBean = bean;
        final ChooseInsTypeDialog dialog = new ChooseInsTypeDialog(context);
        dialog.show();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // mTetOffLine sets "1", while mTetOnLine and confirm both set "2"; cancel only
                // closes the dialog.
                if (v != dialog.cancel) {
                    scanType = v == dialog.mTetOffLine ? "1" : "2";
                    // The generated dispatcher calls CameraSDPerssion at once if all three
                    // permissions are held. Otherwise it asks, and onRequestPermissionsResult
                    // later calls CameraSDPerssion or CameraSDPerssionDen.
                    MainActivityPermissionsDispatcher.CameraSDPerssionWithCheck(MainActivity.this);
                }
            }
        };
        dialog.mTetOnLine.setOnClickListener(listener);
        dialog.mTetOffLine.setOnClickListener(listener);
        dialog.confirm.setOnClickListener(listener);
        dialog.cancel.setOnClickListener(listener);
    }

    /**
     * Reached only with camera, read-storage and write-storage permissions all granted.
     */
    @NeedsPermission(value = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void CameraSDPerssion() {
        Intent intent = new Intent(context, ScanCaptureAct.class);
        // The scanner gets the event id, its title and the scan type chosen in the dialog.
        intent.putExtra("mzid", mScanBean.getMz_id());
        intent.putExtra("mztitle", mScanBean.getTitle());
        intent.putExtra("type", scanType);
        startActivity(intent);
    }

    @OnPermissionDenied(value = { Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void CameraSDPerssionDen() {
        showToast("没有相机权限,无法验票");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without forwarding, the dispatcher never learns the answer and neither annotated method
        // runs.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void showFreeItems(String mzid) {
        // Each tap makes a new request, a new adapter and a new dialog; nothing is cached between
        // taps.
        getApp().getHttpUtil().getFreeItemList(uid, mzid, new IAppCommonBeanHolder<FreeItemBean>() {
            @Override
            public void asyncHold(FreeItemBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        FreeItemAdapter adapter = new FreeItemAdapter(context);
                        adapter.setData(bean.getData());
                        ListView listView = new ListView(context);
                        listView.setAdapter(adapter);
                        // The positive button has no listener, so it only closes the dialog.
                        new AlertDialog.Builder(context).setTitle("免费项目").setView(listView).setPositiveButton("确定", null).show();
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    showToast("连接失败,请检查网络");
                }
            }
        });
    }

    /**
     * Lists the event's inspectors; ticking a row switches him on or off, and the add button opens
     * the search by phone.
     */
    private void showInspectors(final String mzid) {
        // A new adapter for each dialog. It stays empty until comiketIspect answers, because the
        // dialog is shown before the request.
        final InspectTicketManaAdapter adapter = new InspectTicketManaAdapter(context);
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                final InspectTicketManaBean.DataBean model = adapter.getItem(position);
                getApp().getHttpUtil().saveInspect(uid, model.getId(), new IAppCommonBeanHolder<ResultBean>() {
                    @Override
                    public void asyncHold(ResultBean bean) {
                        if (bean != null) {
                            showToast(bean.getInfo());
                            if (bean.getCode() == 200) {
                                // Only uid and the row id are sent. On 200 the local status flips:
                                // "1" becomes "0", and any other value, null included, becomes
                                // "1".
                                model.setStatus("1".equals(model.getStatus()) ? "0" : "1");
                            }
                        } else {
                            showToast("连接失败,请检查网络");
                        }
                        // Puts the box back to the stored status when the save failed.
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        // AlertDialog closes itself when a button is pressed, so the add dialog replaces this
        // list. After a successful add, showInspectors opens a fresh list.
        new AlertDialog.Builder(context).setTitle("检票员管理").setView(listView)
                .setPositiveButton("添加检票员", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addInspector(mzid);
                    }
                }).setNegativeButton("关闭", null).show();
        getApp().getHttpUtil().comiketIspect(uid, mzid, new IAppCommonBeanHolder<InspectTicketManaBean>() {
            @Override
            public void asyncHold(InspectTicketManaBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        adapter.setData(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(bean.getInfo());
                    }
                } else {
                    showToast("连接失败,请检查网络");
                }
            }
        });
    }

    private void addInspector(final String mzid) {
        // Cleared so that a confirm before any search in this new dialog is refused.
        mFindUserId = null;
        final SendTicketDialog dialog = new SendTicketDialog(context);
        dialog.show();
        dialog.getmSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = dialog.getmPhone().getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                getApp().getHttpUtil().findUser(phone, new IAppCommonBeanHolder<UserSimpleBean>() {
                    @Override
                    public void asyncHold(UserSimpleBean bean) {
                        if (bean == null) {
                            showToast("连接失败,请检查网络");
                        } else if (bean.getCode() == 200) {
                            // The found id is what confirm sends. An empty avatar URL skips the
                            // image load, leaving the photo view unchanged.
                            mFindUserId = bean.getData().getId();
                            if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                                Picasso.with(context).load(bean.getData().getAvatar()).into(dialog.getmUserPhoto());
                            }
                            dialog.getmPeopleName().setText(bean.getData().getNickname());
                            dialog.getmPeopleWord().setText(bean.getData().getPhone());
                            dialog.getmLLNotice().setVisibility(View.GONE);
                            dialog.getmLLWarning().setVisibility(View.GONE);
                            dialog.getmLLSearchPeople().setVisibility(View.VISIBLE);
                        } else {
                            // Clearing the id here makes confirm ask for a new search instead of
                            // adding the previous match.
                            mFindUserId = null;
                            showToast(bean.getInfo());
                            dialog.getmLLSearchPeople().setVisibility(View.GONE);
                            dialog.getmLLWarning().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        dialog.getmConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mFindUserId)) {
                    showToast("请先查找用户");
                    return;
                }
                getApp().getHttpUtil().addInspect(uid, mFindUserId, mzid, new IAppCommonBeanHolder<ResultBean>() {
                    @Override
                    public void asyncHold(ResultBean bean) {
                        if (bean != null) {
                            showToast(bean.getInfo());
                            if (bean.getCode() == 200) {
                                dialog.dismiss();
                                // Reopens the inspector list so it includes the newly added user.
                                showInspectors(mzid);
                            }
                        } else {
                            showToast("连接失败,请检查网络");
                        }
                    }
                });
            }
        });
        dialog.getmCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Saves the start picture to a file that WelcomeActivity shows on the next start.
     */
    private void getWelcomePicture() {
        getApp().getHttpUtil().getWelcomePicture(new IAppCommonBeanHolder<WelcomePictureBean>() {
            @Override
            public void asyncHold(WelcomePictureBean bean) {
                // Goes ahead only with code 200 and a non-empty picture URL; otherwise the stored
                // picture stays unchanged.
                if (bean != null && bean.getCode() == 200 && !TextUtils.isEmpty(bean.getData())) {
                    // Fixed name in the app's internal files directory, so each download
                    // overwrites the previous picture.
                    final File file = new File(getFilesDir(), "welcome_pic");
                    Request request = new Request.Builder().url(bean.getData()).build();
                    // enqueue runs the download off the main thread, and onResponse touches no
                    // views, only the file and the preference.
                    new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // A non-success status leaves the old file and the "WelcomePic" path
                            // as they were.
                            if (response.isSuccessful()) {
                                FileOutputStream out = new FileOutputStream(file);
                                // The whole body is read into memory, then written to the file in
                                // one call.
                                out.write(response.body().bytes());
                                out.close();
                                // The path is saved only after the file has been written and
                                // closed, so the preference names a complete file.
                                getApp().setShareData("WelcomePic", file.getPath());
                            }
                        }
                    });
                }
            }
        });
    }
}
