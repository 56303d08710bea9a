/*
 * SdkRequest.post gives failed the reply's code, or 0 when the request itself threw.
 */
package com.mellevia.sdk.http;

/**
 * The answer to an SDK server request, always given on the main thread.
 */
public interface IRequestListener<T> {

    void success(T data);

    void failed(int code, String msg);
}
