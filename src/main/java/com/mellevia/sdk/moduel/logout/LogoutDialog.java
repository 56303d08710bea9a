/*
 * Confirmation dialog for leaving the game. Cancel only closes it. OK closes it and posts the
 * logout request through LogoutRequestApi, which passes the reply straight to the caller's
 * listener.
 */
package com.mellevia.sdk.moduel.logout;

import android.app.Activity;
import android.view.View;

import com.mellevia.sdk.base.BaseDialog;
import com.mellevia.sdk.http.IRequestListener;

/**
 * Asks whether to leave the game; confirming sends the logout request and tells the listener.
 */
public class LogoutDialog extends BaseDialog {

    private final IRequestListener<String> listener;

    public LogoutDialog(Activity activity, IRequestListener<String> listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "fjd_dialog_logout";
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
                dialog.dismiss();
                // Only the server request is sent here; local session state and the float ball are
                // left as they are, and LogoutRequestApi.exit clears those separately.
                LogoutRequestApi.logout(activity, listener);
            }
        });
    }
}
