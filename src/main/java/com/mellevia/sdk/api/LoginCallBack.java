/*
 * Implemented by the game; receives the user id and token as strings.
 */
package com.mellevia.sdk.api;

/**
 * FjdSdk.login calls success once the user has logged in.
 */
public interface LoginCallBack {

    void success(String userId, String token);
}
