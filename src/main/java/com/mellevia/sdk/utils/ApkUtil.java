/*
 * Reads the game's own versionName from the package manager and turns both a lookup failure and a
 * null name into an empty string.
 */
package com.mellevia.sdk.utils;

import android.content.Context;

public class ApkUtil {

    /**
     * The game's versionName, or "" when it cannot be read.
     */
    public static String getCurrentVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
