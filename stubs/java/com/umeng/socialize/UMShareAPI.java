/*
 * Stand-in for the Umeng social SDK's UMShareAPI (third-party sign-in, a remote service), which no
 * registry serves. getPlatformInfo() reports onStart at once, then on the main thread onComplete
 * with the platform's account, or onCancel when there is none. The account is the one given to
 * setAccount(), else the "PLATFORM.key" entries (e.g. WEIXIN.uid, QQ.openid) of
 * ${stub.dir}/signin.properties, read at each request; the map holds the keys without the prefix.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new EnumMap<SHARE_MEDIA, Map<String, String>>(SHARE_MEDIA.class);

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sets the account the platform signs in with; null goes back to signin.properties. */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> account) {
        accounts.put(platform, account);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> account = accounts.get(platform) != null ? accounts.get(platform) : readAccount(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onCancel(platform, 0);
                } else {
                    listener.onComplete(platform, 0, account);
                }
            }
        });
    }

    /** Results come straight to the listener: there is no sign-in screen to report back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Map<String, String> readAccount(SHARE_MEDIA platform) {
        File file = new File(System.getProperty("stub.dir"), "signin.properties");
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            properties.load(reader);
            reader.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Map<String, String> account = new HashMap<String, String>();
        String prefix = platform.name() + ".";
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                account.put(key.substring(prefix.length()), properties.getProperty(key));
            }
        }
        return account.isEmpty() ? null : account;
    }
}
