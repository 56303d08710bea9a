/*
 * Sends the same device body as FeedbackRunnable, but to the account endpoint, with the same three
 * attempts 10 s apart on the calling thread. It needs HTTP 200 and a body code of 200. The first
 * element of the "data" array is then written through SpUtil under "cwsdk_ad_info", and its text
 * goes to the callback, or "" for an empty array. When every attempt fails, the callback gets ""
 * once the third attempt ends.
 */
package com.mellevia.adsdk.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activation request: posts device details to the account endpoint, stores the first returned
 * entry locally and passes it to the callback.
 */
class InitRunnable implements Runnable {
    final String mappid;

    final Context mContext;

    final NetworkCallback mCallback;
    final String mac;

    String TAG = "FeedbackRunnable";


    /**
     * The callback may be null; a success still stores the entry.
     */
    public InitRunnable(Context context, String appId, String mac, NetworkCallback callback) {
        mContext = context;
        mappid = appId;
        mCallback = callback;
        this.mac = mac;
    }

    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        Log.d(TAG, "LeopardFeedback_currentThread=" + Thread.currentThread().getName());
        JSONObject json = new JSONObject();

        // 创建请求
        try {
            json.put("app_id", mappid);
            json.put("v", 1);
            // The channel falls back to "0", and server_device_no to "", when SpUtil holds neither
            // key.
            json.put("ch_id", SpUtil.getString(mContext, "game_channel", "0"));

            json.put("mac", mac);


            String imei = DeviceUtil.getImei(mContext);
            // A missing IMEI and the literal text "null" (any case) are both sent as an empty
            // string.
            if (TextUtils.isEmpty(imei) || "null".equals(imei.toLowerCase())) {
                imei = "";
            }

            json.put("imei", imei);

            json.put("device", Build.BRAND + "," + Build.MODEL);

            json.put("os_ver", Build.VERSION.RELEASE);
            json.put("server_device_no", SpUtil.getString(mContext,"server_device_no",""));

        } catch (JSONException e) {
            // A failed put leaves the body partial, and the request is sent as it stands.
            e.printStackTrace();
        }


        int loop = 0;
        // Up to 3 attempts, 10 s apart. Exceptions are swallowed without logging, so a parse error
        // shows up only as a retry, or as "" on the third attempt.
        for (loop = 0; loop < 3; loop++) {
            try {
                String request = json.toString();
                Log.d(TAG, "LeopardFeedback_request=" + request);

                StringBuilder result = new StringBuilder();

                int resCode = HttpUtil.openHttpConnection("https://api.adsdk.example/an/ad/account", request,
                        result);

                String tempResult = result.toString().trim();

                Log.d(TAG, resCode + "LeopardFeedback_result=" + tempResult);

                // An empty or non-JSON body throws here, and the attempt is retried.
                JSONObject resultJson = new JSONObject(tempResult);

                // Here "data" must be an array. Any other type throws, and the attempt is retried.
                if (resCode == HttpURLConnection.HTTP_OK && 200 == resultJson.getInt("code")) {
                    JSONObject data = null;
                    JSONArray jsonArray = resultJson.getJSONArray("data");
                    // Only element 0 is kept, and it overwrites any earlier "cwsdk_ad_info" value.
                    // An empty array stores nothing.
                    if(jsonArray != null && jsonArray.length() > 0){
                        // getJSONObject throws when element 0 is not an object, which also turns a
                        // 200/200 reply into a retry.
                        data = jsonArray.getJSONObject(0);
                        // The entry is stored before the callback runs. SharedPreferences apply
                        // updates memory at once, so a SpUtil.getString call inside the callback
                        // already sees it.
                        SpUtil.putString(mContext,"cwsdk_ad_info",data.toString());
                    }

                    if(mCallback != null){

                        // A success with an empty array still stops retrying and reports "".
                        mCallback.onfinish(data == null ? "" : data.toString());
                    }
                    // Returning skips the sleep, so a success on the first attempt ends the thread
                    // at once.
                    return;
                } else {
                    // A non-success on the third attempt reports "".
                    if (loop == 2) {
                        if (mCallback != null)
                            mCallback.onfinish("");
                    }
                }

            } catch (Exception e) {
                // A third attempt that throws reports "" too.
                if (loop == 2 && mCallback != null) {
                    mCallback.onfinish("");
                }
            }

            try {
                // The sleep follows every failed attempt, the third one too, so three failures
                // keep the thread alive about 30 s plus request time.
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
