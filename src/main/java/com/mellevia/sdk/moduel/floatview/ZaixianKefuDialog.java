/*
 * Single-button dialog that shows the customer-service contact held in SdkSession; OK only closes
 * it.
 */
package com.mellevia.sdk.moduel.floatview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mellevia.sdk.base.BaseDialog;
import com.mellevia.sdk.local.SdkSession;

/**
 * Shows the customer-service contact that the server's init gave.
 */
public class ZaixianKefuDialog extends BaseDialog {

    public ZaixianKefuDialog(Activity activity) {
        super(activity);
    }

    @Override
    public String getLayoutId() {
        return "fjd_dialog_kefu";
    }

    @Override
    public void initView() {
        TextView contact = findView("fjd_kefu_contact");
        // Read once when the view is built, so the dialog shows whatever the session holds at that
        // moment; init must have stored it first for a value to appear.
        contact.setText(SdkSession.getInstance().getKefu());
        findView("ch_dialog_bound_btn_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
