// Stand-in for the Android_CN_OAID DeviceID, which no registry the project uses serves: OAID is a device feature not supported here.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    private DeviceID() {
    }

    public static boolean supportedOAID(Context context) {
        // Always false; the library checks devices.
        return false;
    }

    public static String getOAID() {
        return "";
    }
}
