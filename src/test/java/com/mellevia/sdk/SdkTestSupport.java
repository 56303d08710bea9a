/*
 * Shared helpers for the SDK's Robolectric tests: a server process launched once per JVM,
 * meta-data injected into the package manager shadow, and polling waits that drain the main looper
 * between checks. The account helpers chain these together. startedGame sets the meta-data and
 * initialises the SDK, login drives the real login dialog through dialogWith, type and click, and
 * enterGame waits for the role callback. Every wait fails the test with "timed out" rather than
 * hanging.
 */
package com.mellevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mellevia.adsdk.network.HttpUtil;
import com.mellevia.sdk.api.EnterGameCallBack;
import com.mellevia.sdk.api.FjdSdk;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the stand-in server's process, the game's meta-data, waiting for the
 * main thread, and the dialogs on screen.
 */
public final class SdkTestSupport {

    private static Process server;

    private SdkTestSupport() {
    }

    /**
     * Starts the stand-in server once for the whole run; it stops with the test JVM.
     */
    public static synchronized void startServer() throws Exception {
        // A successful connect to port 443 means a server is already listening, so nothing is
        // launched. The 500 ms timeout keeps the probe short when nothing is there.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return;
        } catch (Exception notRunning) {
            // start it below
        }
        File java = new File(System.getProperty("java.home"), "bin/java");
        // The server runs in its own JVM with this run's classpath, and its keystore and password
        // are taken from system properties. Its stderr goes to the test output.
        server = new ProcessBuilder(java.getPath(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "stub.StubServer",
                System.getProperty("stub.keystore"), System.getProperty("stub.password"))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        final Process started = server;
        // Destroys the process when the test JVM exits, so no server outlives the run.
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(started.getInputStream()));
        // Blocks until the server prints its first line, so no test sends a request before the
        // server can answer. Any line other than READY fails the start.
        assertEquals("READY", out.readLine());
    }

    /**
     * A test's own call to the stand-in server, e.g. marking an order paid.
     */
    public static JSONObject serverCall(String path, JSONObject body) throws Exception {
        StringBuilder result = new StringBuilder();
        // Fails the test on any status other than 200, and the body collected in result must be a
        // JSON object.
        assertEquals(200, HttpUtil.openHttpConnection("https://sdk.account.example/" + path, body.toString(), result));
        return new JSONObject(result.toString());
    }

    /**
     * Sets the game's meta-data as its manifest would.
     */
    public static void metaData(Object... pairs) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Bundle bundle = new Bundle();
        // Pairs alternate key then value; for example ("FJD_AppID", 201, "FJD_AppKey", "key201")
        // puts an int and a string. An odd count throws on pairs[i + 1], and a value that is not
        // an Integer, Boolean or String throws ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Integer) {
                bundle.putInt((String) pairs[i], (Integer) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean((String) pairs[i], (Boolean) value);
            } else {
                bundle.putString((String) pairs[i], (String) value);
            }
        }
        // Replaces the whole bundle, so keys set by an earlier call are gone.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData = bundle;
    }

    public static void waitFor(BooleanSupplier condition) {
        waitFor(15000, condition);
    }

    /**
     * Runs the main thread's tasks until the condition holds, for at most millis.
     */
    public static void waitFor(long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling first runs the callbacks that other threads posted to the main looper, so the
            // condition sees their effects. The condition is checked before the deadline, so even
            // millis 0 gets one check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits for a new dialog holding the view named viewId, and returns it.
     */
    public static Dialog dialogWith(String viewId) {
        // Requiring the view as well as isShowing skips an older dialog that is still the latest
        // one, for example before the new dialog has been created.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog(), viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Dialog dialog, String viewId) {
        return (T) dialog.findViewById(id(viewId));
    }

    public static int id(String viewId) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(viewId, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    public static void click(Dialog dialog, String viewId) {
        // performClick returns true only when a click listener ran, so a button with no listener
        // fails the test. The idle afterwards runs whatever the handler posted.
        assertTrue(viewId, find(dialog, viewId).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Dialog dialog, String viewId, String text) {
        ((TextView) find(dialog, viewId)).setText(text);
    }

    /**
     * A game's activity after onApplicationCreate and an init that skips the consent dialog.
     */
    public static Activity startedGame(Object... meta) {
        // Meta-data goes in first, so any read during onApplicationCreate or init sees these
        // values.
        metaData(meta);
        FjdSdk.onApplicationCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean ready = new AtomicBoolean();
        FjdSdk.init(activity, false, FjdSdk.PORTRAIT, () -> ready.set(true));
        // Returns only after init's callback has run on the main looper.
        waitFor(ready::get);
        return activity;
    }

    /**
     * Reports the role through FjdSdk.enterGame and waits for the answer: "entered" or the failure.
     */
    public static String enterGame(Activity activity, String serverNo, String serverName, String roleId,
            String roleName, int roleLevel) {
        AtomicReference<String> result = new AtomicReference<>();
        FjdSdk.enterGame(activity, serverNo, serverName, roleId, roleName, roleLevel, new EnterGameCallBack() {
            @Override
            public void success() {
                result.set("entered");
            }

            @Override
            public void failed(String msg) {
                result.set(msg);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Logs in through the login dialog and returns the user id.
     */
    public static String login(Activity activity, String account, String password) {
        AtomicReference<String> uid = new AtomicReference<>();
        // Passing false turns off automatic login with a stored token, so the dialog always
        // appears; the token passed back to the callback is ignored.
        FjdSdk.login(activity, (userId, token) -> uid.set(userId), false);
        Dialog dialog = dialogWith("fjd_login_account");
        type(dialog, "fjd_login_account", account);
        type(dialog, "fjd_login_password", password);
        click(dialog, "fjd_login_btn");
        waitFor(() -> uid.get() != null);
        return uid.get();
    }
}
