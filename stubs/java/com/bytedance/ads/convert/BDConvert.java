// Stand-in for the ByteDance ad conversion SDK, which no registry serves: it only logs what it is given.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final String TAG = "BDConvert";
    private static final BDConvert INSTANCE = new BDConvert();

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    /**
     * Only logs here; the real SDK starts conversion tracking at this point.
     */
    public void init(Context context, AppLog appLog) {
        Log.d(TAG, "init: " + appLog);
    }
}
