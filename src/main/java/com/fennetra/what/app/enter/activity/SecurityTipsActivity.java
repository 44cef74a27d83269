/*
 * Displays a static screen: onCreate inflates the tips layout and makes the action bar's left
 * image finish the activity, with no data loaded and no state kept.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.view.View;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * Wallet security tips screen. The text is in the layout.
 */
public class SecurityTipsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_tips);
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.security_tips_commonbar);
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever screen is below this one on the back stack.
                finish();
            }
        });
    }
}
