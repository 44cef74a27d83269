/*
 * Shows a centered, wrap-content confirmation dialog from the dialog_up_carsh_confirm layout,
 * exposing confirm, cancel and content text views as public fields that reuse the feature_* ids of
 * the other confirm dialogs. They are set in onCreate on the first show() or create() and are null
 * before it.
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

public class UpCarshMessageDialog extends Dialog {
    public TextView confirm;
    public TextView cancel;
    public TextView mTvContent;
    private Context mContext;

    public UpCarshMessageDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_up_carsh_confirm);
        init();
    }

    /**
     * Binds the views, then edits the window's attribute object in place so the dialog wraps its
     * content and centers; the Back key can cancel it.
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
