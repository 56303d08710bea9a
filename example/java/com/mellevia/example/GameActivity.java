/*
 * Shows how a game connects the SDK to its activity. onCreate registers the application and a
 * switch-account listener, then starts init. login is called from init's ready callback rather
 * than straight after init. onActivityResult hands every result to the SDK.
 */
package com.mellevia.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mellevia.sdk.api.FjdSdk;

/**
 * The example game's part: it starts the SDK, logs in once the SDK is ready, and prints what the
 * SDK tells it.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A game calls this from its Application.onCreate; the example has no Application class.
        FjdSdk.onApplicationCreate(getApplication());
        FjdSdk.setSwichAccountListener((userId, token) -> print("switched to user id " + userId));
        FjdSdk.init(this, FjdSdk.LANDSCAPE, () -> {
            print("SDK ready, app id " + FjdSdk.getAppId());
            FjdSdk.login(this, (userId, token) -> print("logged in, user id " + userId), true);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is passed on, not only codes the game used itself.
        FjdSdk.onActivityResult(requestCode, resultCode, data);
    }

    static void print(String line) {
        System.out.println("[game] " + line);
    }
}
