/*
 * Server calls and local cleanup for leaving the game and deleting the account. logout and logOff
 * only post requests with an empty body and expect a string reply. exit only clears local state
 * and sends nothing, so callers combine the two as needed.
 */
package com.mellevia.sdk.moduel.logout;

import android.app.Activity;

import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.http.SdkRequest;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.floatview.FloatMgr;

import org.json.JSONObject;

public class LogoutRequestApi {

    /**
     * Ends the session's token on the server; listener may be null.
     */
    public static void logout(Activity activity, IRequestListener<String> listener) {
        SdkRequest.post("sdk/logout", new JSONObject(), SdkRequest.STRING, listener);
    }

    /**
     * Ends the token and the login state, keeping the user id, and hides the float ball.
     */
    public static void exit() {
        SdkSession.getInstance().logout();
        FloatMgr.hide();
    }

    /**
     * Asks the server to delete the logged-in account.
     */
    public static void logOff(IRequestListener<String> listener) {
        SdkRequest.post("sdk/logoff", new JSONObject(), SdkRequest.STRING, listener);
    }
}
