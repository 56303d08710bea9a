/*
 * Immutable holder of one channel id, fixed at construction and read back with getChannelID.
 */
package com.mellevia.sdk.moduel.account;

/**
 * The channel the game's package was built for; its bits pick the reports.
 */
public class ChannelInfo {

    private final int channelID;

    public ChannelInfo(int channelID) {
        this.channelID = channelID;
    }

    public int getChannelID() {
        return channelID;
    }
}
