/*
 * Implemented by the game; has the same shape as LoginCallBack.success.
 */
package com.mellevia.sdk.api;

/**
 * FjdSdk.switchAccount calls success with the user who logged in after the switch.
 */
public interface SwitchAccountCallBack {

    void success(String userId, String token);
}
