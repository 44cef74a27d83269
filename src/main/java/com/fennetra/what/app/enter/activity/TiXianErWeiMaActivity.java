/*
 * Displays a single image. onCreate inflates the layout and makes the action bar's left image
 * finish the activity. It then hands the "url" extra to Picasso, which fetches the image and sets
 * it on the ImageView.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;
import com.squareup.picasso.Picasso;

/**
 * Shows the withdrawal QR code image whose address comes in the "url" extra.
 */
public class TiXianErWeiMaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian_erweima);
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.tixian_erweima_commonbar);
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView mImg = (ImageView) findViewById(R.id.tixian_erweima_img);
        // Picasso loads in the background, so the ImageView keeps what the layout gave it until
        // the load ends.
        Picasso.with(this).load(getIntent().getStringExtra("url")).into(mImg);
    }
}
