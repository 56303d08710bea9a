/*
 * Switches account by running the login flow again with auto-login off, so the stored token is
 * skipped and the login dialog always appears.
 */
package com.mellevia.sdk.moduel.init;

import android.app.Activity;

import com.mellevia.sdk.api.LoginCallBack;
import com.mellevia.sdk.api.SwitchAccountCallBack;
import com.mellevia.sdk.moduel.login.LoginHelper;

public class SwitchAccountMgr {

    /**
     * Shows the login dialog again and hands the new user to the switch callback.
     */
    public static void doSwitch(Activity activity, final SwitchAccountCallBack callback) {
        LoginHelper.doLogin(activity, new LoginCallBack() {
            @Override
            public void success(String userId, String token) {
                if (callback != null) {
                    // Only success is forwarded; while login fails the callback hears nothing.
                    callback.success(userId, token);
                }
            }
        }, false);
    }
}
