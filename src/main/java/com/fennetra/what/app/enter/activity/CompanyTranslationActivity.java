/*
 * Edits a text passed in under the "content" extra, shows its length as it changes, and returns
 * the edited text to the caller as result data under the same key. Each of the three exits uses
 * result code 0. The bar's left icon returns the text unchanged, even when empty. The right icon
 * sends "00" in place of empty text. The back key sends an empty string in that case.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.utils.StringUtil;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * 内容翻译
 */
public class CompanyTranslationActivity extends BaseActivity {

    private EditText mEdtContent;
    private CommonActionBar mCompanyBar;
    /**
     * The initial text from the starting intent. If the extra is absent it is null, which setText
     * shows as empty.
     */
    private String tetstr;
    private TextView tetNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        tetstr = getIntent().getStringExtra("content");
        initView();
    }

    private void initView() {
        mCompanyBar = (CommonActionBar) findViewById(R.id.activity_company_bar);
        mEdtContent = (EditText) findViewById(R.id.activity_company_edt_content);
        mEdtContent.setText(tetstr);
        tetNum = (TextView) findViewById(R.id.activity_company_tet_num);
        // The listener is added after setText, so the prefilled text does not trigger it and the
        // counter keeps its layout value until the first edit. From then on it shows the whole
        // length, for example 12 after one character is typed into an 11-character text.
        mEdtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tetNum.setText("" + s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCompanyBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aintent = new Intent(CompanyTranslationActivity.this, SponsorCertificationActivity.class);
                aintent.putExtra("content", mEdtContent.getText().toString());
                // Result code 0 equals Activity.RESULT_CANCELED, so the text travels only in the
                // data intent.
                setResult(0, aintent);
                finish();
            }
        });
        mCompanyBar.getImage_common_actionbar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent aintent = new Intent(CompanyTranslationActivity.this, SponsorCertificationActivity.class);
                // Empty text is sent as "00" here, while the back key sends "" for the same case.
                if (StringUtil.isEmpty(mEdtContent.getText().toString())) {
                    aintent.putExtra("content", "00");
                } else {
                    aintent.putExtra("content", mEdtContent.getText().toString());
                }
                setResult(0, aintent);

                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 makes a held key act once. Returning true consumes the
        // event, so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent aintent = new Intent(CompanyTranslationActivity.this, SponsorCertificationActivity.class);
            if (StringUtil.isEmpty(mEdtContent.getText().toString())) {
                aintent.putExtra("content", "");
            } else {
                aintent.putExtra("content", mEdtContent.getText().toString());
            }
            setResult(0, aintent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
