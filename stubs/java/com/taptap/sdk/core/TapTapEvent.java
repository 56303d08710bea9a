// Stand-in for the TapTap SDK event API, which no registry serves: it only logs what it is given.
package com.taptap.sdk.core;

import android.util.Log;

public class TapTapEvent {
    private static final String TAG = "TapTapEvent";

    private TapTapEvent() {
    }

    public static void logPurchasedEvent(TapTapPurchasedEvent event) {
        Log.d(TAG, "logPurchasedEvent: orderId=" + event.orderId + ", amount=" + event.amount);
    }
}
