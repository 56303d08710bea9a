/*
 * Builds the two init-time requests; both are posted with an empty JSON body and their replies are
 * parsed as JSON objects.
 */
package com.mellevia.sdk.moduel.init;

import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.http.SdkRequest;

import org.json.JSONObject;

public class InitRequestApi {

    /**
     * The documents' URLs: private, user, collect and child.
     */
    public static void getDocInfo(IRequestListener<JSONObject> listener) {
        SdkRequest.post("sdk/doc", new JSONObject(), SdkRequest.OBJECT, listener);
    }

    /**
     * The server's init: login switch, box flags and URLs, float tab flags, customer service.
     */
    public static void init(IRequestListener<JSONObject> listener) {
        SdkRequest.post("sdk/init", new JSONObject(), SdkRequest.OBJECT, listener);
    }
}
