/*
 * Receives logOff's outcome: success gets response data, faild gets nothing.
 */
package com.mellevia.sdk.api;

public interface LogOffCallBack {

    void success(String data);

    void faild();
}
