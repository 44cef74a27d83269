/*
 * Lets a user fill in and submit a sponsor company certification with text fields, intro text, a
 * region and a logo photo. onCreate binds the views and reads the launch type and the stored user
 * type. initView then wires the back, submit, region and photo handlers and calls initData, which
 * fills the form from the server. The photo runs through the permission dispatcher into
 * takePhotoFromAbum, whose gallery callback compresses the pick and sets uploadFile, while the
 * intro text comes back from CompanyTranslationActivity through onActivityResult. The submit
 * handler reads this shared state, uid, sheng, shi, xian, img and uploadFile, when it sends the
 * request.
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
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.bean.ResultBean;
import com.fennetra.what.app.enter.bean.SponsorCerAuthBean;
import com.fennetra.what.app.enter.interf.IAppCommonBeanHolder;
import com.fennetra.what.app.enter.utils.FileUtils;
import com.fennetra.what.app.enter.utils.FrescoImageLoader;
import com.fennetra.what.app.enter.utils.PictureUtil;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.ChangeAddressPopwindow;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.jph.takephoto.model.CropOptions;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class SponsorCertificationActivity extends BaseActivity implements View.OnClickListener {

    private CropOptions cropOptions;
    @BindView(R.id.activity_sponsor_certifitca_edt_brand)
    EditText edtBrand;
    @BindView(R.id.activity_sponsor_certifitca_edt_cpname)
    EditText edtCpname;
    @BindView(R.id.activity_sponsor_certifitca_edt_name)
    EditText edtName;
    @BindView(R.id.activity_sponsor_certifitca_edt_phone)
    EditText edtPhone;
    @BindView(R.id.activity_sponsor_certifitca_edt_qqnum)
    EditText edtQqnum;
    @BindView(R.id.activity_sponsor_certifitca_edt_email)
    EditText edtEmail;
    @BindView(R.id.activity_sponsor_certifitca_edt_weibo)
    EditText edtWeibo;
    @BindView(R.id.activity_sponsor_certifitca_rel_content)
    RelativeLayout relContent;
    /**
     * Built in initView under a temp folder on external storage, named with the current time in
     * milliseconds, and its directory is created if missing.
     */
    private File tempFile;
    //拍照

    private Uri imageUri;

    /**
     * Copied from the stored "token" value in initView and passed first to both the fill request
     * and the submit request.
     */
    private String uid;
    private String img = "10";
    private ImageView mImgPhoto;
    private CommonActionBar mCommonBar;
    private AutoRelativeLayout mRelSelectCity;
    private TextView mTetCity;
    /**
     * Province, city and district sent on submit, set either from the fill response or from the
     * region picker, and null until one of those runs.
     */
    private String sheng;
    private String shi;
    private String xian;
    /**
     * Compressed photo from the current pick, assigned only in the gallery callback.
     */
    private File uploadFile;
    @BindView(R.id.activity_sponsor_certifitca_edt_gznum)
    EditText edtGznum;
    private TextView mTetcontent;
    /**
     * The "type" extra from the launching intent. On success, "1" opens the status screen and any
     * other value sends a broadcast instead.
     */
    private String intentType;
    /**
     * Stored "usertype" value, 0 by default, which decides whether the back button logs the user
     * out.
     */
    private int user_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_certifica);
        ButterKnife.bind(this);
        intentType = getIntent().getStringExtra("type");
        user_type = getApp().getShareDataInt("usertype",0);
        initView();
    }

    /**
     * Runs once from onCreate, and both the back button and the submit button belong to the common
     * action bar.
     */
    private void initView() {
        mPhotoList = new ArrayList<PhotoInfo>();
        tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        mCommonBar = (CommonActionBar) findViewById(R.id.activity_sponsor_bar);
        mCommonBar.getImage_common_actionbar_Left().setVisibility(View.VISIBLE);
        mCommonBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any user type other than 1 is logged out on back: token, key and usertype are
                // cleared and the login screen starts before this screen finishes, while type 1
                // only closes.
                if (user_type != 1){
                    getApp().setShareData("token", null);
                    getApp().setShareData("key", null);
                    getApp().setShareData("usertype",null);
                    getApp().onTerminate();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        uid = getApp().getShareDataStr("token");
        mRelSelectCity = (AutoRelativeLayout) findViewById(R.id.part_rel_select_city);
        mTetCity = (TextView) findViewById(R.id.part_province);
        mImgPhoto = (ImageView) findViewById(R.id.sponsor_job_img_photo);
        mImgPhoto.setOnClickListener(this);

        mCommonBar.getImage_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows before validation, so each rejecting branch dismisses it again.
                // On the request path the response callback dismisses it.
                loadingDialog.show();
                // Checks run in order and stop at the first empty required field, so one tap shows
                // at most one toast. Email, Weibo and edtGznum are optional.
                if (StringUtil.isEmpty(edtBrand.getText().toString())) {
                    showToast("公司品牌不能为空");
                    loadingDialog.dismiss();
                } else if (StringUtil.isEmpty(edtCpname.getText().toString())) {
                    showToast("公司名字不能为空");
                    loadingDialog.dismiss();
                } else if (StringUtil.isEmpty(edtName.getText().toString())) {
                    showToast("公司法人名字不能为空");
                    loadingDialog.dismiss();
                } else if (StringUtil.isEmpty(edtPhone.getText().toString())) {
                    showToast("公司电话不能为空");
                    loadingDialog.dismiss();
                } else if (StringUtil.isEmpty(edtQqnum.getText().toString())) {
                    showToast("公司QQ不能为空");
                    loadingDialog.dismiss();
                } else {
                    // Optional fields are sent as empty strings
                    if (StringUtil.isEmpty(edtEmail.getText().toString())) {
                        edtEmail.setText("");
                    }
                    if (StringUtil.isEmpty(edtWeibo.getText().toString())) {
                        edtWeibo.setText("");
                    }
                    if (StringUtil.isEmpty(edtGznum.getText().toString())) {
                        edtGznum.setText("");
                    }
                    // The intro and region checks come after the optional-field step, so they run
                    // only once the five required text fields pass.
                    if (StringUtil.isEmpty(mTetcontent.getText().toString())) {
                        showToast("公司简介不能为空");
                        loadingDialog.dismiss();
                    } else if (StringUtil.isEmpty(mTetCity.getText().toString())) {
                        showToast("公司地址不能为空");
                        loadingDialog.dismiss();
                    } else {
                        // Arguments are positional. uploadFile stays null when no photo was picked
                        // in this session. img is always "10".
                        getApp().getHttpUtil().sponsorCertification(uid, "1", edtBrand.getText().toString(), edtCpname.getText().toString(), edtName.getText().toString(), edtQqnum.getText().toString(), edtEmail.getText().toString(), edtWeibo.getText().toString(), edtGznum.getText().toString(), edtPhone.getText().toString(), mTetcontent.getText().toString(), "", "", "", "", "", "", "", "", img, "", "", "", "", uploadFile, "", sheng, shi, xian, "", new IAppCommonBeanHolder<ResultBean>() {
                            @Override
                            public void asyncHold(ResultBean bean) {
                                // Dismissed before the null check, so a null response still closes
                                // the dialog but then shows nothing.
                                loadingDialog.dismiss();
                                if (bean != null) {
                                    if (bean.getCode() == 200) {
                                        showToast(bean.getInfo());
                                        // Both success paths pass type "2": either the status
                                        // screen opens or a "rechargeSuccess" broadcast goes out,
                                        // and then this screen closes.
                                        if (intentType.equals("1")){
                                            Intent intent = new Intent(context,CheckStatusActivity.class);
                                            intent.putExtra("type","2");
                                            startActivity(intent);
                                        }else {
                                            Intent broadcast = new Intent("rechargeSuccess");
                                            broadcast.putExtra("type","2");
                                            sendBroadcast(broadcast);
                                        }
                                        finish();
                                    } else if (bean.getCode() == 307) {
                                        Intent intent = new Intent(context, BindPhoneActivity.class);
                                        startActivity(intent);
                                        finish();
                                        showToast(bean.getInfo());
                                    } else {
                                        showToast(bean.getInfo());
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        // Looked up after the submit listener is registered, which works because that listener
        // reads it only when tapped, after initView has finished.
        mTetcontent = (TextView) findViewById(R.id.activity_sponsor_certifitca_tet_content);

        mRelSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeAddressPopwindow mChangeAddressPopwindow = new ChangeAddressPopwindow(SponsorCertificationActivity.this);
                // The picker opens on a fixed default region each time, not on the current sheng,
                // shi and xian.
                mChangeAddressPopwindow.setAddress("河南", "郑州", "金水区");
                mChangeAddressPopwindow.showAtLocation(mTetCity, Gravity.BOTTOM, 0, 0);
                mChangeAddressPopwindow.setAddresskListener(new ChangeAddressPopwindow.OnAddressCListener() {

                    @Override
                    public void onClick(String province, String city, String area) {
                        // Stored values get a province and city suffix while the label uses the
                        // raw names, so picking A, B, C stores "A省", "B市", "C" and shows "A-B-C".
                        sheng = province + "省";
                        shi = city + "市";
                        xian = area;
                        mTetCity.setText(province + "-" + city + "-" + area);
                    }

                });
            }
        });
        initData();

    }

    /**
     * Fills the form from the server's saved certification for uid. Only non-empty server values
     * are written, so a field that comes back empty keeps whatever it already holds.
     */
    private void initData() {
        getApp().getHttpUtil().getSponsorCerBeanInfo(uid, new IAppCommonBeanHolder<SponsorCerAuthBean>() {
            @Override
            public void asyncHold(SponsorCerAuthBean bean) {
                if (bean != null) {
                    if (bean.getCode() == 200) {
                        if (!StringUtil.isEmpty(bean.getData().getBrand())) {
                            edtBrand.setText(bean.getData().getBrand());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getCompany())) {
                            edtCpname.setText(bean.getData().getCompany());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getCorporation())) {
                            edtName.setText(bean.getData().getCorporation());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getZ_phone())) {
                            edtPhone.setText(bean.getData().getZ_phone());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getQq())) {
                            edtQqnum.setText(bean.getData().getQq());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getEmail())) {
                            edtEmail.setText(bean.getData().getEmail());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getIntroduce())) {
                            mTetcontent.setText(bean.getData().getIntroduce());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getZ_weibo())) {
                            edtWeibo.setText(bean.getData().getZ_weibo());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getZ_number())) {
                            edtGznum.setText(bean.getData().getZ_number());
                        }
                        if (!StringUtil.isEmpty(bean.getData().getLogo())) {
                            // The logo is only displayed from its URL, and uploadFile is not set
                            // here.
                            Picasso.with(context).load(bean.getData().getLogo()).into(mImgPhoto);
                        }
                        // Missing region parts become empty strings, so the joined label never
                        // contains "null" and submit sends empty parts.
                        if (StringUtil.isEmpty(bean.getData().getSheng())){
                            sheng = "";
                        }else {
                            sheng = bean.getData().getSheng();
                        }if (StringUtil.isEmpty(bean.getData().getShi())){
                            shi = "";
                        }else {
                            shi = bean.getData().getShi();
                        }if (StringUtil.isEmpty(bean.getData().getXian())){
                            xian = "";
                        }else {
                            xian = bean.getData().getXian();
                        }
                        // With all three parts empty the joined string is "--", so the label is
                        // left alone, while sheng "A" with empty shi and xian shows "A--".
                        if (!"--".equals(sheng+"-"+shi+"-"+xian)){
                            mTetCity.setText(sheng+"-"+shi+"-"+xian);
                        }

                    } else if (bean.getCode() == 302) {

                    }
                }
            }
        });
    }

    /**
     * Handles two views: the photo, registered in initView with this as listener, and the intro
     * row, whose click arrives through the view binder. Any other id does nothing.
     */
    @Override
    @OnClick(R.id.activity_sponsor_certifitca_rel_content)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sponsor_job_img_photo:
                // The dispatcher checks camera and storage permissions first, then calls
                // takePhotoFromAbum when they are granted or permissionDeny when they are refused.
                SponsorCertificationActivityPermissionsDispatcher.takePhotoFromAbumWithCheck(this);
                break;
            case R.id.activity_sponsor_certifitca_rel_content:
                Intent intent = new Intent(this,CompanyTranslationActivity.class);
                // getText returns a CharSequence, so the extra is stored as a CharSequence rather
                // than a String.
                intent.putExtra("content", mTetcontent.getText());
                startActivityForResult(intent, 0);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on the result code, not the request code: result 0 updates the intro,
        // where a returned "00" clears it and any other value replaces it.
        switch (resultCode) {
            case 0:
                if (data.getStringExtra("content").equals("00")) {
                    mTetcontent.setText("");
                } else {
                    mTetcontent.setText(data.getStringExtra("content"));
                }
                break;
        }
    }


    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private List<PhotoInfo> mPhotoList;
    /**
     * Records the source picked in the action sheet, 0 for the gallery and 1 for the camera.
     */
    private int type = 0;
    private String imgPath;

    /**
     * Rebuilds the GalleryFinal global config on every call, with editing on and a forced square
     * crop, and passes mPhotoList as the already selected set. It then offers the gallery or the
     * camera in an action sheet, and both hand their results to mOnHanlderResultCallback.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void takePhotoFromAbum() {


        //配置功能
        //设置主题
        ThemeConfig themeConfig = ThemeConfig.DEFAULT;

        //配置功能
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        //设置图片加载器
        ImageLoader imageLoader = new FrescoImageLoader(this);
        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableCrop(true);

        functionConfigBuilder.setForceCrop(true);
        functionConfigBuilder.setCropSquare(true);
        functionConfigBuilder.setSelected(mPhotoList);//添加过滤集合
        FunctionConfig functionConfig = functionConfigBuilder.build();
        //设置全局配置
        CoreConfig coreConfig = new CoreConfig.Builder(SponsorCertificationActivity.this, imageLoader, themeConfig)
                .setFunctionConfig(functionConfig).setNoAnimcation(true)
                .build();
        // Init runs before the sheet is shown, so whichever option the user picks opens with this
        // config.
        GalleryFinal.init(coreConfig);

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消(Cancel)")
                .setOtherButtonTitles("打开相册(Open Gallery)", "拍照(Camera)")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index follows the order of setOtherButtonTitles: 0 is the gallery
                        // and 1 the camera.
                        switch (index) {
                            case 0:
                                type = 0;
                                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                type = 1;
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets the dispatcher call takePhotoFromAbum or permissionDeny once
        // the user answers the prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        SponsorCertificationActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Runs in place of takePhotoFromAbum when the permissions are refused, so no picker opens.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void permissionDeny(){
        showToast("您拒绝了图片选择和拍照所需要的相关权限!");
    }

    /**
     * Receives picks from both the gallery and the camera.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null list leaves the previous photo and uploadFile as they were.
            if (resultList != null) {
                mPhotoList.clear();
                mPhotoList.addAll(resultList);

                // Each item overwrites the preview, uploadFile and imgPath, so the last item is the
                // one uploaded.
                for (int i = 0; i < mPhotoList.size(); i++) {
                    // Each compressed copy goes to a file named with a timestamp in the app data
                    // folder.
                    String targetPath = FileUtils.getDataFolderPath(context) + System.currentTimeMillis() + ".jpg";
                    String picPath = PictureUtil.compressImage(mPhotoList.get(i).getPhotoPath(), targetPath, 30);

                    BitmapFactory.Options option = new BitmapFactory.Options();
                    // BitmapFactory treats any inSampleSize of 1 or less as 1, so the compressed
                    // file decodes at full size for the preview.
                    option.inSampleSize = 0;
                    Bitmap bm = BitmapFactory.decodeFile(picPath, option);
                    mImgPhoto.setImageBitmap(bm);
                    uploadFile = new File(picPath);
                    imgPath = picPath;
                    img = "10";
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure from either source only shows the library's message, and uploadFile and
            // the preview stay as they were.
            Toast.makeText(SponsorCertificationActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };


}
