/*
 * Stores the SDK's saved values in the private "fjd_sdk_data" preferences file: the consent flag,
 * the first-start flag, the third-party OAID, the token, the float menu's tab flags, the last
 * payment type and the order id. Every write uses apply, which updates memory at once and writes
 * to disk in the background.
 */
package com.mellevia.sdk.local;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * What the SDK keeps across starts, in SharedPreferences.
 */
public class DataStorage {

    private static final String NAME = "fjd_sdk_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean readIsAgreeStartApp(Context context) {
        // Stays false until saveIsAgreeStartApp runs. Nothing in this class sets it back.
        return sp(context).getBoolean("agree_start_app", false);
    }

    public static void saveIsAgreeStartApp(Context context) {
        sp(context).edit().putBoolean("agree_start_app", true).apply();
    }

    public static void saveIsFirstStartApp(Context context) {
        // Only ever writes false; before the first call the key is absent.
        sp(context).edit().putBoolean("first_start_app", false).apply();
    }

    public static String readThirdOaid(Context context) {
        return sp(context).getString("third_oaid", "");
    }

    public static void saveThirdOaid(Context context, String oaid) {
        sp(context).edit().putString("third_oaid", oaid).apply();
    }

    public static String readToken(Context context) {
        // An empty string means no token has been saved.
        return sp(context).getString("token", "");
    }

    public static void saveToken(Context context, String token) {
        sp(context).edit().putString("token", token).apply();
    }

    /**
     * Keeps the float menu's tab flags of the server's init answer.
     */
    public static void saveFloatTabs(Context context, JSONObject data) {
        // The defaults match the getters: show_mine is 1 when absent and the other three are 0. An
        // answer {"show_chat":1} stores chat 1, mine 1, gift 0, circle 0. Each later answer
        // overwrites all four.
        sp(context).edit()
                .putInt("show_chat", data.optInt("show_chat"))
                .putInt("show_mine", data.optInt("show_mine", 1))
                .putInt("show_gift", data.optInt("show_gift"))
                .putInt("show_circle", data.optInt("show_circle"))
                .apply();
    }

    public static int getShowChat(Context context) {
        return sp(context).getInt("show_chat", 0);
    }

    public static int getShowMine(Context context) {
        return sp(context).getInt("show_mine", 1);
    }

    public static int getShowGift(Context context) {
        return sp(context).getInt("show_gift", 0);
    }

    public static int getShowCircle(Context context) {
        return sp(context).getInt("show_circle", 0);
    }

    public static void saveLastPayType(Context context, int payType) {
        sp(context).edit().putInt("last_pay_type", payType).apply();
    }

    public static void saveOrderId(Context context, String orderId) {
        sp(context).edit().putString("order_id", orderId).apply();
    }

    public static String readOrderid(Context context) {
        // Answers "" when no order id has been saved.
        return sp(context).getString("order_id", "");
    }
}
