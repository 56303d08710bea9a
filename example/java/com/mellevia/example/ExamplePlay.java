/*
 * Drives one scripted session of the example game in a JUnit test. It starts the server through
 * SdkTestSupport, sets the manifest values, builds GameActivity, then works through the consent
 * dialog and after it the login dialog. Before the user acts on each dialog, screen and texts
 * print the dialog's visible text, and user prints each action. The test ends once SdkSession
 * holds a user id.
 */
package com.mellevia.example;

import static com.mellevia.sdk.SdkTestSupport.click;
import static com.mellevia.sdk.SdkTestSupport.dialogWith;
import static com.mellevia.sdk.SdkTestSupport.metaData;
import static com.mellevia.sdk.SdkTestSupport.type;
import static com.mellevia.sdk.SdkTestSupport.waitFor;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellevia.sdk.SdkTestSupport;
import com.mellevia.sdk.local.SdkSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example game under Robolectric against the stand-in server, and plays its user: it
 * prints each screen, agrees to the terms, and logs in with -Daccount and -Dpassword.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamplePlay {

    @Test
    public void play() throws Exception {
        SdkTestSupport.startServer();
        // what the game's manifest would hold
        metaData("FJD_AppID", 1001, "FJD_AppKey", "example-key", "FJD_ChannelID", 0x10);
        // setup runs the activity through onCreate, where GameActivity starts the SDK, so the
        // server and meta-data are in place before it.
        Robolectric.buildActivity(GameActivity.class).setup();

        Dialog consent = dialogWith("fjd_agree_user");
        screen(consent);
        user("taps 同意");
        click(consent, "ch_dialog_bound_btn_ok");

        Dialog login = dialogWith("fjd_login_account");
        screen(login);
        // Falls back to player1, and to secret for the password, when -Daccount or -Dpassword is
        // not given.
        String account = System.getProperty("account", "player1");
        user("types account " + account + " and a password, taps 登录");
        type(login, "fjd_login_account", account);
        type(login, "fjd_login_password", System.getProperty("password", "secret"));
        click(login, "fjd_login_btn");
        // SdkSession.setUser stores uid with optString, so the id becomes non-null after any
        // stored login answer; a missing uid becomes "".
        waitFor(() -> SdkSession.getInstance().getCurrentUserId() != null);
    }

    private static void user(String action) {
        System.out.println("[user] " + action);
    }

    private static void screen(Dialog dialog) {
        StringBuilder shown = new StringBuilder();
        texts(dialog.getWindow().getDecorView(), shown);
        System.out.println("[screen]" + shown);
    }

    private static void texts(View view, StringBuilder shown) {
        // EditText is tested before TextView because an EditText is also a TextView; in the other
        // order a field would print its content instead of its hint. A title "Login" above a field
        // hinted "Account" prints "[screen] Login [Account ____]". Views that are neither, such as
        // images, add nothing.
        if (view instanceof EditText) {
            shown.append(" [").append(((EditText) view).getHint()).append(" ____]");
        } else if (view instanceof TextView) {
            shown.append(" ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
