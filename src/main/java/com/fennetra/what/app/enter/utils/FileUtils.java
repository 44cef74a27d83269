package com.fennetra.what.app.enter.utils;

import android.content.Context;

public class FileUtils {

    /**
     * The app's private files folder, ending with "/".
     */
    public static String getDataFolderPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/";
    }
}
