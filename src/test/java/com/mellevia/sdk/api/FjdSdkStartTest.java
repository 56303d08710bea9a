/*
 * Robolectric tests of the SDK start flow: app settings read from metadata, the first-run consent
 * dialog, the server init and the action the game hands to init. A local server is started once
 * for the class, and every test gets a freshly set-up Activity. The action is
 * actions::incrementAndGet, so the counter records exactly how many times the SDK ran it. The
 * tests check that count after each step: consent pending, consent accepted, reInit, a second
 * init, refusal and a failed init.
 */
package com.mellevia.sdk.api;

import static com.mellevia.sdk.SdkTestSupport.click;
import static com.mellevia.sdk.SdkTestSupport.dialogWith;
import static com.mellevia.sdk.SdkTestSupport.metaData;
import static com.mellevia.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.mellevia.sdk.SdkTestSupport;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.web.ProxyWebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class FjdSdkStartTest {

    private Activity activity;
    /**
     * Shared by every init call in one test. It must read 0 while consent is pending, then 1, 2
     * and 3 as the accepted init, reInit and the second init each run the action once.
     */
    private final AtomicInteger actions = new AtomicInteger();

    @BeforeClass
    public static void server() throws Exception {
        SdkTestSupport.startServer();
    }

    @Before
    public void game() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void firstStartAsksConsentThenInitRunsTheAction() {
        // Channel 0x13 set here must come back from the session after onApplicationCreate. The
        // TapTap, DouYin and TT keys are set so that the later checks on TapTap init, AppLog
        // output and the douyindeep_active flag have something to find.
        metaData("FJD_AppID", 101, "FJD_AppKey", "key101", "FJD_ChannelID", 0x13,
                "FJD_TapTap_ID", "client,token", "FJD_DouYinDeep", 1, "FJD_TT", 1, "FJD_TT_AppID", 55);
        FjdSdk.onApplicationCreate(RuntimeEnvironment.getApplication());
        assertEquals(0x13, SdkSession.getInstance().getChannelInfo().getChannelID());

        FjdSdk.init(activity, FjdSdk.PORTRAIT, actions::incrementAndGet);
        Dialog consent = dialogWith("fjd_agree_user");
        // Opening the privacy link starts ProxyWebActivity with the document URL but leaves
        // consent undecided, so the action must not have run yet.
        click(consent, "fjd_agree_private");
        Intent doc = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyWebActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("https://sdk.account.example/doc/private.html", doc.getStringExtra("url"));
        assertEquals(0, actions.get());

        // The action runs after the click has returned, so the count is polled with waitFor
        // instead of read at once.
        click(consent, "ch_dialog_bound_btn_ok");
        waitFor(() -> actions.get() == 1);
        assertEquals(101, FjdSdk.getAppId());
        assertEquals("key101", FjdSdk.getAppKey());
        assertTrue(FjdSdk.isIsTapInited());
        // The AppLog class used here logs every call under the tag AppLog, so any entry shows that
        // the SDK called into AppLog during init.
        assertFalse(ShadowLog.getLogsForTag("AppLog").isEmpty());
        // Read from the wansdksy preferences with a default of 0, so a 1 can only come from the
        // SDK having written it.
        assertEquals(1, activity.getSharedPreferences("wansdksy", 0).getInt("douyindeep_active", 0));

        // reInit runs the action again without a new init call, which moves the count from 1 to 2.
        FjdSdk.reInit();
        waitFor(() -> actions.get() == 2);

        // a second start goes straight to the server's init
        FjdSdk.init(activity, FjdSdk.PORTRAIT, actions::incrementAndGet);
        waitFor(() -> actions.get() == 3);
        // Still only the one consent dialog from the first start, so consent that was accepted is
        // not asked for again.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingConsentClosesTheGame() {
        // With only an app ID set, the cancel button on the consent dialog must finish the game's
        // Activity and never run the action.
        metaData("FJD_AppID", 101);
        FjdSdk.init(activity, FjdSdk.PORTRAIT, actions::incrementAndGet);
        click(dialogWith("fjd_agree_user"), "ch_dialog_bound_btn_cancel");

        assertTrue(activity.isFinishing());
        assertEquals(0, actions.get());
    }

    @Test
    public void failedServerInitToastsAndRunsNothing() {
        // No FJD_AppID is given, so the server rejects the init. The toast is polled because the
        // answer arrives after init returns, and its exact text is compared.
        metaData("FJD_AppKey", "no app id");
        FjdSdk.init(activity, false, FjdSdk.PORTRAIT, actions::incrementAndGet);

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("初始化失败：未知的应用", ShadowToast.getTextOfLatestToast());
        assertFalse(actions.get() > 0);
    }
}
