// Stand-in for the ByteDance game data link report service, which no registry serves: it only logs what it is given.
package com.bytedance.ttgame.tob.optional.datalink.api;

import android.util.Log;

public class DataLinkReportService implements IDataLinkService {
    private static final String TAG = "DataLinkReportService";
    private static final DataLinkReportService INSTANCE = new DataLinkReportService();

    private DataLinkReportService() {
    }

    public static DataLinkReportService getInstance() {
        return INSTANCE;
    }

    public void onGameActive() {
        Log.d(TAG, "onGameActive");
    }

    /**
     * Only logs here; the real service reports the payment.
     */
    @Override
    public void onPay(String userId, String roleId, String orderId, int amount, String productId,
            String productName, String productDesc) {
        Log.d(TAG, "onPay: userId=" + userId + ", roleId=" + roleId + ", orderId=" + orderId
                + ", amount=" + amount + ", productId=" + productId + ", productName=" + productName
                + ", productDesc=" + productDesc);
    }
}
