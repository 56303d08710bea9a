/*
 * Builds the floating account panel as a dialog with up to four tabs: tab 1 shows native profile
 * content, while tabs 0, 2 and 3 load SDK web pages into one shared WebView. initView finds the
 * views and hides each tab whose stored show flag is not 1. It then sets up the WebView with the
 * H5Game bridge and starts an asynchronous user-info request, and setData fills the profile and
 * role list when that request returns. Next it builds the four tab URLs from session and role data
 * and selects the first visible tab. Clicks go through onClick. Navigation keeps SDK hosts inside
 * the WebView and sends other http or https links to an external viewer. A page's file pick goes
 * out through startActivityForResult, so the result lands in the host activity, which has to pass
 * it to the static onChooserResult.
 */
package com.mellevia.sdk.moduel.floatview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.mellevia.sdk.api.FjdSdk;
import com.mellevia.sdk.base.BaseDialogNew;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.game.RoleInfo;
import com.mellevia.sdk.moduel.login.ThirdLoginUtil;
import com.mellevia.sdk.moduel.pay.PayRequestApi;
import com.mellevia.sdk.moduel.pay.UserInfo;
import com.mellevia.sdk.moduel.pay.UserRoleInfo;
import com.mellevia.sdk.moduel.web.ProxyWebActivity;
import com.mellevia.sdk.utils.ClickUtil;
import com.mellevia.adsdk.network.LogUtil;
import com.mellevia.sdk.utils.ViewUtil;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class FloatDialogBox2 extends BaseDialogNew implements View.OnClickListener {
    /**
     * Kept as an Activity, not just the dialog's Context, because startActivity,
     * startActivityForResult, the clipboard service and resource lookups by name all run against
     * it.
     */
    protected Activity activity;

    private TextView nameTextView;
    private TextView uidTextView;
    private TextView logoutTextView;
    private TextView userPrivateTextView;
    private TextView childPrivateTextView;
    private TextView privacyTextView;
    private TextView zhuxiaoTextView;
    private ImageView copyUidImageView;
    private ImageView switchAccountImageView;

    private View emptylayout;
    private ListView roleListView;
    private ProgressBar mContentProgressBar;
    private ImageView avatarImageView;
    private WebView contentWebview;//The webview to load the content.
    private LinearLayout mineContentLayout;//My's main content.
    private LinearLayout mineWebLayout;//My's web content.
    private LinearLayout kefuLayout;
    private LinearLayout luntanLayout;

    // Tabs
    private LinearLayout tabChatLayout;
    private LinearLayout tabMineLayout;
    private LinearLayout tabFuliLayout;
    private LinearLayout tabShequLayout;


    /**
     * Null until getMyInfo succeeds; the copy-UID branch returns early while it is null, and
     * setData assumes it is already set.
     */
    private UserInfo myInfo;
    private View contentView;
    //The tab layouts.The position is 0-chatLayout,1-mineLayout,2-fuliLayout,3-shequLayout
    private List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
    private BitmapUtils bitmapUtils;
    /**
     * Filled in initView in the same index order as tabLayouts, so invalidateViewsStates(i) loads
     * urllist.get(i). Index 1 is built but never loaded there, because tab 1 shows native content.
     * isOwnPage also treats the hosts of these entries as the SDK's own pages.
     */
    private List<String> urllist = new ArrayList<String>();

    public FloatDialogBox2(@NonNull Activity context){
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are resolved by resource name at runtime through ViewUtil, not
        // through compiled R constants.
        int resource=ViewUtil.getLayoutRs(activity,"fjd_activity_float");
        contentView= LayoutInflater.from(getContext()).inflate(resource,null);
        setContentView(contentView);
        // Must follow setContentView, because findView searches contentView, which is only set
        // above.
        initView();
    }
    /**
     * Looks a view up inside the inflated contentView by its id name; the return type is whatever
     * the caller assigns it to. Valid only after onCreate has assigned contentView.
     */
    public <T extends android.view.View> T findView(String viewId) {
        return ViewUtil.getView(contentView, ViewUtil.getIdRs(activity, viewId));
    }

    public void initView() {
        emptylayout = findView("float_emptylayout");
        emptylayout.setOnClickListener(this);

        logoutTextView = findView("float_mine_logout");
        logoutTextView.setOnClickListener(this);
        nameTextView = findView("float_mine_name");
        uidTextView =  findView("float_mine_uid");
        userPrivateTextView = findView("float_user_pri");
        userPrivateTextView.setOnClickListener(this);

        childPrivateTextView = findView("float_child_pri");
        childPrivateTextView.setOnClickListener(this);

        privacyTextView = findView("float_pir_pri");
        privacyTextView.setOnClickListener(this);
        zhuxiaoTextView = findView("float_zhuxiao");
        zhuxiaoTextView.setOnClickListener(this);
        avatarImageView = findView("float_mine_avatar");
        switchAccountImageView = findView("float_mine_swichAccount");
        switchAccountImageView.setOnClickListener(this);

        copyUidImageView = findView("float_mine_uidcopy");
        copyUidImageView.setOnClickListener(this);

        kefuLayout = findView("float_mine_kefuLayout");
        kefuLayout.setOnClickListener(this);
        luntanLayout = findView("float_mine_fuliLayout");
        luntanLayout.setOnClickListener(this);

        roleListView = findView("float_role_list");

        tabChatLayout = findView("float_tab_chat");
        // A tab is visible only when its stored flag is exactly 1; any other value, including 0,
        // hides it.
        tabChatLayout.setVisibility(DataStorage.getShowChat(activity)==1?View.VISIBLE:View.GONE);
        tabMineLayout =  findView("float_tab_mine");
        tabMineLayout.setVisibility(DataStorage.getShowMine(activity)==1?View.VISIBLE:View.GONE);
        tabFuliLayout = findView("float_tab_fuli");tabFuliLayout.setVisibility(DataStorage.getShowGift(activity)==1?View.VISIBLE:View.GONE);
        tabShequLayout =  findView("float_tab_shequ");tabShequLayout.setVisibility(DataStorage.getShowCircle(activity)==1?View.VISIBLE:View.GONE);
        mContentProgressBar = findView("activity_extendsionbar_content_progressbar");

        tabChatLayout.setOnClickListener(this);
        tabMineLayout.setOnClickListener(this);
        tabFuliLayout.setOnClickListener(this);
        tabShequLayout.setOnClickListener(this);

        // The order of these adds fixes the tab indices 0 to 3 that onClick passes to
        // invalidateViewsStates and that urllist mirrors. Reordering them would change which page
        // each tab opens.
        tabLayouts.add(tabChatLayout);
        tabLayouts.add(tabMineLayout);
        tabLayouts.add(tabFuliLayout);
        tabLayouts.add(tabShequLayout);

        mineContentLayout = findView("float_minecontent_layout");
        mineWebLayout = findView("float_webview_layout");
        contentWebview = findView("float_webview");
        // Caching is off, so every tab switch fetches its page fresh. JavaScript must stay enabled
        // for pages to reach the H5Game methods, and DOM storage lets those pages keep local
        // state.
        WebSettings webSettings = contentWebview.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        contentWebview.setWebChromeClient(new ExtensionBarWebChromeClient());
        contentWebview.setWebViewClient(new ExtensionBarWebViewClient());
        // Pages call AndroidJavaScriptInterface methods as H5Game.methodName; only methods
        // annotated with @JavascriptInterface are reachable from script.
        contentWebview.addJavascriptInterface(new AndroidJavaScriptInterface(), "H5Game");
        // Asynchronous: the panel can already be on screen while this request runs, so the profile
        // area stays empty until success. A failure only toasts the returned error text and leaves
        // myInfo null.
        PayRequestApi.getMyInfo(new IRequestListener<UserInfo>() {
            @Override
            public void success(UserInfo data) {
                LogUtil.debugLog(data.getHeadpic()+"d"+data.getNickname());
                myInfo=data;
                setData();
            }

            @Override
            public void failed(int code, String error) {
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
            }
        });
        // With no game role recorded in the session, an empty RoleInfo is used so the shared query
        // string can still be built.
        RoleInfo roleInfo = SdkSession.getInstance().getGameInfo();
        if (roleInfo == null) {
            roleInfo = new RoleInfo();
        }
        // Shared query appended to all four tab URLs. Token, app_id and box_appid are inserted as
        // they are, while the four role fields pass through Uri.encode; for example, a server name
        // "S 1" becomes server_name=S%201.
        String appendString = "?token=" + SdkSession.getInstance().getToken() + "&app_id=" + SdkSession.getInstance().getAppId() + "&server_name=" + Uri.encode(roleInfo.serverName) + "&server_id=" + Uri.encode(roleInfo.serverID)
                + "&role_id=" + Uri.encode(roleInfo.roleId) + "&role_name=" + Uri.encode(roleInfo.roleName) + "&os=android&box_appid=" + SdkSession.getInstance().getBoxAppid();
        urllist.add("https://h5.portal.example/2026sdk/#/chat" + appendString);
        urllist.add("https://sdk.account.example/my.html" + appendString);
        urllist.add("https://h5.portal.example/2026sdk/#/signin" + appendString);
        urllist.add("https://h5.portal.example/2026sdk/#/bbs" + appendString);
        // Selects the first tab whose flag is 1, checking in index order 0 to 3. If all four flags
        // are off, no tab is selected and nothing loads into the WebView.
        if (DataStorage.getShowChat(activity) == 1) {
            invalidateViewsStates(0);
        } else if (DataStorage.getShowMine(activity) == 1) {
            invalidateViewsStates(1);
        } else if (DataStorage.getShowGift(activity) == 1) {
            invalidateViewsStates(2);
        } else if (DataStorage.getShowCircle(activity) == 1) {
            invalidateViewsStates(3);
        }



    }
    /**
     * Runs from the getMyInfo success callback. BitmapUtils is created once and reused on later
     * calls. The avatar is only loaded when a headpic URL is present, so an empty one keeps the
     * layout's default image. A null role list still gives an empty list, because the adapter's
     * getCount returns 0.
     */
    private void setData(){
        if(bitmapUtils==null){
            bitmapUtils=new BitmapUtils(activity);
        }
        if (!TextUtils.isEmpty(myInfo.getHeadpic())) {
            bitmapUtils.display(avatarImageView, myInfo.getHeadpic());
        }
        nameTextView.setText(myInfo.getNickname());
        uidTextView.setText("UID："+myInfo.getUid());
        roleListView.setAdapter(new TypeAdapter(myInfo.getRole_list()));
    }
    private int getIdForViewUtil(String resName){
        return ViewUtil.getIdRs(activity,resName);
    }
    /**
     * Marks exactly the tab at position as selected and the other three as not selected, then
     * switches the content. Position 1 shows the native profile and loads about:blank, so the
     * previous page no longer shows. Any other position shows the web layout and loads
     * urllist.get(position). Position must be within 0 to 3, because urllist holds four entries
     * and get throws outside that range.
     */
    void invalidateViewsStates(int position){
        if(tabLayouts != null){
            int size = tabLayouts.size();
            for(int i=0;i<size;i++){
                if(position == i){
                    tabLayouts.get(i).setSelected(true);
                }else{
                    tabLayouts.get(i).setSelected(false);
                }
            }
        }
        if(position==1){
            mineContentLayout.setVisibility(View.VISIBLE);
            mineWebLayout.setVisibility(View.GONE);
            contentWebview.loadUrl("about:blank");
        }else{
            mineContentLayout.setVisibility(View.GONE);
            mineWebLayout.setVisibility(View.VISIBLE);
            contentWebview.loadUrl(urllist.get(position));
        }
    }
    @Override
    public void onClick(View v) {

        // Views are matched by identity against the fields initView assigned, so every view
        // registered with this listener needs a branch here; a view with no matching branch does
        // nothing.
        if(v==tabChatLayout){
            invalidateViewsStates(0);
        }else if(v == tabMineLayout){//My
            invalidateViewsStates(1);
        }else if(v == tabFuliLayout){
            invalidateViewsStates(2);

        }else if(v == tabShequLayout){
            invalidateViewsStates(3);
        }else if(v==logoutTextView||v==switchAccountImageView){
            FjdSdk.switchAccount(FjdSdk.getAct());
            this.dismiss();
        }else if(v == copyUidImageView){
            if (myInfo == null) {//the user info has not arrived
                return;
            }
            // Copies the raw uid, without the "UID：" prefix shown in the label, as plain text to
            // the primary clip and confirms with a toast.
            ClipboardManager myClipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String text = myInfo.getUid();
            ClipData myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(activity, "复制成功", Toast.LENGTH_SHORT).show();
        }else if(v==userPrivateTextView){
            // An empty or missing agreement URL in the session shows a toast instead of opening a
            // page.
            String url=SdkSession.getInstance().getUserDoc();
            if(!TextUtils.isEmpty(url)){
                ProxyWebActivity.openWebView(activity,url,null);
            }else{
                Toast.makeText(activity,"还未配置用户协议",Toast.LENGTH_SHORT).show();
            }

        }else if(v==childPrivateTextView){
            // Returns early whenever ClickUtil.isOnceClick reports false, so such a tap opens
            // nothing.
            if (!ClickUtil.isOnceClick()) {
                return;
            }
            String url = SdkSession.getInstance().getChildDoc();
            if (!TextUtils.isEmpty(url)) {
                ProxyWebActivity.openWebView(activity, url);
            } else {
                Toast.makeText(activity, "还未配置儿童隐私协议", Toast.LENGTH_SHORT).show();
            }
        }else if(v==privacyTextView){
            if (!ClickUtil.isOnceClick()) {
                return;
            }
            String url=SdkSession.getInstance().getPrivateDoc();
            if(!TextUtils.isEmpty(url)){
                ProxyWebActivity.openWebView(activity,url);
            }else{
                Toast.makeText(activity,"还未配置隐私协议",Toast.LENGTH_SHORT).show();
            }

        }else if(v==zhuxiaoTextView){
            LogoffDialog logoffDialog=new LogoffDialog(activity,null);
            logoffDialog.showDialog();
        }else if(v==kefuLayout){
            ZaixianKefuDialog zaixianKefuDialog=new ZaixianKefuDialog(activity);
            zaixianKefuDialog.showDialog();
        } else if (v==emptylayout){
            dismiss();
        } else if (v==luntanLayout){
            // If the box app is installed, it is opened through a deep link that carries the box
            // app id and uses the custom action. Otherwise PayRequestApi.uploadDownload is called,
            // and the box URL from the session opens with ACTION_VIEW.
            if (ThirdLoginUtil.isAppInstalled(activity)){
                Intent intent = new Intent();
                intent.setData(Uri.parse("xinshoucun://box-api.apphub.example/applink/game_arts?id="+ SdkSession.getInstance().getBoxAppid()));
                intent.setAction("com.mellevia.box.deeplink");
                activity.startActivity(intent);
            }else {
                PayRequestApi.uploadDownload();
                Uri uri = Uri.parse(SdkSession.getInstance().getBoxUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                activity.startActivity(intent);
            }

        }
    }
    //用于上传图片到手机文件
    public static final int CHOOSER_REQUEST = 51;
    /**
     * Static so that the static onChooserResult can reach it from the activity. It holds one
     * pending page callback at a time, and a second chooser opened before a result arrives
     * replaces the first.
     */
    private static ValueCallback<Uri []> uploadFiles = null;

    /**
     * Gives the chosen files to the page that asked for them, once; null when cancelled.
     */
    public static void onChooserResult(int resultCode, Intent data) {
        // With no pending request, a stray or repeated result is ignored.
        if (uploadFiles == null) {
            return;
        }
        Uri[] files = null;
        // A multi-select result arrives in ClipData and a single pick in getData. Cancelling or
        // returning no data sends null, which WebView reads as a cancelled choice. For example,
        // picking three files produces a Uri array of length 3.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                files = new Uri[clip.getItemCount()];
                for (int i = 0; i < files.length; i++) {
                    files[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                files = new Uri[]{data.getData()};
            }
        }
        uploadFiles.onReceiveValue(files);
        // Cleared after delivery so that each page callback is invoked only once.
        uploadFiles = null;
    }
    private class ExtensionBarWebChromeClient extends WebChromeClient{
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // The callback is stored before the chooser starts. Returning true tells WebView that
            // the app will answer through that callback later.
            uploadFiles = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            i.setType("*/*");
            String[] mimeTypes = {"image/*", "audio/*", "video/*", "*/*"};
            i.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(Intent.createChooser(i,"Image Chooser"),CHOOSER_REQUEST);
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(mContentProgressBar!=null){
                // At 100 the bar hides. Below 100 it is shown again if it was hidden and then set
                // to the new value, so each new page load brings it back.
                if (newProgress == 100) {
                    mContentProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if(mContentProgressBar.getVisibility() != View.VISIBLE){
                        mContentProgressBar.setVisibility(View.VISIBLE);
                    }
                    mContentProgressBar.setProgress(newProgress);//设置进度值
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    private class ExtensionBarWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截 url 跳转,在里边添加点击链接跳转或者操作
            LogUtil.debugLog("shouldOverrideUrlLoading ---->url: " + hideQuery(url));
            // Only the SDK's own pages load beside the H5Game bridge; other sites open in the browser.
            if (!isOwnPage(url)) {
                // Links outside the SDK's own pages go to viewWebUrl, which drops anything that is
                // not http or https.
                new AndroidJavaScriptInterface().viewWebUrl(url);
            } else if (contentWebview != null) {
                contentWebview.loadUrl(url);
            }
            // Always true, so WebView never follows a link by itself; SDK pages are loaded again
            // explicitly through loadUrl.
            return true;
        }

        /**
         * A URL counts as the SDK's own page when its scheme is https and its host matches,
         * ignoring case, the host of any tab URL; path and query are not checked. For example, an
         * https link on the chat tab's host passes, while an http link to the same host fails.
         */
        private boolean isOwnPage(String url) {
            Uri uri = Uri.parse(url);
            for (String page : urllist) {
                if ("https".equalsIgnoreCase(uri.getScheme()) && Uri.parse(page).getHost().equalsIgnoreCase(uri.getHost())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //页面加载完后的回调，同样可以做一些事
            LogUtil.debugLog("onPageFinished ----> url: " + hideQuery(url));
        }

        // The query carries the session token, so it is kept out of the log.
        private String hideQuery(String url) {
            if (url == null) {
                return null;
            }
            // Cuts at the first '?', so "a/b?token=x" becomes "a/b", and a URL without '?' is
            // returned unchanged.
            int index = url.indexOf("?");
            return index < 0 ? url : url.substring(0, index);
        }
    }

    /**
     * Every method follows one pattern. If the box app is installed, a deep link is opened whose
     * path names the target and whose query is the box app id followed by the page URL's own
     * query, taken from getinfo. Otherwise uploadDownload is called and the URL opens externally
     * through viewWebUrl. WebView calls these methods on its own background thread, not the UI
     * thread.
     */
    private class AndroidJavaScriptInterface {

        // shequ

        @JavascriptInterface
        public void openAppLuntan(String url) {
            LogUtil.debugLog("h5:" + url);
            if (ThirdLoginUtil.isAppInstalled(activity)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("xinshoucun://box-api.apphub.example/applink/game_arts?id=" + SdkSession.getInstance().getBoxAppid()+getinfo(url)));
                intent.setAction("com.mellevia.box.deeplink");
                activity.startActivity(intent);
            } else {
                PayRequestApi.uploadDownload();
                viewWebUrl(url);
            }
        }

        /**
         * Only http and https reach ACTION_VIEW with CATEGORY_BROWSABLE. Other schemes, and a URL
         * with no scheme, where getScheme returns null, are logged and dropped.
         */
        private void viewWebUrl(String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                LogUtil.debugLog("h5:unsupported scheme:" + scheme);
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            activity.startActivity(intent);
        }

        /**
         * Returns everything after the first '?' with a leading '&', so it can be appended to a
         * deep link that already carries ?id=. For example, "p?a=1&b=2" gives "&a=1&b=2", and a
         * URL without '?' gives an empty string.
         */
        private String getinfo(String url){
            if(url.contains("?")){
                String text=url.substring(url.indexOf("?") + 1);
                text="&"+text;
                LogUtil.debugLog("h5:paragra:" + text);
                return text;
            }else{
                return "";
            }
        }

        @JavascriptInterface
        public void openAppSign(String url) {
            LogUtil.debugLog("h5:" + url);
            if (ThirdLoginUtil.isAppInstalled(activity)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("xinshoucun://box-api.apphub.example/applink/game_sign?id=" + SdkSession.getInstance().getBoxAppid()+getinfo(url)));
                intent.setAction("com.mellevia.box.deeplink");
                activity.startActivity(intent);
            } else {
                PayRequestApi.uploadDownload();
                viewWebUrl(url);
            }

        }

        @JavascriptInterface
        public void openAppGift(String url) {
            LogUtil.debugLog("h5:" + url);
            if (ThirdLoginUtil.isAppInstalled(activity)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("xinshoucun://box-api.apphub.example/applink/game_gift?id=" + SdkSession.getInstance().getBoxAppid()+getinfo(url)));
                intent.setAction("com.mellevia.box.deeplink");
                activity.startActivity(intent);
            } else {
                PayRequestApi.uploadDownload();
                viewWebUrl(url);
            }

        }

        @JavascriptInterface
        public void openArtInfo(String url) {
            LogUtil.debugLog("h5:" + url);
            if (ThirdLoginUtil.isAppInstalled(activity)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("xinshoucun://box-api.apphub.example/applink/article_info?id=" + SdkSession.getInstance().getBoxAppid()+getinfo(url)));
                intent.setAction("com.mellevia.box.deeplink");
                activity.startActivity(intent);
            } else {
                PayRequestApi.uploadDownload();
                viewWebUrl(url);
            }

        }

        /**
         * The two-argument overload inserts content_id with the id as given, before the page URL's
         * own query.
         */
        @JavascriptInterface
        public void openArtInfo(String id, String url) {
            LogUtil.debugLog("h5:id:" + id + ".." + url);
            if (ThirdLoginUtil.isAppInstalled(activity)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("xinshoucun://box-api.apphub.example/applink/article_info?id=" + SdkSession.getInstance().getBoxAppid() + "&content_id=" + id+getinfo(url)));
                intent.setAction("com.mellevia.box.deeplink");
                activity.startActivity(intent);
            } else {
                PayRequestApi.uploadDownload();
                viewWebUrl(url);
            }

        }

        @JavascriptInterface
        public void openAppMessage(String url) {
            LogUtil.debugLog("h5:" + url);
            Log.d("test", "changePwdCall");
            if (ThirdLoginUtil.isAppInstalled(activity)) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("xinshoucun://box-api.apphub.example/applink/game_info?id=" + SdkSession.getInstance().getBoxAppid()+getinfo(url)));
                intent.setAction("com.mellevia.box.deeplink");
                activity.startActivity(intent);
            } else {
                PayRequestApi.uploadDownload();
                viewWebUrl(url);
            }

        }
    }
    /**
     * Row adapter for the role list. A null list shows as empty because getCount returns 0, and
     * ListView asks for no rows when the count is 0.
     */
    class TypeAdapter extends BaseAdapter {
        List<UserRoleInfo> roleInfos;

        public TypeAdapter(List<UserRoleInfo> role) {
            this.roleInfos = role;
        }

        @Override
        public int getCount() {
            return roleInfos == null ? 0 : roleInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return roleInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            // A new row inflates the item layout and looks up its three TextViews once, keeping
            // them in the view's tag. Recycled rows reuse that holder and only have their text
            // replaced.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity, "fjd_box_roleinfo_item_box"), null);
                viewHolder.server = ViewUtil.getView(convertView, getIdForViewUtil("fjd_role_server"));
                viewHolder.name = ViewUtil.getView(convertView, getIdForViewUtil("fjd_role_name"));
                viewHolder.level = ViewUtil.getView(convertView, getIdForViewUtil("fjd_role_level"));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            UserRoleInfo info = roleInfos.get(position);
            viewHolder.name.setText(info.getRole_name());
            viewHolder.server.setText(info.getServer_name());
            viewHolder.level.setText(info.getLevel());
            return convertView;
        }

        class ViewHolder {
            TextView server;
            TextView name;
            TextView level;
        }
    }
}
