/*
 * Runs ADFeedback.active and queryAd against the server process that the whole run shares,
 * draining the main looper until each callback delivers its string. Before each test, the Wi-Fi
 * shadow is given a fixed MAC, so the device entry the server sends back can be compared with it.
 */
package com.mellevia.adsdk.network;

import static com.mellevia.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.mellevia.sdk.SdkTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ADFeedbackTest {

    @BeforeClass
    public static void server() throws Exception {
        SdkTestSupport.startServer();
    }

    @Before
    public void wifi() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // This is set before each test because the entry's mac field is compared with this exact
        // value.
        shadowOf(info).setMacAddress("3c:a0:67:11:22:33");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static String await(AtomicReference<String> answer) {
        // 40 seconds is well above waitFor's default of 15, leaving room for the three attempts in
        // the failing case.
        waitFor(40000, () -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void activePostsTheDeviceAndStoresTheFirstEntry() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        AtomicReference<String> answer = new AtomicReference<>();
        ADFeedback.active(ctx, "1234", answer::set);

        JSONObject entry = new JSONObject(await(answer));
        assertEquals("1234", entry.getString("app_id"));
        assertEquals("3c:a0:67:11:22:33", entry.getString("mac"));
        // For these keys only their presence is checked, and the key name serves as the failure
        // message.
        for (String key : new String[]{"imei", "device", "os_ver"}) {
            assertEquals(key, true, entry.has(key));
        }
        // The stored value must be exactly the string the callback received.
        assertEquals(entry.toString(), SpUtil.getString(ctx, "cwsdk_ad_info", null));
    }

    @Test
    public void queryAdPassesTheDataObject() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        ADFeedback.queryAd(RuntimeEnvironment.getApplication(), "77", answer::set);

        JSONObject data = new JSONObject(await(answer));
        // The answer is the data object itself, not the whole reply, and its ad id carries the
        // queried "77".
        assertEquals("ad-77-0", data.getString("ad_id"));
    }

    @Test
    public void refusedRequestsEndWithEmptyAnswerAfterThreeAttempts() {
        AtomicReference<String> answer = new AtomicReference<>();
        AtomicReference<String> query = new AtomicReference<>();
        ADFeedback.active(RuntimeEnvironment.getApplication(), "not-an-app", answer::set);
        ADFeedback.queryAd(RuntimeEnvironment.getApplication(), "not-an-app", query::set);

        // A refused request still answers, with an empty string rather than null, and active
        // stores nothing in that case.
        assertEquals("", await(answer));
        assertEquals("", await(query));
        assertEquals(null, SpUtil.getString(RuntimeEnvironment.getApplication(), "cwsdk_ad_info", null));
    }
}
