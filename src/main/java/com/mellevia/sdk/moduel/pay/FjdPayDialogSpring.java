/*
 * A subclass of FjdPayDialog that adds no behavior; it passes the activity and money info straight
 * to the parent.
 */
package com.mellevia.sdk.moduel.pay;

import android.app.Activity;

/**
 * The pay dialog that packages setting FJD_Spring open.
 */
public class FjdPayDialogSpring extends FjdPayDialog {

    public FjdPayDialogSpring(Activity activity, GameMoneyInfo info) {
        super(activity, info);
    }
}
