package com.mellevia.sdk.moduel.pay;

import android.app.Activity;

/**
 * The pay dialog in its spring festival dress, for packages that set FJD_Spring.
 */
public class FjdPayDialogSpring extends FjdPayDialog {

    public FjdPayDialogSpring(Activity activity, GameMoneyInfo info) {
        super(activity, info);
    }

    @Override
    protected String getLayoutName() {
        return "fjd_dialog_pay_total_spring";
    }
}
