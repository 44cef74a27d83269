package com.fennetra.what.app.enter.widge;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;

/**
 * Message dialog with a fluent API. builder() must run before any setter or show call.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private TextView txtMsg;
    private Button btnPos;
    private Button btnNeg;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh layout and creates a new Dialog, so earlier text and buttons are
     * dropped.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        txtTitle = (TextView) view.findViewById(R.id.alert_dialog_title);
        txtMsg = (TextView) view.findViewById(R.id.alert_dialog_msg);
        btnPos = (Button) view.findViewById(R.id.alert_dialog_pos);
        btnNeg = (Button) view.findViewById(R.id.alert_dialog_neg);
        btnPos.setVisibility(View.GONE);
        btnNeg.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txtTitle.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    /**
     * Empty text shows "确定". The dialog closes after the listener runs.
     */
    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btnPos, "".equals(text) ? "确定" : text, listener);
        return this;
    }

    /**
     * Empty text shows "取消". The dialog closes after the listener runs.
     */
    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btnNeg, "".equals(text) ? "取消" : text, listener);
        return this;
    }

    /**
     * With no button set, a "确定" button that only closes the dialog is shown.
     */
    public void show() {
        if (btnPos.getVisibility() != View.VISIBLE && btnNeg.getVisibility() != View.VISIBLE) {
            setButton(btnPos, "确定", null);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
