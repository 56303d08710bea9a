/*
 * A blocking progress dialog built from resources found by name. It cannot be cancelled by the
 * back key or by taps outside it, so whoever shows it must also dismiss it.
 */
package com.mellevia.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.mellevia.sdk.utils.ViewUtil;

/**
 * A spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity, String msg) {
        super(activity, ViewUtil.getStyleRs(activity, "ch_base_style"));
        View view = getLayoutInflater().inflate(ViewUtil.getLayoutRs(activity, "fjd_dialog_loading"), null);
        TextView text = ViewUtil.getView(view, ViewUtil.getIdRs(activity, "fjd_loading_msg"));
        // The message is set once at construction, and nothing here changes it later.
        text.setText(msg);
        setContentView(view);
        setCancelable(false);
    }
}
