/*
 * Reads and writes strings in the private "cwsdk_ad" preferences file. The ad network runnables
 * use it for the channel, the device number and the stored ad entry.
 */
package com.mellevia.adsdk.network;

import android.content.Context;

/**
 * The ad SDK's strings in SharedPreferences.
 */
public class SpUtil {

    private static final String NAME = "cwsdk_ad";

    public static String getString(Context context, String key, String def) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
