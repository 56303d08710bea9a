/*
 * Holds the SDK's in-memory state in one singleton, created lazily. This covers the app id and key
 * that init reads from meta-data, the channel, the document texts and the flags of the server's
 * init answer, and the logged-in user's id, token and authed flag. Only getInstance and clear are
 * synchronized; reading and writing the fields takes no lock. clear puts in a fresh instance, and
 * code holding the old reference keeps seeing the old values.
 */
package com.mellevia.sdk.local;

import android.app.Activity;
import android.os.Bundle;

import com.mellevia.sdk.api.FjdException;
import com.mellevia.sdk.moduel.account.ChannelInfo;
import com.mellevia.sdk.moduel.game.RoleInfo;
import com.mellevia.sdk.utils.FileUtil;

import org.json.JSONObject;

/**
 * What the SDK knows while the game runs: the app's settings, the server's init answer, the
 * documents and the logged-in user.
 */
public class SdkSession {

    private static SdkSession instance;

    private int appId;
    private String appKey;
    /**
     * Starts as channel 0, so getChannelInfo returns non-null unless setChannelInfo is given null.
     */
    private ChannelInfo channelInfo = new ChannelInfo(0);
    private String privateDoc;
    private String userDoc;
    private String collectDoc;
    private String childDoc;
    private String thirdOaid;
    private boolean loginSwitch;
    private boolean box;
    private String boxAppid;
    private String boxUrl;
    private String kefu;
    private boolean canAutoLogin = true;
    private boolean authed;
    private String currentUserId;
    private String token;
    private RoleInfo gameInfo;

    public static synchronized SdkSession getInstance() {
        if (instance == null) {
            instance = new SdkSession();
        }
        return instance;
    }

    public static synchronized void clear() {
        // The fresh instance resets every field, which puts canAutoLogin back to true and the
        // channel back to 0.
        instance = new SdkSession();
    }

    /**
     * Reads the integer meta-data FJD_AppID and the string FJD_AppKey of the game's package.
     */
    public static void init(Activity activity, int orientation) {
        // Throws FjdException before any state changes when activity is null.
        isContextNull(activity);
        SdkSession session = getInstance();
        Bundle metaData = FileUtil.metaData(activity);
        // Bundle.getInt answers 0 when FJD_AppID is missing or is stored as a string, and
        // getString answers "" for a missing key. Either way the earlier values are replaced.
        session.appId = metaData.getInt("FJD_AppID", 0);
        session.appKey = metaData.getString("FJD_AppKey", "");
    }

    public static void isContextNull(Activity activity) {
        if (activity == null) {
            throw new FjdException("Argument 'activity' can't be null !!!");
        }
    }

    /**
     * Keeps the server's init answer.
     */
    public void setInitInfo(JSONObject data) {
        // Only a value of exactly 1 sets a flag; 0, 2 or a missing key all give false. Missing
        // strings become "".
        loginSwitch = data.optInt("login_switch") == 1;
        box = data.optInt("is_box") == 1;
        boxAppid = data.optString("box_appid");
        boxUrl = data.optString("box_url");
        kefu = data.optString("kefu");
    }

    /**
     * Keeps the server's login answer.
     */
    public void setUser(JSONObject data) {
        // optString turns a missing uid or token into "" rather than null. After any login answer,
        // getCurrentUserId is therefore non-null.
        currentUserId = data.optString("uid");
        token = data.optString("token");
        authed = data.optInt("authed") == 1;
    }

    /**
     * Ends the token and the login state; the user id stays until the next login replaces it.
     */
    public void logout() {
        token = null;
        authed = false;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getPrivateDoc() {
        return privateDoc;
    }

    public void setPrivateDoc(String privateDoc) {
        this.privateDoc = privateDoc;
    }

    public String getUserDoc() {
        return userDoc;
    }

    public void setUserDoc(String userDoc) {
        this.userDoc = userDoc;
    }

    public String getCollectDoc() {
        return collectDoc;
    }

    public void setCollectDoc(String collectDoc) {
        this.collectDoc = collectDoc;
    }

    public String getChildDoc() {
        return childDoc;
    }

    public void setChildDoc(String childDoc) {
        this.childDoc = childDoc;
    }

    public void setThirdOaid(String thirdOaid) {
        this.thirdOaid = thirdOaid;
    }

    public boolean getLoginSwitch() {
        return loginSwitch;
    }

    public boolean isBox() {
        return box;
    }

    public String getBoxAppid() {
        return boxAppid;
    }

    public String getBoxUrl() {
        return boxUrl;
    }

    public String getKefu() {
        return kefu;
    }

    public boolean isCanAutoLogin() {
        return canAutoLogin;
    }

    public void setCanAutoLogin(boolean canAutoLogin) {
        this.canAutoLogin = canAutoLogin;
    }

    public boolean isAuthed() {
        return authed;
    }

    public void setAuthed(boolean authed) {
        this.authed = authed;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getToken() {
        return token;
    }

    public RoleInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(RoleInfo gameInfo) {
        this.gameInfo = gameInfo;
    }
}
