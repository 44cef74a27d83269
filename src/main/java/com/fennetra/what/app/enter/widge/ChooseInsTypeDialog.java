/*
 * Shows a centered, wrap-content dialog built from the dialog_choose_ins_type layout and exposes
 * its four text views as public fields so the caller can attach click handlers. Those fields are
 * looked up in onCreate, which the platform runs on the first show() or create(), so they stay
 * null until then.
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
 * 
 */
public class ChooseInsTypeDialog extends Dialog {
    public TextView confirm;
    public TextView cancel;
    public TextView mTetOnLine;
    public TextView mTetOffLine;
    private Context mContext;

    public ChooseInsTypeDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_choose_ins_type);
        init();
    }

    /**
     * Binds the four views by id, then edits the window's own attribute object in place so the
     * dialog wraps its content and sits centered; setCancelable(true) lets the Back key dismiss
     * it.
     */
    private void init() {
        confirm = (TextView) findViewById(R.id.feature_confirm);
        cancel = (TextView) findViewById(R.id.feature_cancel);
        mTetOnLine = (TextView) findViewById(R.id.feature_tet_online);
        mTetOffLine = (TextView) findViewById(R.id.feature_tet_offline);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        setCancelable(true);
    }
}
