/*
 * Runs the server's init request and stores the answer before letting the caller continue.
 */
package com.mellevia.sdk.moduel.init;

import android.app.Activity;

import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.widget.CWToast;

import org.json.JSONObject;

public class InitMgr {

    /**
     * Stores the server's init answer, then runs action on the main thread. On failure a toast
     * tells the user; FjdSdk.reInit tries again.
     */
    public static void init(final Activity activity, int orientation, final Runnable action) {
        InitRequestApi.init(new IRequestListener<JSONObject>() {
            @Override
            public void success(JSONObject data) {
                // Session and storage are filled before action runs, so code in action can read
                // init values; a null action only stores them.
                SdkSession.getInstance().setInitInfo(data);
                DataStorage.saveFloatTabs(activity, data);
                if (action != null) {
                    action.run();
                }
            }

            @Override
            public void failed(int code, String msg) {
                CWToast.show(activity, "初始化失败：" + msg);
            }
        });
    }
}
