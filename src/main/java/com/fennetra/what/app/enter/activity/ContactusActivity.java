/*
 * A static screen: it inflates its layout and wires the action bar's left image to finish, with
 * nothing loaded or sent.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.view.View;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * Contact information screen. The text is in the layout.
 */
public class ContactusActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.contactus_commonbar);
        // This is the screen's only listener; the system back key also finishes it.
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
