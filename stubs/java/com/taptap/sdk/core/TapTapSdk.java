// Stand-in for the TapTap SDK, which no registry serves: it only logs what it is given.
package com.taptap.sdk.core;

import android.content.Context;
import android.util.Log;

public class TapTapSdk {
    private static final String TAG = "TapTapSdk";

    private TapTapSdk() {
    }

    /**
     * Ignores context and eventOptions; TapTap's init uses them.
     */
    public static void init(Context context, TapTapSdkOptions sdkOptions, TapTapEventOptions eventOptions) {
        Log.d(TAG, "init: clientId=" + sdkOptions.clientId + ", channel=" + sdkOptions.channel);
    }
}
