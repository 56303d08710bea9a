/*
 * Opens a full-screen web view for a URL and can run an optional callback after the page is closed
 * for good, using a single static slot. The static open methods store the callback in that slot
 * and start the activity with the URL and a mode flag in the intent. onCreate reads the URL and
 * flag back from the intent, and onDestroy takes the callback out of the slot. Because the slot is
 * shared, opening a second page before the first one closes replaces the first callback.
 */
package com.mellevia.sdk.moduel.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mellevia.sdk.utils.ViewUtil;

/**
 * Shows a web page (documents, pay pages). The runnable given to openWebView runs once the page is
 * closed, so a pay dialog can check its order.
 */
public class ProxyWebActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_ALIPAY_CODE = "is_alipay_code";

    private static Runnable onClose;

    public static void openWebView(Activity activity, String url) {
        openWebView(activity, url, null);
    }

    public static void openWebView(Activity activity, String url, Runnable runnable) {
        open(activity, url, runnable, false);
    }

    /**
     * The Alipay QR code page stays in the web view, to be scanned; other pay pages hand app
     * links (alipays:, weixin:) on to the app that answers them.
     */
    public static void openWebViewIsAlipayCode(Activity activity, String url, Runnable runnable) {
        open(activity, url, runnable, true);
    }

    private static void open(Activity activity, String url, Runnable runnable, boolean isAlipayCode) {
        onClose = runnable;
        Intent intent = new Intent(activity, ProxyWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ALIPAY_CODE, isAlipayCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(ViewUtil.getLayoutRs(this, "fjd_activity_web"), null);
        setContentView(content);
        final boolean isAlipayCode = getIntent().getBooleanExtra(EXTRA_ALIPAY_CODE, false);
        WebView webView = ViewUtil.getView(content, ViewUtil.getIdRs(this, "fjd_web_view"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // startsWith("http") keeps both http and https links inside the view; in QR code
                // mode, every link stays inside the view.
                if (url.startsWith("http") || isAlipayCode) {
                    return false;
                }
                // Any other scheme is handed to whatever app handles it. If no app does, the
                // exception is logged and the link is still consumed, so the page stays where it
                // was.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        ViewUtil.getView(content, ViewUtil.getIdRs(this, "fjd_web_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runnable runnable = onClose;
        // isFinishing is false when the activity is destroyed only to be recreated, as on
        // rotation, so the callback waits for the real close. The slot is cleared before the
        // callback runs, so it runs only once.
        if (isFinishing() && runnable != null) {
            onClose = null;
            runnable.run();
        }
    }
}
