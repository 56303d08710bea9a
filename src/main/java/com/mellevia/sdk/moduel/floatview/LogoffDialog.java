/*
 * Confirmation dialog for deleting the account. Cancel only closes it. OK closes it first, then
 * calls FjdSdk.logOff; the result is shown as a toast and passed on to the optional caller
 * callback. Only on success does control move on to FjdSdk.switchAccount. That call comes after
 * the caller's callback, so the caller hears of the deletion before the account switch starts.
 */
package com.mellevia.sdk.moduel.floatview;

import android.app.Activity;
import android.view.View;

import com.mellevia.sdk.api.FjdSdk;
import com.mellevia.sdk.api.LogOffCallBack;
import com.mellevia.sdk.base.BaseDialog;
import com.mellevia.sdk.widget.CWToast;

/**
 * Asks whether to delete the account; once deleted, the user goes back to login.
 */
public class LogoffDialog extends BaseDialog {

    /**
     * May be null; both result paths check it before forwarding.
     */
    private final LogOffCallBack callBack;

    public LogoffDialog(Activity activity, LogOffCallBack callBack) {
        super(activity);
        this.callBack = callBack;
    }

    @Override
    public String getLayoutId() {
        return "fjd_dialog_logoff";
    }

    @Override
    public void initView() {
        findView("ch_dialog_bound_btn_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        findView("ch_dialog_bound_btn_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request is sent, so the outcome reaches the user
                // only through the toast.
                dialog.dismiss();
                FjdSdk.logOff(activity, new LogOffCallBack() {
                    @Override
                    public void success(String data) {
                        CWToast.show(activity, "账号已注销");
                        if (callBack != null) {
                            callBack.success(data);
                        }
                        FjdSdk.switchAccount(activity);
                    }

                    @Override
                    public void faild() {
                        CWToast.show(activity, "注销失败");
                        if (callBack != null) {
                            callBack.faild();
                        }
                    }
                });
            }
        });
    }
}
