// Stand-in for the ByteDance AppLog SDK's game report helper, which no registry serves: it only logs what it is given.
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {
    private static final String TAG = "GameReportHelper";

    private GameReportHelper() {
    }

    public static void onEventUpdateLevel(int level) {
        Log.d(TAG, "onEventUpdateLevel: " + level);
    }

    /**
     * Only logs here; the real helper reports the purchase as an AppLog event.
     */
    public static void onEventPurchase(String type, String name, String id, int num, String channel,
            String currency, boolean isSuccess, int amount) {
        Log.d(TAG, "onEventPurchase: type=" + type + ", name=" + name + ", id=" + id + ", num=" + num
                + ", channel=" + channel + ", currency=" + currency + ", isSuccess=" + isSuccess
                + ", amount=" + amount);
    }
}
