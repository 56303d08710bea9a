/*
 * Implemented by the game; failures carry a message only, no code.
 */
package com.mellevia.sdk.api;

/**
 * FjdSdk.onlinePay calls success with the order id, or failed with the reason.
 */
public interface PayCallBack {

    void success(String orderId);

    void failed(String msg);
}
