/*
 * Robolectric tests of the floating ball and the menu it opens once a player has logged in and
 * entered a game. The long test walks one menu through its user info, role list, UID copy,
 * document links, embedded web view with its tabs, link routing and file chooser, kefu contact,
 * box link, account cancellation and logout, in that order. Later steps rely on the login and role
 * from earlier ones. The second test checks that the ball follows orientationChanged to a new
 * Activity and that a confirmed long press removes it. Started Activities come off the shadow's
 * queue one at a time, so every click that starts one is followed by a read.
 */
package com.mellevia.sdk.moduel.floatview;

import static com.mellevia.sdk.SdkTestSupport.click;
import static com.mellevia.sdk.SdkTestSupport.dialogWith;
import static com.mellevia.sdk.SdkTestSupport.enterGame;
import static com.mellevia.sdk.SdkTestSupport.find;
import static com.mellevia.sdk.SdkTestSupport.id;
import static com.mellevia.sdk.SdkTestSupport.login;
import static com.mellevia.sdk.SdkTestSupport.startedGame;
import static com.mellevia.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mellevia.sdk.SdkTestSupport;
import com.mellevia.sdk.api.FjdSdk;
import com.mellevia.sdk.local.SdkSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestSupport.startServer();
    }

    /**
     * Looks the ball up by resource id in the Activity's decor view. It gives null when the ball
     * is not attached to that Activity's window, which the orientation test relies on.
     */
    private static View ball(Activity activity) {
        return activity.getWindow().getDecorView().findViewById(id("fjd_float_ball"));
    }

    /**
     * Takes the next started Intent off the shadow queue and renders it as the action, a space,
     * then the data URI or, when there is no data, the url extra. A page started with no action
     * therefore reads as null followed by its URL, as the user agreement does.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + (intent.getData() != null ? intent.getData() : intent.getStringExtra("url"));
    }

    @Test
    public void theBallOpensTheMenuAndItsActions() throws Exception {
        Activity activity = startedGame("FJD_AppID", 501);
        String uid = login(activity, "menu501", "pw");
        assertEquals("entered", enterGame(activity, "s9", "Server 9", "r9", "Mage", 12));

        // Clicking the ball shows the menu dialog, which is then the latest dialog.
        ball(activity).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // the user info arrives only when the main thread runs its tasks
        click(ShadowDialog.getLatestDialog(), "float_mine_uidcopy");
        // Copying before the info has loaded must leave the clipboard empty, so the UID copied
        // later can only come from the loaded info.
        assertFalse(clipboard.hasPrimaryClip());
        Dialog menu = dialogWith("float_mine_name");
        ImageView avatar = find(menu, "float_mine_avatar");
        // the stand-in server's avatar is 16 pixels wide, the layout's placeholder 48
        waitFor(() -> "menu501".contentEquals(((TextView) find(menu, "float_mine_name")).getText())
                && avatar.getDrawable().getIntrinsicWidth() == 16);
        // The label is a fixed prefix with a full-width colon, followed by the UID that login
        // returned.
        assertEquals("UID：" + uid, ((TextView) find(menu, "float_mine_uid")).getText().toString());
        ListView roles = find(menu, "float_role_list");
        // Exactly one role was entered, so the adapter holds one row, and that row's view shows
        // the role's name.
        assertEquals(1, roles.getAdapter().getCount());
        View role = roles.getAdapter().getView(0, null, roles);
        assertEquals("Mage", ((TextView) role.findViewById(id("fjd_role_name"))).getText().toString());

        click(menu, "float_mine_uidcopy");
        assertEquals(uid, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(menu, "float_user_pri");
        assertEquals("null https://sdk.account.example/doc/user.html", started(activity));
        // Once the session's child document is cleared, the child privacy entry must show a toast
        // instead of opening a page.
        SdkSession.getInstance().setChildDoc(null);
        click(menu, "float_child_pri");
        assertEquals("还未配置儿童隐私协议", ShadowToast.getTextOfLatestToast());

        WebView web = find(menu, "float_webview");
        // The embedded page starts on the portal's chat route with the session token in its query.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.portal.example/2026sdk/#/chat?token="));
        WebViewClient pages = shadowOf(web).getWebViewClient();
        // Links off the portal leave the app as ACTION_VIEW Intents, while portal links load in
        // the same web view.
        pages.shouldOverrideUrlLoading(web, "https://elsewhere.example/news");
        assertEquals(Intent.ACTION_VIEW + " https://elsewhere.example/news", started(activity));
        pages.shouldOverrideUrlLoading(web, "https://h5.portal.example/2026sdk/#/news");
        assertEquals("https://h5.portal.example/2026sdk/#/news", shadowOf(web).getLastLoadedUrl());
        // Starts as an empty array, not null, so the null seen after the cancelled pick shows that
        // the chooser callback was given null.
        AtomicReference<Uri[]> picked = new AtomicReference<>(new Uri[0]);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        Uri file = Uri.parse("content://media/picked.png");
        // The chooser starts an Activity for result with CHOOSER_REQUEST. The result reaches the
        // web view only through FjdSdk.onActivityResult, which passes the picked URI on as a
        // one-element array, or null when the pick is cancelled.
        chrome.onShowFileChooser(web, picked::set, null);
        assertEquals(FloatDialogBox2.CHOOSER_REQUEST, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        FjdSdk.onActivityResult(FloatDialogBox2.CHOOSER_REQUEST, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[] {file}, picked.get());
        chrome.onShowFileChooser(web, picked::set, null);
        FjdSdk.onActivityResult(FloatDialogBox2.CHOOSER_REQUEST, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
        // Each tab reloads the web view: float_tab_fuli opens the signin route, and
        // float_tab_shequ opens the bbs route with the entered role's name in the query.
        // float_tab_mine shows the native user panel again.
        click(menu, "float_tab_fuli");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.portal.example/2026sdk/#/signin?token="));
        click(menu, "float_tab_shequ");
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("#/bbs?") && shadowOf(web).getLastLoadedUrl().contains("&role_name=Mage&"));
        click(menu, "float_tab_mine");
        assertEquals(View.VISIBLE, find(menu, "float_minecontent_layout").getVisibility());

        // The kefu entry opens a contact dialog, and that dialog's text is compared exactly.
        click(menu, "float_mine_kefuLayout");
        assertEquals("客服QQ：800501", ((TextView) find(dialogWith("fjd_kefu_contact"), "fjd_kefu_contact")).getText().toString());

        // While no app answers the box deeplink action, this entry opens the box download page.
        // Once the package manager resolves that action, the same click starts the deep link
        // Intent carrying the game's box id instead.
        click(menu, "float_mine_fuliLayout");
        assertEquals(Intent.ACTION_VIEW + " https://h5.portal.example/box/download.html", started(activity));
        ResolveInfo box = new ResolveInfo();
        box.activityInfo = new ActivityInfo();
        box.activityInfo.packageName = "box.app";
        box.activityInfo.name = "box.app.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("com.mellevia.box.deeplink"), box);
        click(menu, "float_mine_fuliLayout");
        assertEquals("com.mellevia.box.deeplink xinshoucun://box-api.apphub.example/applink/game_arts?id=box501",
                started(activity));

        // Cancelling the account needs a confirmation. Afterwards the SDK shows a toast, returns
        // to the login dialog and leaves the session without a token.
        click(menu, "float_zhuxiao");
        click(dialogWith("fjd_logoff_title"), "ch_dialog_bound_btn_ok");
        waitFor(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        dialogWith("fjd_login_account");
        assertNull(SdkSession.getInstance().getToken());

        // Logging in again under the same name after cancellation must give a different UID. The
        // new menu's logout must then close the menu and bring back the login dialog.
        String again = login(activity, "menu501", "new password");
        assertFalse(uid.equals(again));
        ball(activity).performClick();
        Dialog second = dialogWith("float_mine_logout");
        click(second, "float_mine_logout");
        assertFalse(second.isShowing());
        dialogWith("fjd_login_account");
    }

    @Test
    public void longPressHidesTheBall() {
        Activity activity = startedGame("FJD_AppID", 502);
        login(activity, "hide502", "pw");
        Activity turned = Robolectric.buildActivity(Activity.class).setup().get();
        // orientationChanged moves the ball from the old Activity's window to the new one.
        FjdSdk.orientationChanged(turned);
        assertNull(ball(activity));
        assertNotNull(ball(turned));

        // A long press asks for confirmation. Accepting it hides the ball and clears the showing
        // state in FloatMgr.
        ball(turned).performLongClick();
        click(dialogWith("ch_dialog_bound_btn_ok"), "ch_dialog_bound_btn_ok");
        assertFalse(FloatMgr.isShowing());
        assertNull(ball(turned));
    }
}
