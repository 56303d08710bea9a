/*
 * Keeps the current payment's state in static fields shared by the whole process. The game's
 * callback must be set before payResultCallBack runs, because that is where the result is
 * delivered.
 */
package com.mellevia.sdk.moduel.pay;

import com.mellevia.sdk.api.PayCallBack;

/**
 * The payment in progress: its type and the game's callback.
 */
public class PayCtrl {

    private static int currentType;
    private static PayCallBack cpCallBack;

    public static void setCurrentType(int type) {
        currentType = type;
    }

    public static void setCpCallBack(PayCallBack callBack) {
        cpCallBack = callBack;
    }

    /**
     * Tells the game: success with the order id, or failure with the message.
     */
    public static void payResultCallBack(String msg, boolean success) {
        // With no callback registered, the result is discarded silently rather than kept for
        // later.
        if (cpCallBack == null) {
            return;
        }
        if (success) {
            cpCallBack.success(msg);
        } else {
            cpCallBack.failed(msg);
        }
    }
}
