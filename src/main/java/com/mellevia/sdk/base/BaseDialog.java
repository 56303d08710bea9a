/*
 * Base for SDK dialogs built from a layout found by name. showDialog inflates the layout, wraps it
 * in a Dialog with the ch_base_style theme that cannot be cancelled, calls initView, and then
 * shows it.
 */
package com.mellevia.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mellevia.sdk.utils.ViewUtil;

/**
 * A dialog whose content is the layout named by getLayoutId; initView finds its views by name.
 */
public abstract class BaseDialog {

    protected Activity activity;
    protected Dialog dialog;
    protected View contentView;

    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    public abstract String getLayoutId();

    public abstract void initView();

    /**
     * Works only once showDialog has inflated contentView, so from initView on; before that,
     * contentView is null.
     */
    public <T extends View> T findView(String viewId) {
        return ViewUtil.getView(contentView, ViewUtil.getIdRs(activity, viewId));
    }

    public void showDialog() {
        contentView = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity, getLayoutId()), null);
        dialog = new Dialog(activity, ViewUtil.getStyleRs(activity, "ch_base_style"));
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        initView();
        dialog.show();
    }
}
