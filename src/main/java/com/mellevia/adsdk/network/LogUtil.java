/*
 * Writes debug and error messages to the Android log under one fixed tag. Each message gets a
 * fixed prefix and an optional sub-tag joined by an underscore, and empty messages are dropped.
 */
package com.mellevia.adsdk.network;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    private static final String LOG_MSG_PREFIX = "cwsdk_";
    private static final String LOG_TAG = "cwsdk_log_tag";
    /**
     * This is a compile-time constant gate, and setting it to false turns every logging method
     * into a no-op.
     */
    public static final boolean LOG_SWITCH = true;

    /**
     * debug日志
     */
    public static void debugLog(String msg) {

        debugLog("", msg);
    }

    /**
     * debug日志
     */
    public static void debugLog(String subTag, String msg) {

        if (LOG_SWITCH) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            // For example, sub-tag "net" with message "ok" logs "cwsdk_net_ok", and an empty
            // sub-tag logs "cwsdk_ok".
            if (TextUtils.isEmpty(subTag)) {
                subTag = "";
            } else {
                subTag += "_";
            }
            Log.d(LOG_TAG, LOG_MSG_PREFIX + subTag + msg);
        }

    }

    /**
     * error 日志
     */
    public static void errorLog(String msg) {
        errorLog("", msg);
    }

    /**
     * error 日志
     */
    public static void errorLog(String tag, String msg) {
        if (LOG_SWITCH) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }

            // Builds the same format as debugLog but logs at error level.
            if (TextUtils.isEmpty(tag)) {
                tag = "";
            } else {
                tag += "_";
            }

            Log.e(LOG_TAG, LOG_MSG_PREFIX + tag + msg);
        }

    }
}
