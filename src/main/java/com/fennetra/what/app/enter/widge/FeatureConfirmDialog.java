/*
 * Shows a centered, wrap-content confirm dialog from the dialog_feature_confirm layout, exposing
 * its confirm, cancel and content text views as public fields for the caller to wire up. The
 * fields are assigned in onCreate, which runs on the first show() or create(), so they are null
 * before that.
 */
package com.fennetra.what.app.enter.widge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;

/**
 * Dialog
 */
public class FeatureConfirmDialog extends Dialog {
    public TextView confirm;
    public TextView cancel;
    public TextView mTvContent;
    private Context mContext;

    public FeatureConfirmDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_feature_confirm);
        init();
    }

    /**
     * Edits the window's attribute object in place for wrap-content size and center gravity;
     * setCancelable(true) lets the Back key close it.
     */
    private void init() {
        confirm = (TextView) findViewById(R.id.feature_confirm);
        cancel = (TextView) findViewById(R.id.feature_cancel);
        mTvContent = (TextView)findViewById(R.id.feature_confirm_content);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        setCancelable(true);
    }
}
