/*
 * A plain mutable holder the game fills in, and PayRequestApi.getOrder copies every field into the
 * order request.
 */
package com.mellevia.sdk.moduel.pay;

/**
 * What the game sells: money in fen (1/100 yuan).
 */
public class GameMoneyInfo {
    public float money;
    public String productId;
    public String productName;
    public String roleId;
}
