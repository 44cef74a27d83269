/*
 * Shows a styled dialog with a six-digit password field, a find-password text view, and cancel and
 * confirm buttons. On creation it focuses the password field and asks for the soft keyboard to be
 * visible. Button clicks are passed to the caller's listener, if set.
 */
package com.fennetra.what.app.enter.widge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;

/**
 * Dialog asking for the six-digit pay password.
 */
public class WalletSetDialog extends Dialog {
    /**
     * Null until the first show() runs onCreate; reach them only after showing.
     */
    public PswInputView pswInputView;
    public TextView mTetFindPassWord;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doConfirm();

        void doCancel();
    }

    public WalletSetDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after this runs, so the public fields are filled here and not in
        // the constructor.
        setContentView(R.layout.dialog_wallet_set);
        pswInputView = (PswInputView) findViewById(R.id.wallet_set_psw);
        mTetFindPassWord = (TextView) findViewById(R.id.wallet_set_find_pwd);
        findViewById(R.id.wallet_set_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does not close the dialog itself; the listener has to dismiss it if
                // that is wanted.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doCancel();
                }
            }
        });
        findViewById(R.id.wallet_set_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
        // Focusing the field before asking for the keyboard sends typed digits straight into it.
        pswInputView.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
