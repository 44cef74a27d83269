/*
 * Shows a centered, wrap-content dialog from the dialog_version_confirm layout whose only exposed
 * view is the img_cancle image, a public field the caller gives a click handler. It is assigned in
 * onCreate on the first show() or create(), so it is null before that.
 */
package com.fennetra.what.app.enter.widge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fennetra.what.app.enter.R;

/**
 * Dialog
 *
 */
public class VersionDialog extends Dialog {
    public ImageView cancel;
    private Context mContext;

    public VersionDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_version_confirm);
        init();
    }

    /**
     * Binds the close image, then edits the window's attribute object in place for wrap-content
     * size and center gravity; the Back key can cancel it.
     */
    private void init() {
        cancel = (ImageView)findViewById(R.id.img_cancle);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        setCancelable(true);
    }
}
