/*
 * Wraps an Android Dialog that shows one image centered on screen at nearly the full display
 * width. The constructor only records the context and default display. builder() inflates the
 * layout, creates the dialog and sizes its background, so it must run before any show or dismiss
 * call, because those calls use the dialog field it assigns. show(Uri) loads the image with
 * Picasso into the inflated ImageView and then displays the dialog.
 */
package com.fennetra.what.app.enter.activity;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennetra.what.app.enter.R;
import com.squareup.picasso.Picasso;

public class PhotoDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private Display display;

    private ImageView photo_img;

    public PhotoDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Returns this so that construction and building can be chained, as in new
     * PhotoDialog(ctx).builder().
     */
    public PhotoDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.photo_scan, null);
        photo_img = (ImageView) view.findViewById(R.id.photo_img);
        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.scan_photo_bg);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.remind_dialog);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.show_photo_dialog);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        // After the content is set, the background is sized to 99% of the display width, cut to an
        // int: a 1080-pixel display gives 1069.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.99), LayoutParams.WRAP_CONTENT));

        return this;
    }

    public void show(Uri imgurl) {
        // Dismissing first lets a dialog that is already visible be reopened with a new image.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Picasso.with(context).load(imgurl).into(photo_img);
        dialog.show();
    }
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void dismissIfShowing(){
        if (dialog.isShowing())
            dialog.dismiss();
    }

}
