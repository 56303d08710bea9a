// Stand-in for the ByteDance game common SDK's init callback, which no registry serves.
package com.bytedance.ttgame.tob.common.host.api.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(int code, String msg);
}
