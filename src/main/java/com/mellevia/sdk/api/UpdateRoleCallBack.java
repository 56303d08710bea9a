/*
 * Implemented by the game; has the same shape as EnterGameCallBack.
 */
package com.mellevia.sdk.api;

/**
 * FjdSdk.updateLevel calls success once the role is reported, or failed with the reason.
 */
public interface UpdateRoleCallBack {

    void success();

    void failed(String msg);
}
