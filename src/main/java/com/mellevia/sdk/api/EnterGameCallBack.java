/*
 * Implemented by the game; success takes no data, failed only a message.
 */
package com.mellevia.sdk.api;

/**
 * FjdSdk.enterGame calls success once the role is reported, or failed with the reason.
 */
public interface EnterGameCallBack {

    void success();

    void failed(String msg);
}
