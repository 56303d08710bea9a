/*
 * Robolectric tests of FjdSdk.onlinePay: which pay dialog class a session gets, how a chosen
 * method opens the pay page, what the game's PayCallBack is told, and the certification step that
 * can come first. Each test sets up its app on the local server and logs in through game, then
 * calls onlinePay, which stores the callback's answer in result. pay drives one payment end to
 * end: choose a method, optionally confirm, read the started page Intent and optionally mark the
 * order paid on the server. It then opens and closes the page in ProxyWebActivity and waits for
 * the answer.
 */
package com.mellevia.sdk.moduel.pay;

import static com.mellevia.sdk.SdkTestSupport.click;
import static com.mellevia.sdk.SdkTestSupport.dialogWith;
import static com.mellevia.sdk.SdkTestSupport.find;
import static com.mellevia.sdk.SdkTestSupport.id;
import static com.mellevia.sdk.SdkTestSupport.login;
import static com.mellevia.sdk.SdkTestSupport.serverCall;
import static com.mellevia.sdk.SdkTestSupport.startedGame;
import static com.mellevia.sdk.SdkTestSupport.type;
import static com.mellevia.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.mellevia.sdk.SdkTestSupport;
import com.mellevia.sdk.api.FjdSdk;
import com.mellevia.sdk.api.PayCallBack;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.web.ProxyWebActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class OnlinePayTest {

    private Activity activity;
    /**
     * Latest answer from the pay callback: success followed by the order id, or the failure
     * message. Null means no answer yet.
     */
    private final AtomicReference<String> result = new AtomicReference<>();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestSupport.startServer();
    }

    /**
     * Sends the app JSON, with app_id added, to the server's test/app call. It then starts the
     * game with FJD_AppID and channel 0x30 placed ahead of the extra metadata pairs. For game(402,
     * "{}", "FJD_Spring", true) the settings are FJD_AppID, 402, FJD_ChannelID, 0x30, FJD_Spring,
     * true.
     */
    private void game(int appId, String app, Object... meta) throws Exception {
        serverCall("test/app", new JSONObject(app).put("app_id", appId));
        Object[] settings = new Object[meta.length + 4];
        System.arraycopy(new Object[]{"FJD_AppID", appId, "FJD_ChannelID", 0x30}, 0, settings, 0, 4);
        System.arraycopy(meta, 0, settings, 4, meta.length);
        activity = startedGame(settings);
        login(activity, "payer" + appId, "pw");
    }

    /**
     * Pays 600 for product gem60. result is cleared first so that waitFor only sees this payment's
     * answer.
     */
    private void onlinePay() {
        GameMoneyInfo info = new GameMoneyInfo();
        info.money = 600;
        info.productId = "gem60";
        info.productName = "60 gems";
        result.set(null);
        FjdSdk.onlinePay(activity, info, new PayCallBack() {
            @Override
            public void success(String orderId) {
                result.set("success " + orderId);
            }

            @Override
            public void failed(String msg) {
                result.set(msg);
            }
        });
    }

    /**
     * Picks a method in the pay dialog, confirms, and closes the pay page that opens; returns
     * what the game was told.
     */
    private String pay(String method, String confirm, int payType, boolean paid) throws Exception {
        onlinePay();
        Dialog dialog = dialogWith(method);
        click(dialog, method);
        if (confirm != null) {
            click(dialog, confirm);
        }
        // The page is started after the click has returned, so the test waits for it before taking
        // it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        String url = page.getStringExtra("url");
        // The order id is the URL's last path segment. The type query must equal payType, which
        // these tests set to 3 for the pay_wechat methods and 2 for the pay_alipay_code methods.
        String orderId = Uri.parse(url).getLastPathSegment();
        assertEquals(String.valueOf(payType), Uri.parse(url).getQueryParameter("type"));
        if (paid) {
            // Marking the order paid before the page closes makes the SDK answer success. An
            // unpaid order answers payStatuc=0.
            serverCall("test/mark_paid", new JSONObject().put("order_id", orderId));
        }
        // Builds the page Activity from the same Intent and checks that its web view loaded the
        // URL. It then closes the page with its close button and runs the rest of the lifecycle
        // before awaiting the answer.
        ActivityController<ProxyWebActivity> web = Robolectric.buildActivity(ProxyWebActivity.class, page).setup();
        WebView webView = web.get().findViewById(id("fjd_web_view"));
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        web.get().findViewById(id("fjd_web_close")).performClick();
        web.pause().stop().destroy();
        waitFor(() -> result.get() != null);
        // The order id differs on every run, so it is replaced with <order>; for example, success
        // 12345 becomes success <order>.
        return result.get().replace(orderId, "<order>");
    }

    /**
     * The GameReportHelper used here logs under its own tag with amount last. One entry ending in
     * amount=6 therefore means exactly one purchase report for the 600 paid.
     */
    private void assertPaidAndReported(String answer) {
        assertEquals("success <order>", answer);
        assertEquals(1, ShadowLog.getLogsForTag("GameReportHelper").size());
        assertTrue(ShadowLog.getLogsForTag("GameReportHelper").get(0).msg.endsWith("amount=6"));
    }

    /**
     * Opens the pay dialog and closes it; returns the dialog that its close button belongs to.
     */
    private Class<?> closedDialog(String viewId) {
        // Reads the close button's listener before clicking and returns its class. Because the
        // tests compare that class with dialog classes, the dialog itself must be the listener.
        // Closing answers the callback with the cancel message.
        onlinePay();
        Dialog dialog = dialogWith(viewId);
        View close = find(dialog, "ch_dialog_info_goback");
        View.OnClickListener owner = shadowOf(close).getOnClickListener();
        click(dialog, "ch_dialog_info_goback");
        assertEquals("支付取消", result.get());
        return owner.getClass();
    }

    @Test
    public void defaultDialogPaysThroughThePayPage() throws Exception {
        game(401, "{}");
        assertEquals(FjdPayDialog.class, closedDialog("pay_alipay_layout"));
        assertEquals("payStatuc=0", pay("pay_wechat_layout", null, 3, false));
        assertPaidAndReported(pay("pay_alipay_code_layout", null, 2, true));
        // Exactly one GDTAction log entry is expected across the two payments.
        assertEquals(1, ShadowLog.getLogsForTag("GDTAction").size());
    }

    @Test
    public void springDialogWhenThePackageAsks() throws Exception {
        game(402, "{}", "FJD_Spring", true);
        assertEquals(FjdPayDialogSpring.class, closedDialog("pay_alipay_layout"));
    }

    @Test
    public void boxDialogForBoxSessions() throws Exception {
        // is_box 1 in the app JSON gives the box dialog, whose method ids differ and which needs
        // the confirm button after a method is chosen.
        game(403, "{\"is_box\":1}");
        assertEquals(FjdPayDialogBox.class, closedDialog("pay_alipay"));
        assertEquals("payStatuc=0", pay("pay_wechat", "ch_dialog_bound_btn_ok", 3, false));
        Thread.sleep(500);
        assertPaidAndReported(pay("pay_alipay_code", "ch_dialog_bound_btn_ok", 2, true));
        assertEquals("", DataStorage.readOrderid(activity));
    }

    @Test
    public void certificationComesFirstWhenTheLoginSwitchIsOn() throws Exception {
        // With login_switch 1 the logged-in session is not authed, so onlinePay shows the
        // certification dialog first, and closing that dialog fails the payment.
        game(404, "{\"login_switch\":1}");
        assertFalse(SdkSession.getInstance().isAuthed());
        onlinePay();
        click(dialogWith("fjd_cert_name"), "ch_dialog_info_goback");
        assertEquals("未完成实名认证", result.get());

        onlinePay();
        Dialog cert = dialogWith("fjd_cert_name");
        type(cert, "fjd_cert_name", "张三");
        click(cert, "ch_dialog_bound_btn_ok");
        // A name without an ID number is rejected with a toast, and the dialog stays open.
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        type(cert, "fjd_cert_idno", "11010119900307001X");
        click(cert, "ch_dialog_bound_btn_ok");

        // A full entry marks the session as authed, closes the certification dialog and opens the
        // pay dialog, with no answer given to the game yet.
        dialogWith("pay_alipay_layout");
        assertTrue(SdkSession.getInstance().isAuthed());
        assertFalse(cert.isShowing());
        assertNull(result.get());
    }
}
