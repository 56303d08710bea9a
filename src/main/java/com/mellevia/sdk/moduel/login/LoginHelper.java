/*
 * Drives login. doLogin chooses between a token login and the login dialog, and both paths end in
 * onLoginSuccess. That method writes the server's user data into SdkSession and saves the session
 * token for the next auto-login. It then tells the game and shows the float ball when FjdSdk
 * allows it. The token that doLogin reads is therefore the one saved by the last successful login.
 */
package com.mellevia.sdk.moduel.login;

import android.app.Activity;
import android.text.TextUtils;

import com.mellevia.sdk.api.FjdSdk;
import com.mellevia.sdk.api.LoginCallBack;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.http.SdkRequest;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.floatview.FloatMgr;
import com.mellevia.sdk.widget.CWToast;

import org.json.JSONObject;

public class LoginHelper {

    /**
     * Logs in with the stored token when allowed and the session permits it, else shows the login
     * dialog. A refused auto-login shows the server's message and the dialog.
     */
    public static void doLogin(final Activity activity, final LoginCallBack callback, boolean allowAutoLogin) {
        String token = DataStorage.readToken(activity);
        // Any one of the three conditions sends the user to the dialog; for example,
        // allowAutoLogin false, as SwitchAccountMgr passes, shows the dialog even when a token is
        // stored.
        if (!allowAutoLogin || !SdkSession.getInstance().isCanAutoLogin() || TextUtils.isEmpty(token)) {
            new LoginDialog(activity, callback).showDialog();
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("login_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkRequest.post("sdk/token_login", params, SdkRequest.OBJECT, new IRequestListener<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                onLoginSuccess(activity, data, callback);
            }

            @Override
            public void failed(int code, String msg) {
                CWToast.show(activity, msg);
                // The dialog gets the same callback, so the game still receives one success from
                // whichever login works.
                new LoginDialog(activity, callback).showDialog();
            }
        });
    }

    /**
     * Sends the account and password typed in the login dialog.
     */
    static void login(String account, String password, IRequestListener<JSONObject> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("account", account);
            params.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkRequest.post("sdk/login", params, SdkRequest.OBJECT, listener);
    }

    /**
     * Fills the session, stores the token, tells the game and shows the float ball.
     */
    static void onLoginSuccess(Activity activity, JSONObject data, LoginCallBack callback) {
        SdkSession session = SdkSession.getInstance();
        session.setUser(data);
        // Read from the session after setUser, so the stored token is whatever the session holds
        // once the new user data is in.
        DataStorage.saveToken(activity, session.getToken());
        if (callback != null) {
            callback.success(session.getCurrentUserId(), session.getToken());
        }
        // The float ball comes after the callback, so the game hears of the login first.
        if (FjdSdk.isShowFloat()) {
            FloatMgr.show(activity);
        }
    }
}
