// Stand-in for xUtils' BitmapUtils, not served by any registry: it loads an image URL into an ImageView.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    private static final int TIMEOUT_MS = 5000;

    /**
     * The context is ignored and nothing is cached, so every display call downloads again, whereas
     * xUtils' BitmapUtils caches in memory and on disk.
     */
    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    try (InputStream in = connection.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception e) {
                    Log.w(TAG, "display: failed to load " + url, e);
                    return;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (bitmap == null) {
                    Log.w(TAG, "display: could not decode " + url);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }
}
