/*
 * Collects a real name and an ID number, both trimmed, and posts them to the certify endpoint. On
 * a server success the dialog sets the session's authed flag, closes, and calls listener.success,
 * in that order, so the listener sees a session that is already authed. The back button is the
 * only path to listener.faild. A refused request shows the server's message and keeps the dialog
 * open for another try.
 */
package com.mellevia.sdk.moduel.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mellevia.sdk.base.BaseDialog;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.http.SdkRequest;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.widget.CWToast;

import org.json.JSONObject;

/**
 * Real-name certification: the name and ID number go to the server; success marks the session
 * authed. An empty field gets a toast and sends nothing.
 */
public class CertificationDialog extends BaseDialog {

    /**
     * Called without a null check on both paths, so it must not be null.
     */
    private final CertificationListener listener;

    public CertificationDialog(Activity activity, CertificationListener listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public String getLayoutId() {
        return "fjd_dialog_certification";
    }

    @Override
    public void initView() {
        final EditText name = findView("fjd_cert_name");
        final EditText idNo = findView("fjd_cert_idno");
        // Going back this way sends no request; it reports faild at once.
        findView("ch_dialog_info_goback").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.faild();
            }
        });
        findView("ch_dialog_bound_btn_ok").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String realName = name.getText().toString().trim();
                String idNumber = idNo.getText().toString().trim();
                if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idNumber)) {
                    CWToast.show(activity, "请输入姓名和身份证号");
                    return;
                }
                JSONObject params = new JSONObject();
                try {
                    params.put("name", realName);
                    params.put("id_no", idNumber);
                } catch (Exception e) {
                    // A failure while filling params is only printed; the request is still sent.
                    e.printStackTrace();
                }
                SdkRequest.post("sdk/certify", params, SdkRequest.STRING, new IRequestListener<String>() {
                    @Override
                    public void success(String data) {
                        SdkSession.getInstance().setAuthed(true);
                        dialog.dismiss();
                        listener.success();
                    }

                    @Override
                    public void failed(int code, String msg) {
                        CWToast.show(activity, msg);
                    }
                });
            }
        });
    }
}
