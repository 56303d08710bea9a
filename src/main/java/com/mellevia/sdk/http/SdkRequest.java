/*
 * Sends each request on a new thread. post adds the session's app id and token to the caller's
 * params, posts them to HOST plus the path, and reads a code and message from the reply; on code
 * 200 it also runs the parser. A handler on the main looper delivers the outcome to the listener.
 * OBJECT and STRING parse replies whose data is an object or a string.
 */
package com.mellevia.sdk.http;

import android.os.Handler;
import android.os.Looper;

import com.mellevia.adsdk.network.HttpUtil;
import com.mellevia.adsdk.network.LogUtil;
import com.mellevia.sdk.local.SdkSession;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Posts JSON to the SDK server on a worker thread. A reply {"code":200,"data":...} is a success;
 * anything else is a failure with the reply's code and msg.
 */
public class SdkRequest {

    public static final String HOST = "https://sdk.account.example/";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Turns the reply's data into what the listener expects.
     */
    public interface Parser<T> {
        T parse(JSONObject reply) throws Exception;
    }

    /**
     * The session's app id and token are added to every request.
     */
    public static <T> void post(final String path, final JSONObject params, final Parser<T> parser,
                                final IRequestListener<T> listener) {
        try {
            // The caller's params object is changed in place. If a put throws, the request still
            // goes out without the remaining fields.
            params.put("app_id", SdkSession.getInstance().getAppId());
            params.put("token", SdkSession.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String msg;
                T data = null;
                try {
                    StringBuilder result = new StringBuilder();
                    int status = HttpUtil.openHttpConnection(HOST + path, params.toString(), result);
                    // A non-200 HTTP status becomes a made-up reply, so status 500 ends as
                    // failed(500, "网络错误").
                    JSONObject reply = status == HttpURLConnection.HTTP_OK ? new JSONObject(result.toString())
                            : new JSONObject().put("code", status).put("msg", "网络错误");
                    // A reply without code gives 0; a reply without msg gives an empty message.
                    code = reply.optInt("code");
                    msg = reply.optString("msg");
                    if (code == 200) {
                        // If parse throws, the catch replaces the 200 with 0, and the listener
                        // gets failed(0, "网络错误") instead of success.
                        data = parser.parse(reply);
                    }
                } catch (Exception e) {
                    LogUtil.errorLog("request", path + " " + e);
                    code = 0;
                    msg = "网络错误";
                }
                final int fCode = code;
                final String fMsg = msg;
                final T fData = data;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the request is still sent; only the answer is
                        // dropped.
                        if (listener == null) {
                            return;
                        }
                        if (fCode == 200) {
                            listener.success(fData);
                        } else {
                            listener.failed(fCode, fMsg);
                        }
                    }
                });
            }
        }).start();
    }

    public static final Parser<JSONObject> OBJECT = new Parser<JSONObject>() {
        @Override
        public JSONObject parse(JSONObject reply) {
            // Answers null when data is missing or is not an object, and success receives that
            // null.
            return reply.optJSONObject("data");
        }
    };

    public static final Parser<String> STRING = new Parser<String>() {
        @Override
        public String parse(JSONObject reply) {
            // Answers "" when data is missing.
            return reply.optString("data");
        }
    };
}
