/*
 * Looks up resource ids by name and type through getIdentifier, against the app's own package
 * name. getIdentifier gives 0 when no resource of that name exists, and these methods pass that 0
 * on to the caller.
 */
package com.mellevia.sdk.utils;

import android.content.Context;
import android.view.View;

/**
 * Finds resources by name, so the SDK works whatever package its resources are merged into.
 */
public class ViewUtil {

    private static int getRs(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutRs(Context context, String name) {
        return getRs(context, name, "layout");
    }

    public static int getIdRs(Context context, String name) {
        return getRs(context, name, "id");
    }

    public static int getDrawableRs(Context context, String name) {
        return getRs(context, name, "drawable");
    }

    public static int getStyleRs(Context context, String name) {
        return getRs(context, name, "style");
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}
