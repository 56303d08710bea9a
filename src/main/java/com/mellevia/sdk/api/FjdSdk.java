/*
 * Static entry point for a game SDK that the host calls from its Application and Activity. init
 * reads manifest meta-data to decide which analytics, attribution and login libraries to start. It
 * also fetches agreement document texts into SdkSession, resolves and caches an OAID, and then
 * hands control to InitMgr. The remaining methods pass login, payment, exit, account switching and
 * role reporting to module helpers, which share state through SdkSession. onApplicationCreate
 * starts from SdkSession.clear() and stores the channel info that updateLevel reads. init stores
 * the activity, action and orientation that reInit, getAct and isShowFloat rely on.
 */
package com.mellevia.sdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.DataLinkReportService;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.account.ChannelInfo;
import com.mellevia.sdk.moduel.floatview.FloatDialogBox2;
import com.mellevia.sdk.moduel.floatview.FloatMgr;
import com.mellevia.sdk.moduel.game.GameHelper;
import com.mellevia.sdk.moduel.game.RoleInfo;
import com.mellevia.sdk.moduel.init.AgreenmentDialog;
import com.mellevia.sdk.moduel.init.InitMgr;
import com.mellevia.sdk.moduel.init.InitRequestApi;
import com.mellevia.sdk.moduel.init.SwitchAccountMgr;
import com.mellevia.sdk.moduel.login.LoginHelper;
import com.mellevia.sdk.moduel.logout.LogoutDialog;
import com.mellevia.sdk.moduel.logout.LogoutRequestApi;
import com.mellevia.sdk.moduel.pay.CertificationDialog;
import com.mellevia.sdk.moduel.pay.CertificationListener;
import com.mellevia.sdk.moduel.pay.FjdPayDialog;
import com.mellevia.sdk.moduel.pay.FjdPayDialogBox;
import com.mellevia.sdk.moduel.pay.FjdPayDialogSpring;
import com.mellevia.sdk.moduel.pay.GameMoneyInfo;
import com.mellevia.sdk.moduel.pay.PayCtrl;
import com.mellevia.sdk.utils.ApkUtil;
import com.mellevia.sdk.utils.FileUtil;
import com.mellevia.adsdk.network.LogUtil;
import com.mellevia.sdk.utils.NetworkUtils;
import com.mellevia.sdk.widget.CWToast;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.taptap.sdk.core.TapTapEventOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;

import org.json.JSONObject;

public class FjdSdk {
    /**
     * Orientation codes for init.
     */
    public static final int PORTRAIT = 1;       //竖屏
    public static final int LANDSCAPE = 2;      //横屏
    /**
     * Set by setSwichAccountListener and handed to SwitchAccountMgr.doSwitch on every
     * switchAccount call; it stays null until a listener is registered.
     */
    private static SwitchAccountCallBack switchCallback;
    /**
     * Activity from the most recent init call; getAct, reInit and isShowFloat read it, so it is
     * null before init runs.
     */
    private static Activity act;
    /**
     * Becomes true only after TapTapSdk.init returns inside initTap; the public setter can also
     * overwrite it.
     */
    private static boolean isTapInited=false;
    /**
     * Completion action given to init, kept so reInit can pass it to InitMgr again.
     */
    private static Runnable run;
    /**
     * The init orientation, kept so reInit can pass it to InitMgr again.
     */
    private static int orientation;
    private boolean oneKeySupported = false;
    private static PhoneNumberAuthHelper phoneNumberAuthHelper;



    /**
     * Throwing from the private constructor stops reflective instantiation; every entry point is
     * static.
     */
    private FjdSdk() {
        throw new FjdException();
    }



    /**
     * Passes needPop as true, so a user who has not yet agreed sees the agreement dialog before
     * any setup runs.
     */
    public static void init(Activity activity, int orientation, Runnable action){
        init(activity, true, orientation, action);
    }

