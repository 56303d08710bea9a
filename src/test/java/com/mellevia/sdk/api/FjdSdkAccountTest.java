/*
 * Drives the SDK's account flows end to end through the real dialogs and the shared server
 * process: login, wrong password, empty fields, automatic login, account switch, back-button exit,
 * role reporting and account deletion. Each test starts from a fresh game activity with app id
 * 201. It then checks the session, the float ball, toasts and log output, not only the callbacks.
 */
package com.mellevia.sdk.api;

import static com.mellevia.sdk.SdkTestSupport.click;
import static com.mellevia.sdk.SdkTestSupport.dialogWith;
import static com.mellevia.sdk.SdkTestSupport.enterGame;
import static com.mellevia.sdk.SdkTestSupport.login;
import static com.mellevia.sdk.SdkTestSupport.serverCall;
import static com.mellevia.sdk.SdkTestSupport.startedGame;
import static com.mellevia.sdk.SdkTestSupport.type;
import static com.mellevia.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.mellevia.sdk.SdkTestSupport;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.floatview.FloatMgr;
import com.mellevia.sdk.moduel.game.RoleInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FjdSdkAccountTest {

    private Activity activity;

    @BeforeClass
    public static void server() throws Exception {
        SdkTestSupport.startServer();
    }

    @Before
    public void game() {
        // Runs before every test, so each test starts with the SDK initialised for the same app.
        activity = startedGame("FJD_AppID", 201, "FJD_AppKey", "key201");
    }

    @Test
    public void loginDialogLogsInAndShowsTheBall() {
        String uid = login(activity, "alice", "secret");

        // The session's user must be the same user the login callback received.
        assertEquals(SdkSession.getInstance().getCurrentUserId(), uid);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(FloatMgr.isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        // A first login with the right password means the second attempt differs only in its
        // password.
        login(activity, "bob", "right");
        AtomicReference<String> uid = new AtomicReference<>();
        FjdSdk.login(activity, (userId, token) -> uid.set(userId), false);
        Dialog dialog = dialogWith("fjd_login_account");
        type(dialog, "fjd_login_account", "bob");
        type(dialog, "fjd_login_password", "wrong");
        click(dialog, "fjd_login_btn");

        // The expected toast text comes from the server's reply. The dialog must stay open, and
        // the login callback must not fire.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(uid.get());
    }

    @Test
    public void emptyFieldSendsNothing() throws Exception {
        FjdSdk.login(activity, (userId, token) -> { }, false);
        Dialog dialog = dialogWith("fjd_login_account");
        // Only the account is typed, so the password field stays empty.
        type(dialog, "fjd_login_account", "carol");
        click(dialog, "fjd_login_btn");

        // a sent request would have been answered with the server's own message by now
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // Seeing the SDK's own prompt rather than a server message shows that the check ran before
        // any request was sent.
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void autoLoginUsesTheStoredTokenAndFallsBackToTheDialog() {
        String uid = login(activity, "dave", "pw");
        // Logging out of the session keeps the stored token, and the next automatic login uses it
        // to return the same user.
        SdkSession.getInstance().logout();

        AtomicReference<String> again = new AtomicReference<>();
        FjdSdk.login(activity, (userId, token) -> again.set(userId), true);
        waitFor(() -> again.get() != null);
        assertEquals(uid, again.get());

        // a token the server does not know is refused, and the dialog shows
        DataStorage.saveToken(activity, "expired");
        // This callback would set the reference to null, so finding uid still there proves the
        // refused login never called back.
        FjdSdk.login(activity, (userId, token) -> again.set(null), true);
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        dialogWith("fjd_login_account");
        assertEquals(uid, again.get());
    }

    @Test
    public void switchAccountHandsTheNewUserToTheSwitchListener() {
        String first = login(activity, "erin", "pw");
        AtomicReference<String> switched = new AtomicReference<>();
        FjdSdk.setSwichAccountListener((userId, token) -> switched.set(userId));

        FjdSdk.switchAccount(activity);
        // The token is already gone when switchAccount returns, before the new login starts.
        assertNull(SdkSession.getInstance().getToken());
        Dialog dialog = dialogWith("fjd_login_account");
        type(dialog, "fjd_login_account", "frank");
        type(dialog, "fjd_login_password", "pw");
        click(dialog, "fjd_login_btn");

        // The new user arrives through the switch listener set above, not through a login
        // callback.
        waitFor(() -> switched.get() != null);
        assertNotEquals(first, switched.get());
        assertEquals(switched.get(), SdkSession.getInstance().getCurrentUserId());
    }

    @Test
    public void backActionLogsOutAndExits() {
        String uid = login(activity, "grace", "pw");
        AtomicBoolean exited = new AtomicBoolean();
        FjdSdk.handleBackAction(activity, () -> exited.set(true));
        // Confirms the exit dialog by pressing its OK button; the helper first waits for that
        // dialog to appear.
        click(dialogWith("ch_dialog_bound_btn_ok"), "ch_dialog_bound_btn_ok");

        waitFor(exited::get);
        // The last AppLog entry must be the exit event that names the logged-in account.
        assertEquals("onEventV3: exit {\"account\":\"" + uid + "\"}",
                ShadowLog.getLogsForTag("AppLog").get(ShadowLog.getLogsForTag("AppLog").size() - 1).msg);
        assertNull(SdkSession.getInstance().getToken());
        assertFalse(FloatMgr.isShowing());
    }

    @Test
    public void rolesAreReportedAndTheAccountCanBeDeleted() throws Exception {
        login(activity, "heidi", "pw");
        // Reports a role first, so the session holds game info to update.
        assertEquals("entered", enterGame(activity, "s1", "Server 1", "r1", "Hero", 3));

        RoleInfo role = SdkSession.getInstance().getGameInfo();
        // roleLevel holds a string, and the change is made on the session's own RoleInfo before
        // updateLevel is called.
        role.roleLevel = "4";
        AtomicReference<String> result = new AtomicReference<>();
        FjdSdk.updateLevel(role, new UpdateRoleCallBack() {
            @Override
            public void success() {
                result.set("updated");
            }

            @Override
            public void failed(String msg) {
                result.set(msg);
            }
        });
        waitFor(() -> result.get() != null);
        assertEquals("updated", result.get());
        // Asks the server directly with the session token, so the check sees what the server
        // stored rather than the SDK's local copy.
        JSONObject me = serverCall("sdk/my_info", new JSONObject().put("token", SdkSession.getInstance().getToken()));
        assertEquals("4", me.getJSONObject("data").getJSONArray("role_list").getJSONObject(0).getString("level"));

        LogOffCallBack logOff = new LogOffCallBack() {
            @Override
            public void success(String data) {
                result.set(data);
            }

            @Override
            public void faild() {
                result.set("faild");
            }
        };
        // The result is cleared before each call, so the wait below ends only on the new answer.
        result.set(null);
        FjdSdk.logOff(activity, logOff);
        waitFor(() -> result.get() != null);
        // A successful deletion hands back a message string rather than a flag.
        assertEquals("注销成功", result.get());

        // the deleted account's token is gone
        result.set(null);
        // The same callback now gets faild, spelled as the callback names it.
        FjdSdk.logOff(activity, logOff);
        waitFor(() -> result.get() != null);
        assertEquals("faild", result.get());
    }
}
