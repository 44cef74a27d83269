/*
 * Reads both extras once in onCreate, sets the title on the common bar and loads the address into
 * a WebView. The bar's left image finishes the screen. Nothing is validated or sent back to the
 * caller.
 */
package com.fennetra.what.app.enter.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennetra.what.app.enter.R;
import com.fennetra.what.app.enter.widge.CommonActionBar;

/**
 * Web page screen: loads the "apply_mkey_url" extra under the "apply_mkey_title" extra.
 */
public class ApplyWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_web);
        CommonActionBar mBar = (CommonActionBar) findViewById(R.id.apply_web_commonbar);
        // The title text is taken as-is from the launching Intent.
        mBar.setTv_common_actionbar_center_Text(getIntent().getStringExtra("apply_mkey_title"));
        mBar.getImage_common_actionbar_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView mWebView = (WebView) findViewById(R.id.apply_web_webview);
        // Links open inside this view rather than in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        // The WebViewClient is installed before loadUrl, so redirects on the very first load also
        // stay inside this view.
        mWebView.loadUrl(getIntent().getStringExtra("apply_mkey_url"));
    }
}
