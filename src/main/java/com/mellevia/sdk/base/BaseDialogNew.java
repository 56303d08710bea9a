/*
 * Applies the ch_base_style theme that BaseDialog also uses, looked up by name from the given
 * context.
 */
package com.mellevia.sdk.base;

import android.app.Dialog;
import android.content.Context;

import com.mellevia.sdk.utils.ViewUtil;

/**
 * A Dialog in the SDK's style; subclasses set their content in onCreate.
 */
public class BaseDialogNew extends Dialog {

    public BaseDialogNew(Context context) {
        super(context, ViewUtil.getStyleRs(context, "ch_base_style"));
    }
}
