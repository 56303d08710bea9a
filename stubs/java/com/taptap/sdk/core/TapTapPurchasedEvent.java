// Stand-in for the TapTap SDK purchased event, which no registry serves: it only keeps what it is given.
package com.taptap.sdk.core;

import org.json.JSONObject;

public class TapTapPurchasedEvent {
    final String orderId;
    final long amount;
    private final String productName;
    private final String currency;
    private final String paymentMethod;
    private final JSONObject properties;

    public TapTapPurchasedEvent(String orderId, String productName, long amount, String currency,
            String paymentMethod, JSONObject properties) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
        this.currency = currency;
        this.paymentMethod = paymentMethod;
        this.properties = properties;
    }
}
