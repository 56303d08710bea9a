// Stand-in for the ByteDance game common SDK, which no registry serves: it only logs what it is given.
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.DataLinkReportService;

public class GBCommonSDK {
    private static final String TAG = "GBCommonSDK";

    private GBCommonSDK() {
    }

    /**
     * Calls onSuccess at once and never onFailed, whereas the real SDK initializes first and may
     * report failure.
     */
    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        Log.d(TAG, "init: " + activity);
        callback.onSuccess();
    }

    public static void setGameActivity(Activity activity) {
        Log.d(TAG, "setGameActivity: " + activity);
    }

    public static void onCreate(Application application) {
        Log.d(TAG, "onCreate: " + application);
    }

    public static <T> T getService(Class<T> type) {
        DataLinkReportService service = DataLinkReportService.getInstance();
        if (type.isInstance(service)) {
            return type.cast(service);
        }
        return null;
    }
}
