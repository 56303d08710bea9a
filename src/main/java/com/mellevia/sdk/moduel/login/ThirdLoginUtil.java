/*
 * Asks the package manager which activities resolve the deep-link action; an empty list gives
 * false, and nothing is started.
 */
package com.mellevia.sdk.moduel.login;

import android.content.Context;
import android.content.Intent;

public class ThirdLoginUtil {

    /**
     * Whether an installed app (the box app) answers the com.mellevia.box.deeplink action.
     */
    public static boolean isAppInstalled(Context context) {
        Intent intent = new Intent("com.mellevia.box.deeplink");
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
