/*
 * Shows a splash image, then runs a fixed chain before leaving it: privacy consent, an update
 * check, the storage permission step, and a delayed jump to the next screen. Consent is saved
 * under a shared key so later launches skip the dialog. Each branch of the update check ends in
 * storagePermWithCheck, and both permission outcomes call goMain, so navigation waits for the
 * permission result but does not depend on a grant. goMain opens LoginActivity when no token is
 * stored; otherwise it asks the server for a type and picks the next screen from it.
 */
package com.fennetra.what.app.enter.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.TypeDataBean;
import com.fennetra.what.app.enter.bean.UpDateBean;
import com.fennetra.what.app.enter.httpcallback.UpDateBeanCallBack;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.Utils;
import com.fennetra.what.app.enter.widge.UpDateDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WelcomeActivity extends BaseActivity {
    /**
     * Read from the "token" key; goMain treats an empty value as not logged in.
     */
    private String uid;

    /**
     * Saved path of the welcome picture, decoded only when a file exists there.
     */
    private String path;
    private Timer timer;
    private ImageView mImg;

    private String updateCheckUrl = "http://api.service.example/index.php/home/user/update";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        uid = getApp().getShareDataStr("token");

        mImg = (ImageView) findViewById(R.id.welcome_activity_iv);
        path = getApp().getShareDataStr("WelcomePic");

        // When no file exists at the saved path, the layout's own image stays.
        if (new File(path).exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            mImg.setImageBitmap(bitmap);
        }

        // The flag defaults to false, so the first launch shows the privacy dialog; refusing
        // finishes the activity, and nothing after it runs.
        boolean isAgree = getApp().getShareDataBoo("ikey_agree_what", false);
        if (isAgree) {
            initPerm();
        } else {
            Utils.showPrivacyDialog(this, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    initPerm();
                    // Stored so that later launches call initPerm straight away.
                    getApp().setShareData("ikey_agree_what", true);
                }
            }, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }
            });
        }

    }

    /**
     * Navigation starts only once the storage permission outcome is known. The update check comes
     * first: the permission is asked when no newer version is offered, or when its dialog closes.
     */
    private void initPerm() {
        // All three timeouts are 20 seconds; a failure or timeout reaches onError, which still
        // moves on to the permission step, so a failed check does not halt startup.
        OkHttpUtils.post().url(updateCheckUrl).build().connTimeOut(20000).readTimeOut(20000).writeTimeOut(20000).execute(new UpDateBeanCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WelcomeActivityPermissionsDispatcher.storagePermWithCheck(WelcomeActivity.this);
            }

            @Override
            public void onResponse(final UpDateBean bean, int id) {
                // Short-circuit order guards each call: null bean first, then the code, then the
                // version. For example, offered "1.4" against installed "1.4" gives isNewer false,
                // so no dialog appears.
                if (bean == null || bean.getCode() != 200 || !isNewer(bean.getData().getVersion(), getApp().getVersion())) {
                    WelcomeActivityPermissionsDispatcher.storagePermWithCheck(WelcomeActivity.this);
                    return;
                }
                final UpDateDialog dialog = new UpDateDialog(context);
                // Both buttons call dismiss, so this listener is the one exit from the dialog and
                // the permission step follows either choice.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        WelcomeActivityPermissionsDispatcher.storagePermWithCheck(WelcomeActivity.this);
                    }
                });
                dialog.show();
                dialog.mTvContent.setText(bean.getData().getContent());
                dialog.cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the offered URL with whatever app handles ACTION_VIEW; the dismiss
                        // that follows still triggers the permission step.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getData().getUrl())));
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.9".
     */
    static boolean isNewer(String offered, String current) {
        String[] a = offered.split("\\."), b = current.split("\\.");
        // Loops to the longer array and counts a missing part as 0. For example, "2.1" against
        // "2.1.0": 2=2, 1=1, then 0=0, so the result is false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Integer.parseInt throws NumberFormatException on any part that is not a plain
            // integer.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer, so no update dialog appears.
        return false;
    }

    private void goMain() {
        // The one-second delay keeps the splash visible before leaving; java.util.Timer runs the
        // task on its own background thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    getApp().getHttpUtil().getType(uid, new IAppCommonBeanHolder<TypeDataBean>() {
                        @Override
                        public void asyncHold(TypeDataBean bean) {
                            if (bean != null && bean.getCode() == 200) {
                                // Type 1 opens MainActivity, 2 and 3 open CheckStatusActivity with
                                // that type as an extra, and 4 opens SponsorCertificationActivity
                                // with type "1". Any other value, or a reply without code 200,
                                // starts no screen and leaves this activity open.
                                switch (bean.getData()) {
                                    case 1:
                                        Intent intent = new Intent(context, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    case 2:
                                        Intent reviewIntent = new Intent(context, CheckStatusActivity.class);
                                        reviewIntent.putExtra("type", "2");
                                        startActivity(reviewIntent);
                                        finish();
                                        break;
                                    case 3:
                                        Intent refusedIntent = new Intent(context, CheckStatusActivity.class);
                                        refusedIntent.putExtra("type", "3");
                                        startActivity(refusedIntent);
                                        finish();
                                        break;
                                    case 4:
                                        Intent certificationIntent = new Intent(context, SponsorCertificationActivity.class);
                                        certificationIntent.putExtra("type", "1");
                                        startActivity(certificationIntent);
                                        finish();
                                        break;
                                }
                            }

                        }
                    });
                }

            }
        }, 1000);
    }

    /**
     * Reached when the permissions are already held, or once a request is granted.
     */
    @NeedsPermission(value = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void storagePerm() {
        goMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls either storagePerm or
        // storagePermDeniend.
        WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * A denial still leads to goMain, so startup carries on without storage access.
     */
    @OnPermissionDenied(value = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void storagePermDeniend() {
        goMain();
    }
}
