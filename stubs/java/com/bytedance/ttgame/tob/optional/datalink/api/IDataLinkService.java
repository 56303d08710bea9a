// Stand-in for the ByteDance game data link service interface, which no registry serves.
package com.bytedance.ttgame.tob.optional.datalink.api;

public interface IDataLinkService {
    void onPay(String userId, String roleId, String orderId, int amount, String productId,
            String productName, String productDesc);
}