    /**
     * Reads the int meta-data "FJD_DouYinDeep" and returns true only for exactly 1. A missing key
     * defaults to 0 and gives false, and any exception during the package lookup also gives false.
     * It takes a Context so onApplicationCreate can call it with the Application.
     */
    public static boolean isDoyinDeep(Context activity){
        String pkg = activity.getPackageName();//获得当前包名
        try {
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            int douYinDeep=ai.metaData.getInt("FJD_DouYinDeep",0);
            return 1==douYinDeep;
        }catch (Exception e){

        }
        return false;
    }

    /**
     * The floating view defaults to shown: an absent "FJD_ShowFloat" key returns true, and so does
     * any Throwable. Because this reads act, a call made before init fails the lookup and lands in
     * the catch.
     */
    public static boolean isShowFloat(){
        try {
            String pkg = act.getPackageName();//获得当前包名
            ApplicationInfo ai = act.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            if (ai.metaData.containsKey("FJD_ShowFloat"))
                return ai.metaData.getBoolean("FJD_ShowFloat");
            else
                return true;
        }catch (Throwable e){
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Runs in two passes. If agreement is not recorded and needPop is set, it only fetches the doc
     * texts and shows AgreenmentDialog, whose accept action re-enters init with the same
     * arguments. Full setup happens only once readIsAgreeStartApp is true or needPop is false.
     */
    public static void init(final Activity activity, final boolean needPop, final int orientation, final Runnable action) {
        // Stored before the early return, so getAct, reInit and isShowFloat already work while the
        // agreement dialog is open.
        act = activity;
        run = action;
        FjdSdk.orientation = orientation;
        // SdkSession is initialized here because the doc callbacks and the OAID step below write
        // into SdkSession.getInstance().
        SdkSession.init(activity, orientation);



        if(!DataStorage.readIsAgreeStartApp(activity) && needPop){
            InitRequestApi.getDocInfo(new IRequestListener<JSONObject>() {
                @Override
                public void success(JSONObject obj) {

                    try {
                        // Each of the four doc keys is optional, and a missing key leaves that
                        // session value untouched. If getString throws, the remaining keys are
                        // skipped, but the dialog still opens because it comes after the catch.
                        if(obj.has("private")){
                            SdkSession.getInstance().setPrivateDoc(obj.getString("private"));
                        }
                        if(obj.has("user")){
                            SdkSession.getInstance().setUserDoc(obj.getString("user"));
                        }
                        if(obj.has("collect")){
                            SdkSession.getInstance().setCollectDoc(obj.getString("collect"));
                        }
                        if(obj.has("child")){
                            SdkSession.getInstance().setChildDoc(obj.getString("child"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new AgreenmentDialog(activity, new Runnable() {
                        @Override
                        public void run() {
                            init(activity, needPop,orientation, action);
                        }
                    }).showDialog();


                }
                @Override
                public void failed(int code, String s) {
                    // The dialog is shown even when the doc request fails, so the user can still
                    // agree; only the fetched texts are missing.
                    new AgreenmentDialog(activity, new Runnable() {
                        @Override
                        public void run() {
                            init(activity, needPop,orientation, action);
                        }

                    }).showDialog();

                }
            });
            // Returning here keeps the third-party SDKs and the device identifier lookup from
            // running before agreement.
            return;
        }
        // Recording agreement lets later launches skip the dialog branch above.
        DataStorage.saveIsAgreeStartApp(activity);

        // Fetches the docs again without a dialog so the session holds them; a failure is ignored
        // and init continues.
        InitRequestApi.getDocInfo(new IRequestListener<JSONObject>() {
            @Override
            public void success(JSONObject obj) {

                try {
                    if(obj.has("private")){
                        SdkSession.getInstance().setPrivateDoc(obj.getString("private"));
                    }
                    if(obj.has("user")){
                        SdkSession.getInstance().setUserDoc(obj.getString("user"));
                    }
                    if(obj.has("collect")){
                        SdkSession.getInstance().setCollectDoc(obj.getString("collect"));
                    }
                    if(obj.has("child")){
                        SdkSession.getInstance().setChildDoc(obj.getString("child"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void failed(int code, String s) {

            }
        });


        try{
            // Registers the OAID helper with the Application ahead of the DeviceID calls further
            // down; a failure is only logged.
            DeviceIdentifier.register(activity.getApplication());
        }catch (Exception e){
            e.printStackTrace();
        }



        try {
            String pkg = activity.getPackageName();//获得当前包名
            ApplicationInfo ai = activity.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            // "FJD_TT" equal to 1 enables toutiaoInit using "FJD_TT_AppID"; both keys default to
            // 0. The Throwable catch keeps a failing analytics setup from aborting the rest of
            // init.
            int tt = ai.metaData.getInt("FJD_TT",0);
            LogUtil.debugLog("toutiao", "toutiao"+tt);
            if(1==tt){
                int toutiaoId=ai.metaData.getInt("FJD_TT_AppID",0);
                // The activity serves as both the Context and the Activity argument.
                toutiaoInit(activity, toutiaoId, activity);

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }



        // initTap returns without doing anything unless the TapTap meta-data value contains a
        // comma.
        initTap(activity);



        // Runs only when isDoyinDeep is true; initialization is asynchronous, and its result
        // arrives in the callback.
        if(isDoyinDeep(activity)){
            LogUtil.debugLog("start init douyindeep");
            InitConfig initConfig = new InitConfig.Builder()
                    .packageChannel("official")
                    .build();

            GBCommonSDK.init(activity, new InitCallback() {
                @Override
                public void onSuccess() {
                    android.util.Log.d("douyindeep", "init ======> success: ");
                    GBCommonSDK.setGameActivity(activity);
                    // The flag is kept in the private preferences file "wansdksy", and commit()
                    // writes it synchronously. Clearing app data resets it, so the next successful
                    // init reports activation again.
                    SharedPreferences sharedPreferences=activity.getSharedPreferences("wansdksy",Context.MODE_PRIVATE);
                    int active=sharedPreferences.getInt("douyindeep_active",0 );
                    android.util.Log.d("douyindeep", "active ======>  "+active );
                    // report activation only once per install
                    if (active==0 ){
                        DataLinkReportService.getInstance().onGameActive();
                        sharedPreferences.edit().putInt("douyindeep_active",1).commit();
                    }

                }

                @Override
                public void onFailed(int i, String s) {

                    android.util.Log.d("douyindeep", "init ======> onFailed: "+i+s);
                }}, initConfig);

        }

        // The OAID is resolved once and then cached. An unsupported device stores "empty", which
        // is not blank, so later launches skip detection. If both getOAID calls return blank, the
        // blank value is saved, and the next launch tries again.
        String thirdOaid = DataStorage.readThirdOaid(activity);
        if(TextUtils.isEmpty(thirdOaid)){
            if(DeviceID.supportedOAID(activity)){
                String temp = DeviceID.getOAID();
                // A blank first result causes exactly one more getOAID call, and that result is
                // used whatever it is.
                if(TextUtils.isEmpty(temp))
                    thirdOaid = DeviceID.getOAID();
                else
                    thirdOaid = temp;
            }else{
                thirdOaid = "empty";
            }
            DataStorage.saveThirdOaid(activity, thirdOaid);
        }
        SdkSession.getInstance().setThirdOaid(thirdOaid);



        if(activity == null){
            throw new FjdException("Argument 'activity' in Methed 'sdk.init' can't be null !!!");
        }
        // Having no network only shows a toast; initialization continues anyway.
        if(!NetworkUtils.isNetworkConnected(activity)){
            CWToast.show(activity, "请检查当前的网络");
        }
        // reInit repeats this exact call using the stored act, orientation and run.
        InitMgr.init(activity, orientation, action);




        DataStorage.saveIsFirstStartApp(activity);
    }

    /**
     * Returns the activity from the latest init call, or null before init.
     */
    public static Activity getAct(){
        return act;
    }

    /**
     * Depends on init having set act, run and orientation.
     */
    public static void reInit(){
        InitMgr.init(act,orientation,run);
    }

    /**
     * Clears the session first and then loads ChannelInfo from the package through FileUtil.
     * updateLevel later reads its channel ID. GBCommonSDK.onCreate runs only when isDoyinDeep is
     * true.
     */
    public static void onApplicationCreate(Application application){
        SdkSession.clear();

        ChannelInfo info = FileUtil.getChannelInfo(application);
        SdkSession.getInstance().setChannelInfo(info);

        if(isDoyinDeep(application)){
            GBCommonSDK.onCreate(application);
        }


        initOneKey(application);



    }
    private static void initOneKey(Application application){

    }

    /**
     * Sets up AppLog with the app ID as a string and the channel "default". Auto-track, play, A/B
     * and auto-start are on; IMEI and encryption/compression are off, and logs go through LogUtil.
     * BDConvert is bound to the AppLog instance before AppLog.init runs.
     */
    private static void toutiaoInit( Context con,int toutiaoID,Activity act){
        LogUtil.debugLog("toutiao", "toutiaoid"+toutiaoID);

        // An ID of 123456 becomes "123456"; a missing "FJD_TT_AppID" gives "0".
        com.bytedance.applog.InitConfig config = new com.bytedance.applog.InitConfig(String.valueOf(toutiaoID), "default");
        config.setUriConfig(0);

        AppLog.setEncryptAndCompress(false);
        config.setAutoTrackEnabled(true);

        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable throwable) {
                LogUtil.debugLog(msg);
            }
        });
        config.setEnablePlay(true);
        config.setImeiEnable(false);
        config.setAbEnable(true);
        config.setAutoStart(true);
        BDConvert bdConvert = BDConvert.getInstance();

        bdConvert.init(con, AppLog.getInstance());

        AppLog.init(con,config,act);

    }


    public static boolean isIsTapInited() {
        return isTapInited;
    }

    public static void setIsTapInited(boolean isTapInited) {
        FjdSdk.isTapInited = isTapInited;
    }

    /**
     * Reads the string meta-data "FJD_TapTap_ID" in the form "first,second", for example
     * "abc,xyz", which splits into ["abc","xyz"]. Those two parts become the first two
     * TapTapSdkOptions arguments, and any parts after the second are ignored. A missing key leaves
     * the empty default, which fails the comma check and returns with isTapInited still false.
     */
    private static void initTap(Activity act){
        String tapTapId="";
        try {
            ApplicationInfo applicationInfo = act.getApplication().getPackageManager()
                    .getApplicationInfo(act.getPackageName(), PackageManager.GET_META_DATA);
            Bundle b = applicationInfo.metaData;
            if (b.containsKey("FJD_TapTap_ID")) {
                tapTapId= b.getString("FJD_TapTap_ID", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The app version name is passed as the channel argument of TapTapSdkOptions.
        String vn= ApkUtil.getCurrentVersionName(act);
        Log.d("taptap", "TapTap start Login"+vn+".."+tapTapId+"..");
        // the meta-data value holds two comma-separated parts
        if (!tapTapId.contains(","))
            return;

        String [] tapTapParts=tapTapId.split(",");

        TapTapSdkOptions options = new TapTapSdkOptions(
                tapTapParts[0],
                tapTapParts[1],
                0,    // 影响国内版本或海外版本登录和官方相关功能的使用
                vn    // 渠道
        );

        options.setEnableLog(true);
        TapTapEventOptions eventOptions = TapTapEventOptions.builder()
                .channel("tap")     // 初始化统计渠道
                .autoIAPEventEnabled(false)
                .overrideBuiltInParameters(false)   // 是否支持可覆盖（用来做通用渠道包）的内置参数
                .properties(new JSONObject())   // 是否支持静态属性的初始化
                .disableAutoLogDeviceLogin(false)   // 是否支持关闭自动触发的上报 udid event 事件
                .disableReflectionOAID(false)   // 是否支持关闭反射获取 oaid 操作
                 .build();

        TapTapSdk.init(act, options, eventOptions);
        isTapInited=true;

    }

    public static void onActivityResume(Context context){

    }

    public static void onActivityPause(Context context){

    }

    /**
     * Only FloatDialogBox2.CHOOSER_REQUEST is routed, to the floating view's chooser handling;
     * other request codes are only logged. The host activity must forward its results here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.debugLog("onActivityResult");
        if (requestCode == FloatDialogBox2.CHOOSER_REQUEST) {
            FloatDialogBox2.onChooserResult(resultCode, data);
        }


    }

    public static void onNewIntent(Intent intent){
        LogUtil.debugLog("onNewIntent");

    }

    public static void onActivityCreate(Activity activity){
        LogUtil.debugLog("onActivityCreate");


    }

    public static void onActivityStart(Activity activity){
        LogUtil.debugLog("onActivityStart");


    }


    public static void onActivityRestart(Activity activity){
        LogUtil.debugLog("onActivityRestart");


    }

    public static void onActivityStop(Activity activity){
        LogUtil.debugLog("onActivityStop");


    }

    public static void onActivityDestroy(Activity activity){
        LogUtil.debugLog("onActivityDestroy");

    }

    /**
     * Turns off auto-login in the session before logging out and exiting. SwitchAccountMgr
     * therefore runs with auto-login disabled and receives whatever listener was last registered,
     * which may be null.
     */
    public static void switchAccount(Activity activity) {
        SdkSession.getInstance().setCanAutoLogin(false);

        LogoutRequestApi.logout(activity,null);
        LogoutRequestApi.exit();
        SwitchAccountMgr.doSwitch(activity, switchCallback);
    }

    /**
     * Each call replaces the previously registered listener.
     */
    public static void setSwichAccountListener(SwitchAccountCallBack callback){
        switchCallback = callback;
    }



    /**
     * allowAutoLogin is passed straight to LoginHelper.doLogin, which runs the login flow and
     * reports through callback.
     */
    public static void login(final Activity activity, final LoginCallBack callback,boolean allowAutoLogin) {
        SdkSession.isContextNull(activity);
        LoginHelper.doLogin(activity, callback, allowAutoLogin);
    }

    /**
     * The dialog's success and failure callbacks both end in the same exit routine. That routine
     * closes the session through LogoutRequestApi.exit, sends an AppLog "exit" event carrying the
     * current user ID, and calls exitCallback when it is non-null. If building the event fails, an
     * "error" event with empty parameters is sent instead.
     */
    public static void handleBackAction(final Activity activity, final ExitCallBack exitCallback) {
        SdkSession.isContextNull(activity);
        LogoutDialog dialog = new LogoutDialog(activity, new IRequestListener<String>() {
            @Override
            public void success(String result) {
                exit();
            }

            @Override
            public void failed(int i, String errorMsg) {
                exit();
            }

            private void exit() {
                LogoutRequestApi.exit();
                try{
                    JSONObject uploadParam = new JSONObject();
                    uploadParam.put("account", SdkSession.getInstance().getCurrentUserId());
                    AppLog.onEventV3("exit", uploadParam);
                }catch (Exception e){
                    JSONObject uploadParam = new JSONObject();
                    AppLog.onEventV3("error", uploadParam);
                }
                if(exitCallback != null){
                    exitCallback.exit();
                }
            }
        });
        dialog.showDialog();

    }

    /**
     * If the login switch is on and the user is not authenticated, the certification dialog must
     * succeed before realPay runs. A failed certification reports "未完成实名认证" to a non-null
     * callback. In all other cases payment opens directly.
     */
    public static void onlinePay(final Activity activity, final GameMoneyInfo info, final PayCallBack callback) {
        SdkSession.isContextNull(activity);
        if (SdkSession.getInstance().getLoginSwitch() && !SdkSession.getInstance().isAuthed()) {
            CertificationDialog dialog = new CertificationDialog(activity, new CertificationListener() {
                @Override
                public void success() {
                    realPay(activity, info, callback);
                }

                @Override
                public void faild() {
                    if (callback != null)
                        callback.failed("未完成实名认证");
                }
            });
            dialog.showDialog();
        } else {
            realPay(activity, info, callback);
        }
    }

    /**
     * The pay type and the caller's callback are stored in PayCtrl statics before a dialog opens,
     * so a second pay call replaces the first callback. readIsSpring takes precedence, then isBox,
     * and otherwise the plain FjdPayDialog is used.
     */
    private static void realPay(final Activity activity, GameMoneyInfo info, final PayCallBack callback) {
        PayCtrl.setCurrentType(0);
        PayCtrl.setCpCallBack(callback);
        if(FileUtil.readIsSpring(activity)){
            new FjdPayDialogSpring(activity, info).show();
        }else{
            if (SdkSession.getInstance().isBox()) {
                new FjdPayDialogBox(activity, info).show();
            } else {
                new FjdPayDialog(activity, info).show();
            }
        }

    }

    /**
     * Passes the result of LogoutRequestApi.logOff to callBack; a null callBack is tolerated on
     * both paths.
     */
    public static void logOff(Activity activity,final LogOffCallBack callBack){
        LogoutRequestApi.logOff(new IRequestListener<String>() {
            @Override
            public void success(String data) {

                if (callBack != null)
                    callBack.success(data);
            }

            @Override
            public void failed(int i, String error) {

                if(callBack != null){
                    callBack.faild();
                }
            }
        });
    }

    /**
     * Reuses the RoleInfo already in the session, modifying it in place, or creates one when none
     * exists. Five fields are overwritten, with the level stored as text, so 35 becomes "35".
     * GameHelper.enterGame is then called with false.
     */
    public static void enterGame(final Activity activity, final String serverNo,  String serverName, String roleId, final String roleName, int roleLevel, final EnterGameCallBack callback) {
        RoleInfo info = SdkSession.getInstance().getGameInfo();
        if(info == null){
            info = new RoleInfo();
        }
        info.serverID = serverNo;
        info.serverName = serverName;
        info.roleId = roleId;
        info.roleName = roleName;
        info.roleLevel = String.valueOf(roleLevel);
        SdkSession.getInstance().setGameInfo(info);

        GameHelper.enterGame(activity, callback,false);

    }

    /**
     * Replaces the session role info. The level is reported to GameReportHelper only when the
     * channel ID has bit 0x10 set: 0x13 & 0x10 = 0x10 is reported, while 0x0F is not. roleLevel
     * must parse as an integer on that path, and getChannelInfo depends on onApplicationCreate
     * having run.
     */
    public static void updateLevel(RoleInfo gameInfo, UpdateRoleCallBack callback) {
        SdkSession.getInstance().setGameInfo(gameInfo);
        if ((SdkSession.getInstance().getChannelInfo().getChannelID()&0x10)==0x10){

            GameReportHelper.onEventUpdateLevel(Integer.valueOf(gameInfo.roleLevel));
        }
        GameHelper.updateLevel(callback);
    }

    public static void handleCHPayStatus(final Activity activity, final Intent intent, final int requestCode, final int resultCode) {
        SdkSession.isContextNull(activity);
        if (intent == null)
            return;
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
    }

    /**
     * Repositions the floating view for the new orientation only while FloatMgr reports it as
     * showing.
     */
    public static void orientationChanged(Activity activity){
        SdkSession.isContextNull(activity);
        if(FloatMgr.isShowing()){
            FloatMgr.orientationChanged(activity);
        }
    }

    public static int getAppId() {
        return SdkSession.getInstance().getAppId();
    }

    public static String getAppKey(){
        return SdkSession.getInstance().getAppKey();
    }

}
