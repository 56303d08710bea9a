// Stand-in for the ByteDance AppLog SDK, which no registry serves: it only logs what it is given.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final AppLog INSTANCE = new AppLog();

    private AppLog() {
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
        Log.d(TAG, "setEncryptAndCompress: " + enable);
    }

    /**
     * Only logs and echoes the line to the logger; the real AppLog starts collecting events here.
     */
    public static void init(Context context, InitConfig config, Activity activity) {
        String line = "init: appId=" + config.appId + ", channel=" + config.channel;
        Log.d(TAG, line);
        ILogger logger = config.logger;
        if (logger != null) {
            logger.log(line, null);
        }
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.d(TAG, "onEventV3: " + event + " " + params);
    }
}
