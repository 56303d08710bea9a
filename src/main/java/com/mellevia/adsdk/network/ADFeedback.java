/*
 * Starts the ad SDK's network work off the calling thread. Both active and queryAd first resolve a
 * device MAC address on the caller's thread, then pass it with the context, app id and callback
 * into a runnable that runs on a newly started thread. The MAC is cached in a static field after
 * the first non-empty lookup, so later calls to either method reuse it.
 */
package com.mellevia.adsdk.network;

import android.content.Context;
import android.text.TextUtils;

public class ADFeedback {

    /**
     * Holds the first non-empty MAC found by getMac and stays null until a source returns one.
     */
    private static String macaddr = null;

    private static boolean mHasActivated = false;

    public static void active(Context context, String appId, final NetworkCallback callback) {


        // The MAC passed here may be null when no source yields an address.
        InitRunnable runnable = new InitRunnable(context, appId, getMac(context), callback);

        new Thread(runnable).start();
    }

    // Tries each MAC source in turn and caches the first non-empty result
    private static String getMac(Context context) {
        if (!TextUtils.isEmpty(macaddr)) {
            return macaddr;
        }
        String macaddr1 = DeviceUtil.getWifiManagerMac(context);
        if (macaddr1 != null && !macaddr1.equals("")) {
            macaddr = macaddr1;
            return macaddr;
        }
        String macaddr2 = DeviceUtil.getWlanMac();
        if (macaddr2 != null && !macaddr2.equals("")) {
            macaddr = macaddr2;
            return macaddr;
        }
        String macaddr3 = DeviceUtil.getSysfsWlanMac();
        if (macaddr3 != null && !macaddr3.equals("")) {
            macaddr = macaddr3;
            return macaddr;
        }
        String macaddr4 = DeviceUtil.getEthMac();
        if (macaddr4 != null && !macaddr4.equals("")) {
            macaddr = macaddr4;
            return macaddr;
        }

        // Nothing is cached on this path, so the next call tries all four sources again.
        return null;
    }


    public static void queryAd(Context context, String appId, final NetworkCallback callback) {

        FeedbackRunnable runnable = new FeedbackRunnable(context, appId, getMac(context), callback);

        new Thread(runnable).start();
    }
}
