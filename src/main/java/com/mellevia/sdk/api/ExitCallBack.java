/*
 * Implemented by the game; exit takes no arguments and returns nothing.
 */
package com.mellevia.sdk.api;

/**
 * FjdSdk.handleBackAction calls exit once the user has confirmed and been logged out.
 */
public interface ExitCallBack {

    void exit();
}
