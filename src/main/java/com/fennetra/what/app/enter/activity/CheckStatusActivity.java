/*
 * Sets the status text from the "type" extra, a string such as LoginActivity sends. Only the
 * refused case shows the retry button. The button opens SponsorCertificationActivity with type "1"
 * and finishes this screen, so going back does not land on the old status. Any other type leaves
 * the text and the button as the layout defines them.
 */
package com.fennetra.what.app.enter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * Shows the sponsor certification state: type "2" under review, "3" refused. A refused
 * certification can be filled in again.
 */
public class CheckStatusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_status);
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.check_status_commonbar);
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTetStatus = (TextView) findViewById(R.id.check_status_tet_status);
        Button mBtnAgain = (Button) findViewById(R.id.check_status_btn_again);
        // Comparing through "2".equals(type) means a missing extra (null) matches neither branch
        // instead of throwing.
        String type = getIntent().getStringExtra("type");
        if ("2".equals(type)) {
            mTetStatus.setText("审核中");
        } else if ("3".equals(type)) {
            mTetStatus.setText("审核未通过");
            mBtnAgain.setVisibility(View.VISIBLE);
            mBtnAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SponsorCertificationActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
