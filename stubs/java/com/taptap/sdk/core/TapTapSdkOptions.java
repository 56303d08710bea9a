// Stand-in for the TapTap SDK options, which no registry serves: it only keeps what it is given.
package com.taptap.sdk.core;

public class TapTapSdkOptions {
    final String clientId;
    final String channel;
    private final String clientToken;
    private final int region;
    private boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region, String channel) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
        this.channel = channel;
    }

    /**
     * Only stored; in TapTap's SDK this enables its logging.
     */
    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
