/*
 * A single-method callback that hands a string result back to its caller.
 */
package com.mellevia.adsdk.network;

public interface NetworkCallback {
    void onfinish(String data);
}
