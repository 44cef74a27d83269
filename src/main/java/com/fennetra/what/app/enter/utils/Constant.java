package com.fennetra.what.app.enter.utils;

public class Constant {
    /**
     * Preference key of the signing key that the login stores.
     */
    public static final String APP_KEY = "key";
    /**
     * The device id, set when the app starts.
     */
    public static String deviceToken;
}
