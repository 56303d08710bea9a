/*
 * Builds one JSON body from the app id, the given MAC, the channel and device number stored
 * through SpUtil, the IMEI and build details. It posts that body to the query endpoint on
 * whichever thread runs it, for at most three attempts. The body is built once and resent
 * unchanged on every retry. The callback gets the text of the reply's data object on the first
 * full success. After the third failed attempt it gets "".
 */
package com.mellevia.adsdk.network;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts device details to the query endpoint and passes the response's "data" object to the
 * callback.
 */
class FeedbackRunnable implements Runnable {

    final String mAppid;

    final Context mContext;

    final NetworkCallback mcallback;

    final String mMac;

    String TAG = "FeedbackRunnable";

    /**
     * The arguments come in the order context, app id, MAC, callback. The callback may be null;
     * each call to it is then skipped.
     */
    public FeedbackRunnable(Context mContext, String mAppid,String mMac, NetworkCallback mcallback) {
        this.mContext = mContext;
        this.mAppid = mAppid;
        this.mcallback = mcallback;
        this.mMac = mMac;
    }

    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        Log.d(TAG, "LeopardFeedback_currentThread=" + Thread.currentThread().getName());
        JSONObject json = new JSONObject();

        // 创建请求
        try {
            json.put("app_id", mAppid);
            json.put("v", 1);
            // ch_id falls back to "0", and server_device_no to "", when SpUtil holds nothing under
            // those keys.
            json.put("ch_id", SpUtil.getString(mContext, "game_channel", "0"));

            json.put("mac", mMac);


            String imei = DeviceUtil.getImei(mContext);
            // Treats a missing IMEI and the literal text "null" (any case) the same way, as an
            // empty string.
            if (TextUtils.isEmpty(imei) || "null".equals(imei.toLowerCase())) {
                imei = "";
            }

            json.put("imei", imei);

            json.put("device", Build.BRAND + "," + Build.MODEL);
            json.put("os_ver", Build.VERSION.RELEASE);
            json.put("server_device_no", SpUtil.getString(mContext,"server_device_no",""));

        } catch (JSONException e) {
            // If a put fails, the request still goes out with only the fields added before the
            // failure.
            e.printStackTrace();
        }

        int loop = 0;
        // At most 3 attempts, 10 seconds apart, each with its own 5 s connect and read timeouts.
        for (loop = 0; loop < 3; loop++) {
            try {
                String request = json.toString();
                Log.d(TAG, "LeopardFeedback_request=" + request);

                StringBuilder result = new StringBuilder();

                int resCode = HttpUtil.openHttpConnection("https://api.adsdk.example/an/ad/my", request,
                        result);

                String tempResult = result.toString().trim();

                Log.d(TAG, "LeopardFeedback_result=" + tempResult);

                // An empty or non-JSON body throws here, and that counts as a failed attempt.
                JSONObject resultJson = new JSONObject(tempResult);

                // Success needs both HTTP 200 and a body "code" of 200. A body without "code"
                // throws and counts as a failed attempt.
                if (resCode == HttpURLConnection.HTTP_OK && 200 == resultJson.getInt("code")) {
                    // getJSONObject throws when "data" is missing or is not an object, so even a
                    // reply with status 200 and code 200 can end as a retry.
                    JSONObject data = resultJson.getJSONObject("data");
                    if(mcallback != null){

                        // The callback runs on the thread that executes run(), not on the main
                        // thread.
                        mcallback.onfinish(data.toString());
                    }
                  // Returning skips the 10 s sleep. A success on the second attempt reaches the
                  // callback about 10 s plus two request times after the start.
                  return;
                } else {
                    // A non-success result on the third attempt reports "".
                    if (loop == 2) {
                        if (mcallback != null)
                            mcallback.onfinish("");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A third attempt that throws reports "" too.
                if (loop == 2 && mcallback != null) {
                    mcallback.onfinish("");
                }
            }

            try {
                // The sleep also follows the last attempt, so the thread ends 10 s after the final
                // failure.
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


}
