/*
 * Sends events about the game's current role to the server. enterGame and updateLevel each pick an
 * event name and give report a listener that turns the server reply into their own callback,
 * dropping the reply data and the error code. report reads the RoleInfo from SdkSession and posts
 * all of its fields together with the event, so the session's role must be set before either call.
 */
package com.mellevia.sdk.moduel.game;

import android.app.Activity;

import com.mellevia.sdk.api.EnterGameCallBack;
import com.mellevia.sdk.api.UpdateRoleCallBack;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.http.SdkRequest;
import com.mellevia.sdk.local.SdkSession;

import org.json.JSONObject;

/**
 * Reports the session's role to the server.
 */
public class GameHelper {

    public static void enterGame(Activity activity, final EnterGameCallBack callback, boolean isCreate) {
        // isCreate true sends the event create; false sends enter.
        report(isCreate ? "create" : "enter", new IRequestListener<String>() {
            @Override
            public void success(String data) {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (callback != null) {
                    callback.failed(msg);
                }
            }
        });
    }

    public static void updateLevel(final UpdateRoleCallBack callback) {
        report("level", new IRequestListener<String>() {
            @Override
            public void success(String data) {
                if (callback != null) {
                    callback.success();
                }
            }

            @Override
            public void failed(int code, String msg) {
                if (callback != null) {
                    callback.failed(msg);
                }
            }
        });
    }

    /**
     * A failure while filling params is only printed; the request is still posted with whatever
     * fields were added.
     */
    private static void report(String event, IRequestListener<String> listener) {
        RoleInfo info = SdkSession.getInstance().getGameInfo();
        JSONObject params = new JSONObject();
        try {
            params.put("event", event);
            params.put("server_id", info.serverID);
            params.put("server_name", info.serverName);
            params.put("role_id", info.roleId);
            params.put("role_name", info.roleName);
            params.put("role_level", info.roleLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkRequest.post("sdk/role", params, SdkRequest.STRING, listener);
    }
}
