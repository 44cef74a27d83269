/*
 * Shows one ticket's details for an event and lets the user take a photo, which is compressed and
 * uploaded for that ticket. onCreate reads the token, event id, type and ticket id. initView then
 * wires the action bar and photo view, and initData fills the bound text views from the server.
 * Tapping the photo leads to takePhotoFromAbum, which configures GalleryFinal and opens the
 * camera; the result callback compresses the shot into uploadFile. The right action bar button
 * uploads uploadFile with the token, ticket id, type and img, and on code 200 returns to
 * ScanCaptureAct.
 */
package com.fennetra.what.app.enter.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.ShowMzTicketBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.FileUtils;
import com.fennetra.what.app.enter.utils.FrescoImageLoader;
import com.fennetra.what.app.enter.utils.PictureUtil;
import com.fennetra.what.app.enter.widge.CommonActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UploadPhotoImgActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_upload_photo_mzname)
    TextView mzname;
    @BindView(R.id.activity_upload_photo_ticket_class)
    TextView ticketClass;
    @BindView(R.id.activity_upload_photo_ticket_name)
    TextView ticketName;
    @BindView(R.id.activity_upload_photo_nickname)
    TextView nickname;
    @BindView(R.id.activity_upload_photo_mobile)
    TextView mobile;

    private ImageView mImgPhoto;
    private CommonActionBar mCommonBar;

    private Uri imageUri;
    /**
     * uploadFile stays null until a photo has been taken and compressed, and the upload button
     * sends whatever it holds at that moment.
     */
    private File tempFile, uploadFile;
    private String mzid, ticket_id, type;
    /**
     * img is passed unchanged as an upload parameter, and the photo callback sets it back to "10".
     */
    private String img = "10";
    private String imgPath;
    private String uid;
    /**
     * mztitle starts as a fixed placeholder and is replaced by the server's event title once
     * initData succeeds. Back navigation and a successful upload both pass its current value to
     * ScanCaptureAct.
     */
    private String mztitle, content;

    /**
     * 选择图片请求码
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;

    /**
     * 存放选择的图片
     */
    private List<PhotoInfo> mPhotoList;
    private int mtype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        // ButterKnife.bind has to follow setContentView so the five @BindView ids exist in the
        // inflated layout.
        ButterKnife.bind(this);

        // The stored "token" value is used as uid in both the ticket query and the upload.
        uid = getApp().getShareDataStr("token");
        mztitle = "测试漫展";
        // These three intent extras are passed on to the server calls without any checks.
        mzid = getIntent().getStringExtra("mzid");
        type = getIntent().getStringExtra("type");
        ticket_id = getIntent().getStringExtra("ticket_id");
        initView();
    }

    private void initView() {
        mPhotoList = new ArrayList<>();
        tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        mCommonBar = (CommonActionBar) this.findViewById(R.id.activity_upload_bar);

        // Instead of simply closing, the left icon reopens ScanCaptureAct with the event id, the
        // current title and type "0", then finishes this screen.
        mCommonBar.getImage_common_actionbar_Left().setVisibility(View.VISIBLE);
        mCommonBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ScanCaptureAct.class);
                intent.putExtra("mzid",mzid);
                intent.putExtra("mztitle",mztitle);
                intent.putExtra("type","0");
                startActivity(intent);
                finish();
            }
        });
        mImgPhoto = (ImageView) findViewById(R.id.activity_upload_photo_img_photo);
        mImgPhoto.setOnClickListener(this);

        mCommonBar.getImage_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until the upload callback dismisses it, whatever the
                // outcome.
                loadingDialog.show();
                getApp().getHttpUtil().uploadTicketImg(uid, ticket_id, type, img, uploadFile, new IAppCommonBeanHolder<ResultBean>() {
                    @Override
                    public void asyncHold(ResultBean bean) {
                        loadingDialog.dismiss();
                        if (bean != null) {
                            // Only code 200 goes back to the scanner. Any other code shows the
                            // server's info text and keeps this screen open for another try, and a
                            // null bean shows a generic interface-error toast.
                            if (bean.getCode() == 200) {
                                Toast.makeText(getApp(), bean.getInfo(), Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(context, ScanCaptureAct.class);
                                intent.putExtra("mzid",mzid);
                                intent.putExtra("mztitle",mztitle);
                                intent.putExtra("type","0");
                                startActivity(intent);
                                finish();
                            }else {
                                Toast.makeText(getApp(), bean.getInfo(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApp(), "接口错误", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // Starts the ticket query once the screen is wired; its callback fills the views
        // asynchronously.
        initData();

    }

    /**
     * Fetches the event title, ticket class, ticket name, nickname and phone and writes them into
     * the bound views. A reply with a code other than 200 leaves the views unchanged and shows no
     * message; only a null reply shows the no-data toast.
     */
    private void initData() {
        getApp().getHttpUtil().getCheckTicketMsg(uid, mzid, ticket_id, type, new IAppCommonBeanHolder<ShowMzTicketBean>() {
            @Override
            public void asyncHold(ShowMzTicketBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        // mztitle is stored as well as displayed, so later navigation carries the
                        // real event title.
                        mztitle = bean.getData().getComiket_title();
                        mzname.setText(mztitle);
                        ticketClass.setText(bean.getData().getTicket_class());
                        ticketName.setText(bean.getData().getTicket_name());
                        nickname.setText(bean.getData().getNickname());
                        mobile.setText(bean.getData().getPhone());
                    }
                }else {
                    Toast.makeText(getApp(), "没有查到数据", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The photo view is the only id handled here; clicks on other ids are ignored.
            case R.id.activity_upload_photo_img_photo:
                UploadPhotoActivityPermissionsDispatcher.takePhotoFromAbumWithCheck(UploadPhotoImgActivity.this);
                break;
            default:
                break;
        }


    }

    /**
     * Should be reached only with the camera and both storage permissions granted. Each call
     * rebuilds GalleryFinal's config with editing and cropping turned off and the current
     * mPhotoList marked as selected. It passes that config to GalleryFinal.init, then opens the
     * camera with REQUEST_CODE_CAMERA, and the result arrives in mOnHanlderResultCallback.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhotoFromAbum() {
        //设置主题
        ThemeConfig theme = ThemeConfig.DEFAULT;
        // 配置功能
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();

        // 配置imageloader
        ImageLoader imageloader = new FrescoImageLoader(this);

        functionConfigBuilder.setEnableEdit(false);
        functionConfigBuilder.setEnableCrop(false);
        functionConfigBuilder.setForceCrop(false);
        functionConfigBuilder.setCropSquare(false);
        functionConfigBuilder.setSelected(mPhotoList);

        FunctionConfig functionConfig = functionConfigBuilder.build();
        CoreConfig coreConfig = new CoreConfig.Builder(this, imageloader, theme).
                setFunctionConfig(functionConfig).setNoAnimcation(true).build();
        GalleryFinal.init(coreConfig);

        mtype=1;
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to the dispatcher after the superclass has handled it.
        UploadPhotoActivityPermissionsDispatcher.onRequestPermissionsResult(UploadPhotoImgActivity.this, requestCode, grantResults);
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void permissionDeny() {
        // Only a toast is shown. Nothing else happens until the photo view is tapped again.
        showToast("您拒绝了图片选择和拍照所需要的相关权限!");
    }


    /**
     * 处理选择的照片的地址
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result list is ignored. Otherwise the list replaces mPhotoList, and each
            // photo is compressed into a time-named .jpg in the app data folder. Each pass
            // overwrites the preview, uploadFile and imgPath, so with several photos only the last
            // one is shown and uploaded.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);
                for (int i = 0; i < mPhotoList.size(); i++) {

                    String targetPath = FileUtils.getDataFolderPath(context) + System.currentTimeMillis() + ".jpg";
                    String oldpath = mPhotoList.get(i).getPhotoPath();

                    String newpath = PictureUtil.compressImage(oldpath, targetPath, 30);
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // Android treats an inSampleSize below 1 as 1, so the compressed file is
                    // decoded at full size for the preview.
                    option.inSampleSize = 0;

                    Bitmap bitmap = BitmapFactory.decodeFile(newpath, option);
                    mImgPhoto.setImageBitmap(bitmap);
                    // uploadFile and imgPath point at the compressed copy, not at the original
                    // photo path.
                    uploadFile = new File(newpath);
                    imgPath = newpath;
                    img = "10";
                }

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows GalleryFinal's message; mPhotoList, the preview and uploadFile
            // keep their earlier values.
            Toast.makeText(UploadPhotoImgActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

}
