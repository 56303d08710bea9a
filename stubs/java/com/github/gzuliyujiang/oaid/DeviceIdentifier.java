// Stand-in for the Android_CN_OAID DeviceIdentifier, which no registry the project uses serves: it only logs what it is given.
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.util.Log;

public class DeviceIdentifier {
    private static final String TAG = "DeviceIdentifier";

    private DeviceIdentifier() {
    }

    /**
     * Only logs; the library prefetches device IDs.
     */
    public static void register(Application application) {
        Log.d(TAG, "register: " + application);
    }
}
