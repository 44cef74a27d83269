/*
 * Runs a personal-settings screen that shows the signed-in user's profile and which phone, QQ and
 * WeChat accounts are bound. It sends taps on to other screens, dialogs, cache clearing, logout
 * and account binding. onCreate binds views with ButterKnife, wires the remaining views in
 * initView, and then initData fetches the profile and binding status using the stored token.
 * Binding QQ or WeChat goes through UMShareAPI: onClick starts authorization, umAuthListener
 * copies the result into fields, and bindAccount sends them to the server and reloads on success.
 * Cache clearing runs on a worker thread and reports back through handler.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.MyPersonalBean;
import com.fennetra.what.app.enter.bean.QQInfoBean;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.SettingBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.CacheDataManager;
import com.fennetra.what.app.enter.widge.FeatureConfirmDialog;
import com.fennetra.what.app.enter.widge.VersionDialog;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Clicks come in by two paths. onViewClicked handles the seven rows bound by ButterKnife, while
 * onClick, from this interface, handles the three binding rows wired in initView.
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.per_cente_img_back)
    ImageView perCenteImgBack;
    @BindView(R.id.per_cente_user_photo)
    CircleImageView perCenteUserPhoto;
    @BindView(R.id.per_cente_tet_name)
    TextView perCenteTetName;
    @BindView(R.id.per_cente_iv_user_sex)
    ImageView perCenteIvUserSex;
    @BindView(R.id.per_cente_tv_user_age)
    TextView perCenteTvUserAge;
    @BindView(R.id.per_center_intro)
    TextView perCenterIntro;
    @BindView(R.id.per_cente_lin_modify)
    LinearLayout perCenteLinModify;
    @BindView(R.id.per_cente_lin_remove)
    LinearLayout perCenteLinRemove;
    @BindView(R.id.per_cente_lin_contact)
    LinearLayout perCenteLinContact;
    @BindView(R.id.per_cente_tet_version)
    TextView perCenteTetVersion;
    @BindView(R.id.per_cente_lin_version)
    LinearLayout perCenteLinVersion;
    @BindView(R.id.per_cente_lin_exit)
    LinearLayout perCenteLinExit;
    @BindView(R.id.per_cente_lin_agree)
    LinearLayout perCenteLinAgree;
    /**
     * photo, name, useruid, type and qq_openid hold the latest authorization result until
     * bindAccount reads them. Each new authorization overwrites them.
     */
    private String photo;
    private String name;
    private String useruid;
    private String qq_openid;
    /**
     * Filled from the stored "token" in initData and sent as the user identity in every request
     * this screen makes.
     */
    private String uid;
    private VersionDialog mVersionDialog;
    private FeatureConfirmDialog mRemoveDialog;
    private ImageView mImgSina;
    private ImageView mImgQQ;
    private ImageView mImgWeixin;
    private ImageView mImgPhone;
    private LinearLayout mLinWallet;
    private RelativeLayout mRelBindPhone;
    private RelativeLayout mRelBindQQ;
    private RelativeLayout mRelBindWeiChat;
    /**
     * Set in onComplete to "1" for QQ, "2" for WeChat or "3" for Sina, then sent by bindAccount.
     */
    private String type;
    private TextView mTetPhone;
    private TextView mTetSinaName;
    private TextView mTetQQName;
    private TextView mTetWeiXiName;
    /**
     * Created on the main thread along with the activity, so handleMessage runs there and can show
     * toasts. what 0 means the cache was cleared, and any other value means failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //清除完成
                case 0:
                    showToast("清理完成");
                    break;

                default:
                    showToast("清理失败");

            }
        }
    };
    private UMShareAPI umShareAPI;
    /**
     * Set only by QQ authorization and used only for the unionid lookup in onComplete.
     */
    private String accessToken;
    private LinearLayout mLinInfoMo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and findViewById, otherwise the required
        // views are missing and binding throws.
        setContentView(R.layout.activity_personal);
        // Obtained before any click can start authorization, since onClick calls it directly.
        umShareAPI = UMShareAPI.get(this);
        ButterKnife.bind(this);
        // initView runs after binding because it writes to perCenteTetVersion, and initData runs
        // last because its callbacks fill the views looked up in initView.
        initView();
        initData();
    }

    private void initView() {
        perCenteTetVersion.setText("当前版本:" + getApp().getVersion());
        mLinWallet = (LinearLayout) findViewById(R.id.per_cente_lin_wallet);
        mLinInfoMo = (LinearLayout) findViewById(R.id.per_cente_lin_info);
        mLinWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, MyWalletActivity.class);
                startActivity(intent);
            }
        });
        //发起人认证
        mLinInfoMo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, SponsorCertificationActivity.class);
                // Passes type "0" to the certification screen; what that value selects is decided
                // there.
                intent.putExtra("type", "0");
                startActivity(intent);
            }
        });
        /**
         * 绑定手机
         */
        mImgPhone = (ImageView) findViewById(R.id.img_bnid_phone);
        mTetPhone = (TextView) findViewById(R.id.activity_set_rel_personl_phone);
        /**
         * 绑定qq
         */
        mTetQQName = (TextView) findViewById(R.id.tet_bind_qq_name);
        mImgQQ = (ImageView) findViewById(R.id.img_bnid_qq);
        /**
         * 绑定微信
         */
        mTetWeiXiName = (TextView) findViewById(R.id.tet_bind_weixin_name);

        mImgWeixin = (ImageView) findViewById(R.id.img_bnid_weixin);

        mRelBindPhone = (RelativeLayout) findViewById(R.id.activity_set_rel_personl_bind_phone);

        mRelBindQQ = (RelativeLayout) findViewById(R.id.rel_bind_qq);
        mRelBindWeiChat = (RelativeLayout) findViewById(R.id.rel_bind_weixin);

        // These three rows go to this activity's onClick, not to onViewClicked.
        mRelBindPhone.setOnClickListener(this);
        mRelBindQQ.setOnClickListener(this);
        mRelBindWeiChat.setOnClickListener(this);

    }

    private void initData() {
        // The stored token is the only identity used here. The two requests below run
        // independently and each fills its own views, so their results may arrive in either order.
        uid = getApp().getShareDataStr("token");
        //个人信息
        getApp().getHttpUtil().getMyPersonalMsg(uid, new IAppCommonBeanHolder<MyPersonalBean>() {
            @Override
            public void asyncHold(MyPersonalBean bean) {
                // A null bean changes nothing. A code other than 200 only shows the server's info
                // text.
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                            Picasso.with(context).load(bean.getData().getAvatar()).error(R.mipmap.defout_bg).into(perCenteUserPhoto);

                        }
                        if (!TextUtils.isEmpty(bean.getData().getNickname())) {
                            perCenteTetName.setText(bean.getData().getNickname());
                        }
                        // Sex "1" shows the boy icon and "2" the girl icon. Any other value leaves
                        // the icon the layout already had.
                        if (bean.getData().getSex().equals("1")) {
                            perCenteIvUserSex.setImageResource(R.mipmap.my_fragment_boys);
                        } else if (bean.getData().getSex().equals("2")) {
                            perCenteIvUserSex.setImageResource(R.mipmap.my_fragment_gril);
                        }
                        // An empty age is shown as "0", not left blank.
                        if (!TextUtils.isEmpty(bean.getData().getAge())) {
                            perCenteTvUserAge.setText(bean.getData().getAge());
                        } else {
                            perCenteTvUserAge.setText("0");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getSigned())) {
                            perCenterIntro.setText(bean.getData().getSigned());
                        } else {
                            perCenterIntro.setText("这个用户还没有留下个性签名");
                        }

                    } else {
                        showToast(bean.getInfo());

                    }
                }


            }
        });
        // Each non-empty id marks its row selected and shows the phone number or nickname. Empty
        // ids leave the row as it is, so a reload after binding can add selections but never
        // clears one.
        getApp().getHttpUtil().getPhoneLname(uid, new IAppCommonBeanHolder<SettingBean>() {
            @Override
            public void asyncHold(SettingBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // onClick later reads this text to decide whether phone binding is still
                        // allowed.
                        if (!TextUtils.isEmpty(bean.getData().getPhone())) {
                            mTetPhone.setText(bean.getData().getPhone());
                            mImgPhone.setSelected(true);
                        }
                        if (!TextUtils.isEmpty(bean.getData().getQq_unionid())) {
                            mTetQQName.setText(bean.getData().getQq_nick());
                            mImgQQ.setSelected(true);
                        }
                        if (!TextUtils.isEmpty(bean.getData().getWeixin_unionid())) {
                            mTetWeiXiName.setText(bean.getData().getWeixin_nick());
                            mImgWeixin.setSelected(true);
                        }
                        if (!TextUtils.isEmpty(bean.getData().getWeibo_unionid())) {
                        }
                    }
                }
            }
        });
    }

    /**
     * This id list must match the rows given listeners in the binder. A new row needs its id both
     * here and in a case below.
     */
    @OnClick({R.id.per_cente_img_back, R.id.per_cente_lin_modify, R.id.per_cente_lin_remove, R.id.per_cente_lin_contact, R.id.per_cente_lin_version, R.id.per_cente_lin_exit, R.id.per_cente_lin_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.per_cente_img_back:
                finish();
                break;
            case R.id.per_cente_lin_modify:
                Intent modifyPwdIntent = new Intent(context, ModifyPwdActivity.class);
                startActivity(modifyPwdIntent);
                break;
            case R.id.per_cente_lin_remove:
                // A new dialog is built on every tap. Confirm dismisses it and starts clearCache
                // on its own thread, so the three-second wait there does not block the screen.
                mRemoveDialog = new FeatureConfirmDialog(context);
                mRemoveDialog.show();
                mRemoveDialog.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRemoveDialog.dismiss();
                        new Thread(new clearCache()).start();
                    }
                });
                mRemoveDialog.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mRemoveDialog.dismiss();
                    }
                });
                break;
            case R.id.per_cente_lin_contact:
                Intent contactIntent = new Intent(context, ContactusActivity.class);
                startActivity(contactIntent);

                break;
            case R.id.per_cente_lin_agree:
                Intent intent = new Intent(context, ApplyWebActivity.class);
                // ApplyWebActivity reads the page address and title from these two extra keys.
                intent.putExtra("apply_mkey_url", "http://api.app-host.example/wap/index/privacy?type=2");
                intent.putExtra("apply_mkey_title", "隐私协议");
                startActivity(intent);
                break;
            case R.id.per_cente_lin_version:
                mVersionDialog = new VersionDialog(context);
                mVersionDialog.show();
                mVersionDialog.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVersionDialog.dismiss();
                    }
                });
                break;
            case R.id.per_cente_lin_exit:

                // Logout clears the token, key and usertype entries, calls the application's
                // onTerminate, and then opens LoginActivity.
                getApp().setShareData("token", null);
                getApp().setShareData("key", null);
                getApp().setShareData("usertype", null);
                getApp().onTerminate();
                startActivity(new Intent(this, LoginActivity.class));
                break;

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.activity_set_rel_personl_bind_phone:

                // Binding is offered only while the phone text is empty, meaning initData has not
                // shown a bound phone for this user.
                if (TextUtils.isEmpty(mTetPhone.getText().toString())) {
                    Intent intent = new Intent(this, BindPhoneActivity.class);
                    startActivity(intent);
                } else {

                    showToast("对不起，你已经绑定过手机号了");
                }
                break;
            case R.id.rel_bind_qq:
                // QQ and WeChat share one listener, which tells the platforms apart in onComplete.
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.rel_bind_weixin:
                umShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);

                break;

        }
    }

    /**
     * Receives the UMShareAPI authorization results started from onClick.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Each case fills the shared fields. Only QQ sets openid and accessToken, while WeChat
            // and Sina clear qq_openid. For any other platform, the fields keep their earlier
            // values.
            switch (share_media) {
                case WEIXIN:
                    useruid = map.get("uid");
                    name = map.get("name");
                    photo = map.get("iconurl");
                    type = "2";
                    qq_openid = "";
                    break;
                case QQ:

                    useruid = map.get("uid");
                    name = map.get("name");
                    photo = map.get("iconurl");
                    type = "1";
                    qq_openid = map.get("openid");
                    accessToken = map.get("accessToken");
                    break;
                case SINA:
                    useruid = map.get("uid");
                    name = map.get("name");
                    photo = map.get("iconurl");
                    type = "3";
                    qq_openid = "";
                    break;
            }

            // For QQ, the uid from authorization is replaced by the unionid fetched from
            // graph.qq.com before binding. The other platforms bind at once with the uid they
            // returned.
            if (type.equals("1")) {
                OkHttpClient okHttpClient = new OkHttpClient();
                Request request = new Request.Builder().url("https://graph.qq.com/oauth2.0/me?access_token=" + accessToken + "&unionid=1").build();
                Call call = okHttpClient.newCall(request);
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("TAG", "QQ unionid lookup failed", e);
                        // OkHttp calls onFailure off the main thread, so the toast is posted with
                        // runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("连接失败,请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read once, as a string, before any parsing.
                        String string = response.body().string();
                        Gson gson = new Gson();
                        // QQ answers this request with a JSONP-style body, so the "callback("
                        // prefix and ");" suffix are stripped before Gson parses it. For example,
                        // callback( {"unionid":"u1"} ); becomes {"unionid":"u1"}. An empty or
                        // unreadable body, or one without a unionid (QQ's error answer), binds nothing.
                        QQInfoBean qqInfoBean = null;
                        try {
                            qqInfoBean = gson.fromJson(string.replace("callback(", "").replace(");", ""), QQInfoBean.class);
                        } catch (JsonSyntaxException e) {
                            Log.e("TAG", "QQ unionid lookup unreadable", e);
                        }
                        if (qqInfoBean == null || TextUtils.isEmpty(qqInfoBean.getUnionid())) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("授权失败");
                                }
                            });
                            return;
                        }
                        // OkHttp runs enqueue callbacks off the main thread, so bindAccount starts
                        // from a background thread on this path.
                        useruid = qqInfoBean.getUnionid();
                        bindAccount();
                    }
                });
            } else {
                bindAccount();
            }


        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * The result is forwarded to UMShareAPI so that an authorization started in onClick can
     * complete and reach umAuthListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除缓存
     */
    class clearCache implements Runnable {
        /**
         * Runs on the thread started from the clear-cache dialog, so sleeping here does not hold
         * up the screen.
         */
        @Override
        public void run() {
            try {
                CacheDataManager.clearAllCache(PersonalCenterActivity.this);
                Thread.sleep(3000);//休眠3秒
                // The size is checked again three seconds after clearing. A size starting with "0"
                // reports success; a non-zero size or any exception reports failure.
                if (CacheDataManager.getTotalCacheSize(PersonalCenterActivity.this).startsWith("0")) {
                    //回到UI主线程更新UI
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, is reported the same way as a
                // non-zero size.
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * 绑定的
     */
    private void bindAccount() {
        // Sends the token and the fields from the last authorization. On code 200 it shows the
        // server's info and calls initData again, so the binding rows pick up the new account.
        getApp().getHttpUtil().binDing(uid, name, photo, useruid, type, new IAppCommonBeanHolder<ResultBean>() {
            @Override
            public void asyncHold(ResultBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        showToast(bean.getInfo());
                        initData();
                    } else {
                        showToast(bean.getInfo());

                    }

                }

            }
        });
    }
}
