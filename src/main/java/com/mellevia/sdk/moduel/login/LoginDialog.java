/*
 * Account and password login dialog. On tap it trims the account but not the password, checks
 * both, and passes them to LoginHelper.login. A success closes the dialog before
 * LoginHelper.onLoginSuccess fills the session and calls the game's callback. A failure leaves the
 * dialog open for another try.
 */
package com.mellevia.sdk.moduel.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mellevia.sdk.api.LoginCallBack;
import com.mellevia.sdk.base.BaseDialog;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.widget.CWToast;

import org.json.JSONObject;

/**
 * Account and password login. An empty field gets a toast and sends nothing; a refused login shows
 * the server's message and the dialog stays.
 */
public class LoginDialog extends BaseDialog {

    private final LoginCallBack callback;

    public LoginDialog(Activity activity, LoginCallBack callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public String getLayoutId() {
        return "fjd_dialog_login";
    }

    @Override
    public void initView() {
        final EditText account = findView("fjd_login_account");
        final EditText password = findView("fjd_login_password");
        findView("fjd_login_btn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = account.getText().toString().trim();
                // The password keeps its leading and trailing spaces, so a password of three
                // spaces counts as filled and is sent as is.
                String pwd = password.getText().toString();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    CWToast.show(activity, "请输入账号和密码");
                    return;
                }
                LoginHelper.login(name, pwd, new IRequestListener<JSONObject>() {
                    @Override
                    public void success(JSONObject data) {
                        dialog.dismiss();
                        // callback may be null; onLoginSuccess checks it before calling.
                        LoginHelper.onLoginSuccess(activity, data, callback);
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
