/*
 * Holds the process-wide state that screens reach through getApp(): one SharedPreferences file
 * named "what", one HttpUtil built on this context, and a list of live activities. BaseActivity
 * adds itself to that list when created and removes itself when destroyed. onCreate also
 * initialises LitePal and copies the device's ANDROID_ID into Constant.deviceToken, which
 * LoginActivity sends with a password login. Login code stores the uid under "token", the signing
 * key and "usertype" here, and the screens read them back.
 */
package com.fennetra.what.app.enter;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.fennetra.what.app.enter.utils.Constant;
import com.fennetra.what.app.enter.utils.HttpUtil;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {
    private SharedPreferences sp;
    private HttpUtil httpUtil;
    /**
     * One entry per addActivity call; ArrayList.remove drops only the first entry equal to the
     * argument.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so sp and httpUtil are set
        // before any screen calls the getters below.
        sp = getSharedPreferences("what", MODE_PRIVATE);
        httpUtil = new HttpUtil(this);
        LitePal.initialize(this);
        Constant.deviceToken = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public HttpUtil getHttpUtil() {
        return httpUtil;
    }

    public String getShareDataStr(String key) {
        // A missing key yields "", never null, which is why callers test the result with
        // TextUtils.isEmpty.
        return sp.getString(key, "");
    }

    public boolean getShareDataBoo(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getShareDataInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * Stores a String, Boolean or Integer under the key; null removes it.
     */
    public void setShareData(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, but later reads through this sp already see the
        // new value.
        editor.apply();
    }

    public String getVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for an unknown version when the package lookup fails.
            return "";
        }
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Closes every open screen, as on logout.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Loops over a copy so that removeActivity, reached from BaseActivity.onDestroy, cannot
        // change the list while it is being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
