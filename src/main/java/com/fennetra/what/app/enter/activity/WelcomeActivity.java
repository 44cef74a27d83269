package com.fennetra.what.app.enter.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.TypeDataBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.Utils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation processor pairs this class with WelcomeActivityPermissionsDispatcher, which calls
 * the annotated storage methods.
 */
@RuntimePermissions
public class WelcomeActivity extends BaseActivity {
    private String uid;

    private String path;
    private Timer timer;
    private ImageView mImg;

    private String apkUrl = "http://api.service.example/index.php/home/user/update";

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        uid = getApp().getShareDataStr("token");

        mImg = (ImageView) findViewById(R.id.welcome_activity_iv);
        path = getApp().getShareDataStr("WelcomePic");

        File mFile = new File(path);
        if (mFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            mImg.setImageBitmap(bitmap);
        }

        // The consent flag is saved only after the user agrees. Declining closes the screen, so
        // the dialog shows again on the next launch.
        boolean isAgree = getApp().getShareDataBoo("ikey_agree_what", false);
        if (isAgree) {
            initPerm();
        } else {
            Utils.showPrivacyDialog(this, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    dialog.dismiss();
                    initPerm();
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
     * Navigation starts only once the storage permission outcome is known.
     */
    private void initPerm() {
        WelcomeActivityPermissionsDispatcher.storagePermWithCheck(this);
    }

    /**
     * After a one-second delay on a Timer thread, this routes to login or to the screen matching
     * the account type.
     */
    private void goMain() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // With no stored token, the user goes to login and no server call is made.
                if (TextUtils.isEmpty(uid)) {
                    Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    getApp().getHttpUtil().getType(uid, new IAppCommonBeanHolder<TypeDataBean>() {
                        @Override
                        public void asyncHold(TypeDataBean bean) {
                            // A null bean, a code other than 200, or a data value outside 1 to 4
                            // matches no branch, so the welcome screen stays open.
                            if (bean != null && bean.getCode() == 200) {
                                switch (bean.getData()) {
                                    case 1:
                                        Intent intent = new Intent(context, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                        break;
                                    // Types 2 and 3 both open CheckStatusActivity and pass the
                                    // type on as a string extra.
                                    case 2:
                                        Intent intent1 = new Intent(context, CheckStatusActivity.class);
                                        intent1.putExtra("type", "2");
                                        startActivity(intent1);
                                        finish();
                                        break;
                                    case 3:
                                        Intent intent2 = new Intent(context, CheckStatusActivity.class);
                                        intent2.putExtra("type", "3");
                                        startActivity(intent2);
                                        finish();
                                        break;
                                    // Type 4 passes "1", not "4", to SponsorCertificationActivity.
                                    case 4:
                                        Intent intent3 = new Intent(context, SponsorCertificationActivity.class);
                                        intent3.putExtra("type", "1");
                                        startActivity(intent3);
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

    @NeedsPermission(value = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void storagePerm() {
        goMain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results must be forwarded to the dispatcher, or storagePerm and storagePermDeniend never
        // run after the prompt.
        WelcomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Denial also continues to goMain, so the storage permission never blocks entry.
     */
    @OnPermissionDenied(value = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE })
    void storagePermDeniend() {
        goMain();
    }
}
