/*
 * First-start consent dialog. initView binds four text views to the document URLs held in
 * SdkSession, then wires the two buttons. Agree saves consent through DataStorage, closes the
 * dialog and only then runs the runnable, so the next step starts with consent already recorded.
 * Refuse closes the dialog and finishes the host activity without running it.
 */
package com.mellevia.sdk.moduel.init;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mellevia.sdk.base.BaseDialog;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.web.ProxyWebActivity;
import com.mellevia.sdk.widget.CWToast;

/**
 * The consent dialog of the first start: its links open the documents; agreeing records consent
 * and runs the runnable, refusing closes the game's activity.
 */
public class AgreenmentDialog extends BaseDialog {

    /**
     * The step to continue with after consent; it is called without a null check, so it must be
     * given.
     */
    private final Runnable runnable;

    public AgreenmentDialog(Activity activity, Runnable runnable) {
        super(activity);
        this.runnable = runnable;
    }

    @Override
    public String getLayoutId() {
        return "fjd_dialog_agreement";
    }

    @Override
    public void initView() {
        SdkSession session = SdkSession.getInstance();
        link("fjd_agree_user", session.getUserDoc());
        link("fjd_agree_private", session.getPrivateDoc());
        link("fjd_agree_collect", session.getCollectDoc());
        link("fjd_agree_child", session.getChildDoc());
        findView("ch_dialog_bound_btn_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataStorage.saveIsAgreeStartApp(activity);
                dialog.dismiss();
                runnable.run();
            }
        });
        findView("ch_dialog_bound_btn_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    /**
     * The URL is checked on click, not when bound, so an empty or null URL still gives a clickable
     * link that only shows a toast.
     */
    private void link(String viewId, final String url) {
        TextView text = findView(viewId);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(url)) {
                    CWToast.show(activity, "协议未配置");
                } else {
                    ProxyWebActivity.openWebView(activity, url);
                }
            }
        });
    }
}
