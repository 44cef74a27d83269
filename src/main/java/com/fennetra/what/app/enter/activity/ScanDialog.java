/*
 * Builds and shows a bottom-anchored ticket-check result dialog from the scan_dialog layout. The
 * constructor only records the context and the default display. builder() must run next, because
 * it inflates the views and creates the Dialog that every setter and show method uses. Callers
 * then either chain setters such as setTitle, setMsg and the button setters before calling show(),
 * or call show(type, title, hint, content), which restyles the panel through setLayout before
 * displaying it. One Dialog instance is reused, so later calls overwrite earlier texts and
 * visibility.
 */
package com.fennetra.what.app.enter.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;

public class ScanDialog {
    private TextView btn_confirm, big_title, msg_hint, content_msg, content_msg_n;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line, imgico;
    private LinearLayout lLayout_bg;
    private RelativeLayout rLayout_bg;
    /**
     * Default display, read once in the constructor and used by builder to size the panel width.
     */
    private Display display;
    private Dialog dialog;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private Context context;

    public ScanDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates fresh views and a new Dialog on each call, replacing any built before, and returns
     * this so setters can be chained.
     */
    public ScanDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.scan_dialog, null);

        // 获取自定义Dialog布局中的控件
        rLayout_bg = (RelativeLayout) view.findViewById(R.id.topbg);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.sLayout_bg);
        imgico = (ImageView) view.findViewById(R.id.imgico);
        big_title = (TextView) view.findViewById(R.id.big_title);
        msg_hint = (TextView) view.findViewById(R.id.msg_hint);
        // The hint and divider appear only when setLayout gets a type other than 1 or 6.
        // content_msg_n appears only for types other than 1, 2 and 6.
        msg_hint.setVisibility(View.GONE);
        btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        // The two buttons start hidden; setPositiveButton and setNegativeButton show them.
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        content_msg = (TextView) view.findViewById(R.id.content_msg);
        content_msg_n = (TextView) view.findViewById(R.id.content_msg_n);
        img_line = (ImageView) view.findViewById(R.id.msg_line);
        img_line.setVisibility(View.GONE);
        content_msg_n.setVisibility(View.GONE);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.remind_dialog);
        // Touching outside never closes the dialog, so closing is left to setCancelable, the
        // button handlers and dismiss().
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.showdialog);
        // Zero decor padding stops the window's own padding from shrinking the width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.99), LayoutParams.WRAP_CONTENT));
        // The panel width is 99% of the display width, truncated: a 1080 px display gives (int)
        // 1069.2 = 1069 px.
        return this;
    }

    public ScanDialog setImgico(int resid) {
        // Only positive resource ids are applied; 0 or a negative value leaves the current icon.
        if (resid > 0)
            imgico.setBackgroundResource(resid);
        return this;
    }

    public ScanDialog setMsg_hint(String hint) {
        // An empty hint clears the text. null is not equal to "", so it is passed straight to
        // setText.
        if ("".equals(hint)) {
            msg_hint.setText("");
        } else {
            msg_hint.setText(hint);
        }
        return this;
    }

    public ScanDialog setTitle(String title) {
        showTitle = true;
        // An empty title falls back to a "ticket check successful" label. setLayout later
        // overwrites this text without that fallback.
        if ("".equals(title)) {
            big_title.setText("验票成功");
        } else {
            big_title.setText(title);
        }
        return this;
    }

    public ScanDialog setMsg(String msg) {
        showMsg = true;
        // An empty message falls back to a "content" placeholder.
        if ("".equals(msg)) {
            content_msg.setText("内容");
        } else {
            content_msg.setText(msg);
        }
        return this;
    }

    /**
     * Governs cancelling with the back key only, since builder has already disabled closing on
     * outside touches.
     */
    public ScanDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ScanDialog setConfirmBtn(final View.OnClickListener listener) {
        // The caller's listener runs before dismiss, so it still sees the dialog open; a null
        // listener throws when the view is clicked.
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public ScanDialog setPositiveButton(final String name, final View.OnClickListener listener) {
        showPosBtn = true;
        // An empty name gives an "OK" label. The button is then made visible and, like the confirm
        // view, dismisses the dialog after the caller's listener returns.
        if ("".equals(name)) {
            btn_pos.setText("确定");
        } else {
            btn_pos.setText(name);
        }
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public ScanDialog setNegativeButton(final String name, final View.OnClickListener listener) {
        showNegBtn = true;
        // An empty name gives a "Cancel" label.
        if ("".equals(name)) {
            btn_neg.setText("取消");
        } else {
            btn_neg.setText(name);
        }
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * @param type        样式: 1、6 为成功图标(6 为蓝色背景), 2 为失败图标并显示提示, 其它为失败图标并用 content_msg_n 显示内容
     * @param title       标题
     * @param hint_msg    提示
     * @param msg_content 内容
     */
    public void setLayout(int type, String title, String hint_msg, String msg_content) {
        // Types 1 and 6 differ only in background drawable, and both show just content_msg. Type 2
        // and every other value show the hint and divider. Type 2 puts the content in content_msg,
        // while any other value, for example 3 or 0, puts it in content_msg_n.
        if (type == 1) {
            rLayout_bg.setBackgroundResource(R.drawable.corners_bg);
            imgico.setBackgroundResource(R.drawable.icon_y);
            msg_hint.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
            content_msg.setVisibility(View.VISIBLE);
            content_msg_n.setVisibility(View.GONE);
            content_msg.setText(msg_content);

        } else if (type == 6) {
            rLayout_bg.setBackgroundResource(R.drawable.corners_blue);
            imgico.setBackgroundResource(R.drawable.icon_y);
            msg_hint.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
            content_msg.setVisibility(View.VISIBLE);
            content_msg_n.setVisibility(View.GONE);
            content_msg.setText(msg_content);

        } else if(type == 2){
            rLayout_bg.setBackgroundResource(R.drawable.corners_bgby);
            imgico.setBackgroundResource(R.drawable.icon_n);
            msg_hint.setText(hint_msg);
            msg_hint.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
            content_msg.setVisibility(View.VISIBLE);
            content_msg_n.setVisibility(View.GONE);
            content_msg.setText(msg_content);
        }else{
            rLayout_bg.setBackgroundResource(R.drawable.corners_bgby);
            imgico.setBackgroundResource(R.drawable.icon_n);
            msg_hint.setText(hint_msg);
            msg_hint.setVisibility(View.VISIBLE);
            img_line.setVisibility(View.VISIBLE);
            content_msg.setVisibility(View.GONE);
            content_msg_n.setVisibility(View.VISIBLE);
            content_msg_n.setText(msg_content);
        }
        // Title and confirm label are set for every type, so an empty title here stays empty and
        // any earlier confirm label becomes "OK".
        big_title.setText(title);
        btn_confirm.setText("确定");

    }

    public void show(int type, String title, String hint_msg, String msg_content) {
        setLayout(type, title, hint_msg, msg_content);
        // A dialog already on screen is dismissed and shown again rather than left as it is.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }


    /**
     * Shows whatever state the setters left; no setLayout restyling happens here.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
