// Stand-in for the Tencent GDT action SDK, which no registry serves: it only logs what it is given.
package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
    private static final String TAG = "GDTAction";

    private GDTAction() {
    }

    public static void logAction(String action, JSONObject params) {
        Log.d(TAG, "logAction: " + action + " " + params);
    }
}
