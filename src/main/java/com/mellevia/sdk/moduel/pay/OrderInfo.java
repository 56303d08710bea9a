/*
 * Holds one order reply from the server. parse reads each key with the opt getters, so a missing
 * key leaves an empty string or zero instead of throwing; a missing pay_status, for example, reads
 * as 0.
 */
package com.mellevia.sdk.moduel.pay;

import org.json.JSONObject;

/**
 * An order of the server: its id and pay page, or its state when checked.
 */
public class OrderInfo {
    public String sdkOrder;
    public String payUrl;
    public int payStatus;
    public int amount_notify;

    static OrderInfo parse(JSONObject data) {
        OrderInfo info = new OrderInfo();
        info.sdkOrder = data.optString("order_id");
        info.payUrl = data.optString("pay_url");
        info.payStatus = data.optInt("pay_status");
        info.amount_notify = data.optInt("amount_notify");
        return info;
    }
}
