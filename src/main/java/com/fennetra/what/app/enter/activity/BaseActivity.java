/*
 * Common parent of the screens. On create it keeps itself as context, builds a loading dialog and
 * registers with App's activity list. On destroy it dismisses the dialog and unregisters before
 * the platform teardown. Subclasses must call super.onCreate before they use context,
 * loadingDialog or any getApp-based helper.
 */
package com.fennetra.what.app.enter.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.fennetra.what.app.enter.App;

public class BaseActivity extends FragmentActivity {
    protected Context context;
    protected ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中...");
        getApp().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a dialog that a subclass left showing from
        // outliving its window.
        loadingDialog.dismiss();
        getApp().removeActivity(this);
        super.onDestroy();
    }

    public App getApp() {
        return (App) getApplication();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public ProgressDialog getLoadingDialog() {
        return loadingDialog;
    }
}
