/*
 * A single click throttle shared by every caller in the process.
 */
package com.mellevia.sdk.utils;

public class ClickUtil {

    private static final long INTERVAL = 500;

    private static long lastClickTime;

    /**
     * False for a click that follows the last accepted one within 500 ms.
     */
    public static synchronized boolean isOnceClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks do not move the window: a click accepted at 1000 ms means one at 1400 is
        // rejected and one at 1500 is accepted.
        if (now - lastClickTime < INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
