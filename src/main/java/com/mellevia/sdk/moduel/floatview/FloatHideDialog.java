/*
 * Confirmation dialog around a caller-supplied action. Cancel only closes the dialog, while
 * confirm runs the Runnable first and then closes it. The layout and the two buttons are looked up
 * by resource name.
 */
package com.mellevia.sdk.moduel.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.mellevia.sdk.base.BaseDialog;

public class FloatHideDialog extends BaseDialog {
    private Context mContext;
    Button confirm;
    Button cancel;
    Runnable run;

    public FloatHideDialog(Activity activity, Runnable runnable){
        super(activity);
        mContext=activity;
        run=runnable;
    }

    @Override
    public String getLayoutId() {
        return "fjd_dialog_hide";
    }

    @Override
    public void initView() {
        cancel=findView("ch_dialog_bound_btn_cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm=findView("ch_dialog_bound_btn_ok");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action runs before dismissal, so it executes while the dialog is still
                // showing, and the Runnable given to the constructor must not be null.
                run.run();
                dialog.dismiss();
            }
        });
    }
}
