/*
 * Builds the JSON bodies for the SDK's order and user requests and posts them through SdkRequest.
 * Each request has a parser that turns the reply's data object into an OrderInfo or a UserInfo,
 * and the caller's listener receives the parsed value. Creating an order and checking one share a
 * single parser, so both give the same OrderInfo shape.
 */
package com.mellevia.sdk.moduel.pay;

import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.http.SdkRequest;

import org.json.JSONObject;

public class PayRequestApi {

    /**
     * getOrder and checkOrder both use this parser, because both replies carry the order under the
     * data key.
     */
    private static final SdkRequest.Parser<OrderInfo> ORDER = new SdkRequest.Parser<OrderInfo>() {
        @Override
        public OrderInfo parse(JSONObject reply) {
            return OrderInfo.parse(reply.optJSONObject("data"));
        }
    };

    /**
     * Creates an order: its id and the pay page's URL.
     */
    public static void getOrder(int payType, GameMoneyInfo info, IRequestListener<OrderInfo> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("pay_type", payType);
            // The float is cast to int, which drops any fraction: 600.9 fen is sent as 600.
            params.put("money", (int) info.money);
            params.put("product_id", info.productId);
            params.put("product_name", info.productName);
            params.put("role_id", info.roleId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkRequest.post("sdk/order", params, ORDER, listener);
    }

    /**
     * The order's pay status (1 paid) and the amount paid.
     */
    public static void checkOrder(String orderId, IRequestListener<OrderInfo> listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkRequest.post("sdk/check_order", params, ORDER, listener);
    }

    /**
     * The user and the roles the game reported.
     */
    public static void getMyInfo(IRequestListener<UserInfo> listener) {
        SdkRequest.post("sdk/my_info", new JSONObject(), new SdkRequest.Parser<UserInfo>() {
            @Override
            public UserInfo parse(JSONObject reply) {
                return new UserInfo(reply.optJSONObject("data"));
            }
        }, listener);
    }

    /**
     * Tells the server that the user was sent to the box app's download page.
     */
    public static void uploadDownload() {
        // No listener is passed, so no caller ever receives the reply.
        SdkRequest.post("sdk/download", new JSONObject(), SdkRequest.STRING, null);
    }
}
