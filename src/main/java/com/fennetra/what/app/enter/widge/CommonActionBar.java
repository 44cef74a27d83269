/*
 * Builds a reusable title bar. On construction it inflates the common_actionbar layout into this
 * FrameLayout and keeps references to its center title, right text, right and left images, and the
 * left and right containers. It then fills the texts and the right image from XML attributes.
 * Callers reach those child views through getters, or change the right text, center text and
 * right-container width through the set methods. The setters that take a view only swap the stored
 * reference and never add or remove anything in the displayed hierarchy.
 */
package com.fennetra.what.app.enter.widge;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;

/**
 * 通用 actionbar view
 * 
 */
public class CommonActionBar extends FrameLayout {

    /**
     * 中央的标题文本
     */
    private TextView tv_common_actionbar_center;

    /**
     * 右角标题文本
     */
    private TextView tv_common_actionbar_right;

    /**
     * 右角图片
     */
    private ImageView image_common_actionbar_right;
    /**
     * 左侧图片
     */
    private ImageView image_common_actionbar_Left;
    private FrameLayout layoutCommonActionBarLeft;
    public ImageView getImage_common_actionbar_Left() {
        return image_common_actionbar_Left;
    }

    /**
     * Only replaces the stored reference; the image shown in the bar stays the one inflated in
     * init.
     */
    public void setImage_common_actionbar_Left(ImageView image_common_actionbar_Left) {
        this.image_common_actionbar_Left = image_common_actionbar_Left;
    }

    public FrameLayout getLayoutCommonActionBarLeft() {
        return layoutCommonActionBarLeft;
    }

    public TextView getTv_common_actionbar_right() {
        return tv_common_actionbar_right;
    }
    public void setLayoutCommonActionBarLeft(FrameLayout layoutCommonActionBarLeft) {
        this.layoutCommonActionBarLeft = layoutCommonActionBarLeft;
    }

    public FrameLayout getLayoutCommonActionBarRight() {
        return layoutCommonActionBarRight;
    }

    public void setLayoutCommonActionBarRight(FrameLayout layoutCommonActionBarRight) {
        this.layoutCommonActionBarRight = layoutCommonActionBarRight;
    }

    /**
     * Container around the right text and image; setText_common_actionbar_right_width resizes it.
     */
    private FrameLayout layoutCommonActionBarRight;

    /**
     * There is no Context-only constructor; both constructors pass the attribute set on to init.
     */
    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Initializes view
     *
     * @param context 上下文
     * @param attrs   属性集
     */
    private void init(Context context, AttributeSet attrs) {
        // The context must be an Activity, since its layout inflater is used; any other context
        // fails this cast with a ClassCastException.
        Activity activity = (Activity) context;
        // Inflated with a null root, so the root's own XML layout params are dropped and addView
        // below attaches it with this FrameLayout's default params.
        View v = activity.getLayoutInflater().inflate(R.layout.common_actionbar, null);
        tv_common_actionbar_center = (TextView) v.findViewById(R.id.tv_common_actionbar_center);
        layoutCommonActionBarLeft =  (FrameLayout) v.findViewById(R.id.layout_common_actionbar_left);
        layoutCommonActionBarRight =  (FrameLayout) v.findViewById(R.id.layout_common_actionbar_right);
        tv_common_actionbar_right = (TextView) v.findViewById(R.id.tv_common_actionbar_right);
        image_common_actionbar_right = (ImageView) v.findViewById(R.id.image_common_actionbar_right);
        image_common_actionbar_Left = (ImageView) v.findViewById(R.id.iv_common_actionbar_left);
        addView(v);
        // Reads the custom attributes with no default style attribute or resource; the TypedArray
        // is recycled once the three values are copied out.
        final TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CommonActionBar, 0,
                0);

        CharSequence str_center = arr.getText(R.styleable.CommonActionBar_title_center);
        CharSequence str_right = arr.getText(R.styleable.CommonActionBar_title_right);
        // -1 marks an absent image attribute, so the check below leaves the right image as
        // inflated.
        int res_image_right = arr.getResourceId(R.styleable.CommonActionBar_title_right_image, -1);
        arr.recycle();

        // The null checks keep the inflated layout's own text when an attribute is not given.
        if (str_center != null) {
            tv_common_actionbar_center.setText(str_center);
        }
        if (str_right != null) {
            tv_common_actionbar_right.setText(str_right);
        }
        if (res_image_right != -1) {
            image_common_actionbar_right.setImageResource(res_image_right);
        }
    }

    /**
     * @return 标题文本
     */
    public TextView getTv_common_actionbar_center() {
        return tv_common_actionbar_center;
    }


    /**
     * 设置标题文本
     *
     * @param tv_common_actionbar_center the tv_common_actionbar_center to set
     */
    public void setTv_common_actionbar_center(TextView tv_common_actionbar_center) {
        this.tv_common_actionbar_center = tv_common_actionbar_center;
    }
    /**
     * Changes the text of whatever view the field currently holds, so a prior
     * setTv_common_actionbar_center redirects this call.
     */
    public void setTv_common_actionbar_center_Text(String value){
        tv_common_actionbar_center.setText(value);
    }
    /**
     * 得到右角图片
     *
     * @return the image_common_actionbar_right
     */
    public ImageView getImage_common_actionbar_right() {
        return image_common_actionbar_right;
    }

    /**
     * 设置右角图片
     *
     * @param image_common_actionbar_right the image_common_actionbar_right to
     *                                     set
     */
    public void setImage_common_actionbar_right(
            ImageView image_common_actionbar_right) {
        this.image_common_actionbar_right = image_common_actionbar_right;
    }

    /**
     * 设置右角文本
     *
     * @param text_common_actionbar_right 文本
     */
    public void setText_common_actionbar_right(
            String text_common_actionbar_right) {
        this.tv_common_actionbar_right.setText(text_common_actionbar_right);
    }

    public void setText_common_actionbar_right_width(
            int width) {
        // Edits the right container's existing layout params in place; the width is in pixels or a
        // LayoutParams constant such as WRAP_CONTENT and is used on the next measure pass.
        this.layoutCommonActionBarRight.getLayoutParams().width=width;
    }

}
