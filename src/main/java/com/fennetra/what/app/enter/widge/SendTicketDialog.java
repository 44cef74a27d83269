/*
 * Shows a centered dialog from the dialog_send_ticket layout holding a phone keyword field with a
 * search icon, a result block with photo, name and text, notice and warning containers, and
 * confirm and cancel buttons. All views are private and reached through getters, which the caller
 * uses to attach listeners and to fill or toggle the result block. Lookup happens in onCreate,
 * which runs on the first show() or create(), so every getter returns null until then.
 */
package com.fennetra.what.app.enter.widge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Dialog
 *
 */
public class SendTicketDialog extends Dialog {

    public LinearLayout getmLLWarning() {
        return mLLWarning;
    }

    private LinearLayout mLLWarning;
    private TextView mConfirm;
    private TextView mCancel;
    private ImageView mSearch;
    private EditText mPhone;
    /**
     * A CircleImageView from the de.hdodenhof library, so the layout's view with this id must be
     * of that type or the cast in initView fails.
     */
    private CircleImageView mUserPhoto;
    private TextView mPeopleName;
    private TextView mPeopleWord;
    private LinearLayout mLLNotice;
    private LinearLayout mLLSearchPeople;


    public TextView getmConfirm() {
        return mConfirm;
    }

    public TextView getmCancel() {
        return mCancel;
    }

    public ImageView getmSearch() {
        return mSearch;
    }

    public EditText getmPhone() {
        return mPhone;
    }

    public CircleImageView getmUserPhoto() {
        return mUserPhoto;
    }

    public TextView getmPeopleName() {
        return mPeopleName;
    }

    public TextView getmPeopleWord() {
        return mPeopleWord;
    }

    public LinearLayout getmLLNotice() {
        return mLLNotice;
    }

    public LinearLayout getmLLSearchPeople() {
        return mLLSearchPeople;
    }

    public SendTicketDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_send_ticket);
        initView();

        // After the views are bound, the window's attribute object is edited in place for
        // wrap-content size and center gravity, and the Back key may cancel the dialog.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        setCancelable(true);
    }

    private void initView() {
        mSearch = (ImageView) findViewById(R.id.et_dialog_phone_search);
        mPhone = (EditText) findViewById(R.id.et_dialog_phone_kword);

        mUserPhoto = (CircleImageView) findViewById(R.id.iv_search_people_photo);
        mPeopleName = (TextView) findViewById(R.id.search_people_name);
        mPeopleWord = (TextView) findViewById(R.id.search_people_myWord);
        mLLNotice = (LinearLayout) findViewById(R.id.ll_notice);
        mLLSearchPeople = (LinearLayout) findViewById(R.id.ll_search_people);
        mConfirm = (TextView) findViewById(R.id.dialog_confirm);
        mCancel = (TextView) findViewById(R.id.dialog_cancel);
        mLLWarning = (LinearLayout) findViewById(R.id.ll_warning);
    }



}
