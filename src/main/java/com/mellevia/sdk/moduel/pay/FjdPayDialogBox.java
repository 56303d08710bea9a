/*
 * Shows a payment-method picker dialog, asks the server for an order in the chosen method, opens
 * the pay page in a web view, then queries the order's status and reports purchases to analytics
 * SDKs before telling the game through PayCtrl. The constructor builds the method list. show()
 * inflates and wires the views, and a submit click runs getOrder, confirm, getSdkOrder and
 * payOrder in turn. The web activity later runs checkOrder, which may start delayCheck.
 * selecteditem, payType and trade_id carry state between these steps, and show() must run before
 * any click handler can fire.
 */
package com.mellevia.sdk.moduel.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.game.GameReportHelper;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;
import com.mellevia.sdk.api.FjdSdk;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.web.ProxyWebActivity;
import com.mellevia.sdk.utils.ClickUtil;
import com.mellevia.adsdk.network.LogUtil;
import com.mellevia.sdk.utils.ViewUtil;
import com.mellevia.sdk.widget.CWToast;
import com.mellevia.sdk.widget.ListViewForScrollView;
import com.mellevia.sdk.widget.LoadingDialog;
import com.qq.gdt.action.GDTAction;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapPurchasedEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FjdPayDialogBox implements View.OnClickListener {
    private Activity activity;
    private GameMoneyInfo info;
    private AlertDialog dialog;
    private ImageView close;
    private TextView tvUid;
    private TextView tvMoney;

    private Button submit;
    private ListViewForScrollView listView;
    private List<PayTypeInfo> payTypeInfoList;
    /**
     * Index into payTypeInfoList, written by both the list rows and the four fixed layouts; it
     * starts at 0, so submitting without a pick uses the first entry (type 1).
     */
    private int selecteditem = 0;
    private boolean isLandscape;
    /**
     * Server order number of the current payment, set in payOrder and read by checkOrder and the
     * purchase reports, which run after the web page hands control back.
     */
    private String trade_id;

    /**
     * The method list is built here rather than in show(), so TypeAdapter and getOrder can index
     * it as soon as the views exist.
     */
    public FjdPayDialogBox(Activity activity, GameMoneyInfo info) {
        this.activity = activity;
        this.info = info;

        paySort();
    }

    private class PayTypeInfo {
        int type;
        int iconRes;
        String name;
    }

    /**
     * Positions 0 to 3 hold types 1 to 4, the same indices onClick assigns to selecteditem, so
     * index i always maps to type i+1; for example, position 2 is type 3, WeChat Pay, which
     * payOrder opens with openWebView.
     */
    private void paySort() {
        payTypeInfoList = new ArrayList<>();
        PayTypeInfo info = new PayTypeInfo();
        info.type = 1;
        info.iconRes = ViewUtil.getDrawableRs(activity, "fjd_icon_pay_alipay_box");
        info.name = "支付宝";
        payTypeInfoList.add(info);

        info = new PayTypeInfo();
        info.type = 2;
        info.iconRes = ViewUtil.getDrawableRs(activity, "fjd_icon_pay_alipay_code_box");
        info.name = "支付宝扫码支付";
        payTypeInfoList.add(info);

        info = new PayTypeInfo();
        info.type = 3;
        info.iconRes = ViewUtil.getDrawableRs(activity, "fjd_icon_pay_wechart_box");
        info.name = "微信支付";
        payTypeInfoList.add(info);

        info = new PayTypeInfo();
        info.type = 4;
        info.iconRes = ViewUtil.getDrawableRs(activity, "fjd_icon_pay_wechart_code_box");
        info.name = "微信扫码支付";
        payTypeInfoList.add(info);
    }


    public void show() {
        // The dialog style is looked up by resource name through ViewUtil rather than an R
        // constant.
        dialog = new AlertDialog.Builder(activity, ViewUtil.getStyleRs(activity, "ch_base_style")).create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // The layout is inflated and set only after dialog.show(), because AlertDialog installs
        // its own layout when first shown and would replace a content view set earlier.
        String layoutId = "fjd_dialog_pay_total_box";
        View view = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity, layoutId), null);
        // With both cancel paths off, Back and outside taps do nothing, so the close button is the
        // only way out and it always reports the cancellation to PayCtrl.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // initView must run before setOnClick, because setOnClick uses the submit and close views
        // that initView looks up.
        initView(view);
        setOnClick();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private LinearLayout alipayLayout;
    private LinearLayout alipayCodeLayout;
    private LinearLayout wechatLayout;
    private LinearLayout wechatCodeLayout;
    private ImageView alipaySelect;
    private ImageView alipayCodeSelect;
    private ImageView wechatSelect;
    private ImageView wechatCodeSelect;

    private void initView(View view) {
        close = ViewUtil.getView(view, getIdForViewUtil("ch_dialog_info_goback"));
        tvUid = ViewUtil.getView(view, getIdForViewUtil("fjd_pay_uid"));
        tvMoney = ViewUtil.getView(view, getIdForViewUtil("fjd_pay_amount"));
        submit = ViewUtil.getView(view, getIdForViewUtil("ch_dialog_bound_btn_ok"));
        listView = ViewUtil.getView(view, getIdForViewUtil("fjd_pay_item"));
        listView.setAdapter(new FjdPayDialogBox.TypeAdapter());
        // The stored amount is divided by 100 and shown with two decimals, so a money of 1999
        // displays as "19.99".
        setMoneyValue(String.format("%.2f", info.money / 100.0));
        SdkSession session = SdkSession.getInstance();
        tvUid.setText("UID：" + session.getCurrentUserId());
        alipayLayout = ViewUtil.getView(view, getIdForViewUtil("pay_alipay"));
        alipayCodeLayout = ViewUtil.getView(view, getIdForViewUtil("pay_alipay_code"));
        wechatLayout = ViewUtil.getView(view, getIdForViewUtil("pay_wechat"));
        wechatCodeLayout = ViewUtil.getView(view, getIdForViewUtil("pay_wechat_code"));
        alipaySelect = ViewUtil.getView(view, getIdForViewUtil("pay_alipay_select"));
        alipayCodeSelect = ViewUtil.getView(view, getIdForViewUtil("pay_alipaycode_select"));
        wechatSelect = ViewUtil.getView(view, getIdForViewUtil("pay_wechat_select"));
        wechatCodeSelect = ViewUtil.getView(view, getIdForViewUtil("pay_wechatcode_select"));


        // All four layouts share this object as listener; onClick tells them apart by comparing
        // view identity.
        alipayLayout.setOnClickListener(this);
        alipayCodeLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCodeLayout.setOnClickListener(this);


    }

    private void setOnClick() {
        submit.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    // 充值金额
    private void setMoneyValue(String money) {
        tvMoney.setText(money);
    }

    private int payType;

    /**
     * 获取订单
     */
    private void getOrder() {
        // Maps the selected index to its pay type and stores it as the last-used type before the
        // order request starts.
        payType = payTypeInfoList.get(selecteditem).type;
        DataStorage.saveLastPayType(activity, payType);
        confirm();
    }

    @Override
    public void onClick(View v) {
        if (v == submit) {
            // The button is disabled before the ClickUtil guard, so a click rejected as repeated
            // still leaves it disabled.
            submit.setEnabled(false);
            if (ClickUtil.isOnceClick()) {
                getOrder();
            }
        } else if (v == alipayLayout) {
            // Each fixed row sets its index and redraws all four marks directly; it does not call
            // notifyDataSetChanged, so the list rows keep their own marks until they are next
            // redrawn.
            selecteditem = 0;
            //选中模式
            alipaySelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_checked_land"));
            alipayCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            wechatSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            wechatCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
        } else if (v == alipayCodeLayout) {
            selecteditem = 1;
            //选中模式
            alipaySelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            alipayCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_checked_land"));
            wechatSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            wechatCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));

        } else if (v == wechatLayout) {
            selecteditem = 2;
            //选中模式
            alipaySelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            alipayCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            wechatSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_checked_land"));
            wechatCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
        } else if (v == wechatCodeLayout) {
            selecteditem = 3;
            //选中模式
            alipaySelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            alipayCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            wechatSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_unchecked_land"));
            wechatCodeSelect.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_box_pay_item_checked_land"));
        } else if (v == close) {
            // Cancelling dismisses the dialog and reports failure to the game with the message
            // "支付取消".
            dismiss();
            PayCtrl.payResultCallBack("支付取消", false);

        }
    }

    private void confirm() {
        // Uses the payType field set by getOrder, so it must run after getOrder.
        getSdkOrder(payType, info);
    }

    //获取订单号
    private void getSdkOrder(int payType, GameMoneyInfo info) {
        // This local LoadingDialog shadows the dialog field; it is dismissed in both callbacks
        // before anything else happens.
        LoadingDialog dialog = new LoadingDialog(activity, "正在生成订单号");
        dialog.show();
        PayRequestApi.getOrder(payType, info, new IRequestListener<OrderInfo>() {
            @Override
            public void success(OrderInfo result) {
                dialog.dismiss();
                // A missing result or empty sdkOrder ends the flow with a toast only; PayCtrl is
                // not called on this path, and the pay dialog stays on screen.
                if (result == null || TextUtils.isEmpty(result.sdkOrder)) {
                    CWToast.show(activity, "支付失败：获取结果错误");
                    return;
                }
                payOrder(payType, result);
            }

            @Override
            public void failed(int code, String errorMsg) {
                dialog.dismiss();
                // Request failures show the server's error message and do not call PayCtrl either.
                CWToast.show(activity, errorMsg);
            }
        });
    }

    /**
     * Returns true when any installed activity resolves a VIEW intent for the alipays scheme URI;
     * it asks the system to resolve the intent instead of scanning packages.
     */
    public boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Scans every installed package and returns true on the first exact name match; it returns
     * false when the list is null or has no match.
     */
    private boolean isWxInstalled(Context context) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packageInfo = pManager.getInstalledPackages(0);
        if (packageInfo != null) {
            for (int i = 0; i < packageInfo.size(); i++) {
                String pn = packageInfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The OrderInfo parameter shadows the GameMoneyInfo field here, so info.payUrl and
     * info.sdkOrder come from the server reply.
     */
    private void payOrder(int payType, OrderInfo info) {
        //记录订单号
        trade_id = info.sdkOrder;
        // The stored id is what checkOrder compares against trade_id to report a successful
        // purchase only once.
        DataStorage.saveOrderId(activity, trade_id);

        // Payschannel 1 支付宝 2 支付宝二维码 3 微信 4 微信二维码
        if (payType == 1) {
            // The Runnable is handed to ProxyWebActivity, which decides when checkOrder runs; this
            // method only opens the page.
            ProxyWebActivity.openWebView(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            });
            // The pay dialog is hidden, not dismissed, once the page is open, and none of the code
            // here shows it again.
            dialog.hide();

        } else if (payType == 3) {
            ProxyWebActivity.openWebView(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            });
            dialog.hide();
        } else if (payType == 2) {
            // Type 2 is the only type that opens the page through openWebViewIsAlipayCode.
            ProxyWebActivity.openWebViewIsAlipayCode(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            });
            dialog.hide();
        } else {
            ProxyWebActivity.openWebView(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            });
            dialog.hide();
        }
    }


    // 三分钟后再次查询订单，支付成功则补发上报
    private void delayCheck(String tradeid) {
        // The wait runs on a new thread so the 180000 ms sleep (three minutes) does not block the
        // caller; an interrupt is caught and logged, and the status query still runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                {
                    try {
                        LogUtil.debugLog("startSleep");
                        Thread.sleep(180000);
                        LogUtil.debugLog("endSleep");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                PayRequestApi.checkOrder(tradeid, new IRequestListener<OrderInfo>() {
                    @Override
                    public void success(OrderInfo data) {
                        // Only status 1 reports anything. Any other status, or a request failure,
                        // ends silently: checkOrder has already told the game of this order.
                        if (data.payStatus == 1) {
                            // At most one of these two reports is sent, and the channel bit 0x10
                            // branch wins over TapTap; each needs amount_notify > 0.
                            if (data.amount_notify > 0 && (SdkSession.getInstance().getChannelInfo().getChannelID() & (0x10)) == 16) {
                                GameReportHelper.onEventPurchase(null,
                                        null,
                                        null,
                                        1,
                                        "alipay",
                                        null,
                                        true,
                                        data.amount_notify == 0 ? 1 : data.amount_notify / 100);
                                LogUtil.debugLog("upload success");
                            } else if (data.amount_notify > 0 && FjdSdk.isIsTapInited()) {
                                JSONObject properties = new JSONObject();
                                try {
                                    properties.put("virtual_currency_amount", data.amount_notify);
                                    properties.put("#sub_payment", "QRCode");
                                    // Here info is the GameMoneyInfo field, because the callback's
                                    // parameter is named data.
                                    properties.put("#product_sku", info.productId);
                                    properties.put("key1", "value1");
                                    properties.put("key2", "value2");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // trade_id is the field at the moment the query answers, while the
                                // query itself used the tradeid argument captured when the thread
                                // started.
                                TapTapPurchasedEvent purchased = new TapTapPurchasedEvent(trade_id,
                                        info.productName,
                                        data.amount_notify,
                                        "CNY",
                                        "支付宝",
                                        properties);
                                TapTapEvent.logPurchasedEvent(purchased);
                            }

                            // The data-link report runs for status 1 whether or not either
                            // purchase report above was sent.
                            if (FjdSdk.isDoyinDeep(activity)) {
                                Log.d("douyindeep", "支付");
                                GBCommonSDK.getService(IDataLinkService.class).onPay(
                                        SdkSession.getInstance().getCurrentUserId(),
                                        info.roleId,
                                        tradeid,
                                        data.amount_notify,
                                        info.productId,
                                        info.productName,
                                        info.productName);
                            }
                        }
                    }

                    @Override
                    public void failed(int code, String error) {
                    }
                });
            }
        }).start();
    }


    private void checkOrder() {
        try {
            // Waits 500 ms on the calling thread before querying, so the server has a moment to
            // record the payment.
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PayRequestApi.checkOrder(trade_id, new IRequestListener<OrderInfo>() {
            @Override
            public void success(OrderInfo data) {
                // Any status other than 1 is reported to the game as a failure carrying the
                // status, and the method then returns without any success reports.
                if (data.payStatus != 1) {
                    PayCtrl.payResultCallBack("payStatuc=" + data.payStatus, false);
                    // For channels with bit 0x10 set and a positive notify amount, a second query
                    // is scheduled three minutes later to send the purchase report if the order
                    // has since succeeded.
                    if (data.amount_notify > 0 && (SdkSession.getInstance().getChannelInfo().getChannelID() & (0x10)) == 16) {
                        delayCheck(trade_id);
                    }
                    return;
                }

                // Channels with bit 32 set get a GDT PURCHASE action; its value is the requested
                // money cast to int, not the server's amount_notify.
                if ((SdkSession.getInstance().getChannelInfo().getChannelID() & (32)) == 32) {
                    try {
                        JSONObject actionParam = new JSONObject();
                        actionParam.put("value", (int) info.money);
                        actionParam.put("channel", "yyb");
                        GDTAction.logAction("PURCHASE", actionParam);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (FjdSdk.isDoyinDeep(activity)) {
                    Log.d("douyindeep", "支付");
                    GBCommonSDK.getService(IDataLinkService.class).onPay(
                            SdkSession.getInstance().getCurrentUserId(),
                            info.roleId,
                            trade_id,
                            data.amount_notify,
                            info.productId,
                            info.productName,
                            info.productName);
                }


                // The report is sent only while the order id stored by payOrder still equals
                // trade_id, and then cleared to an empty string, so a second success query for the
                // same order logs "upload already" instead of reporting again.
                if (data.amount_notify > 0 && (SdkSession.getInstance().getChannelInfo().getChannelID() & (0x10)) == 16) {
                    String orderid = DataStorage.readOrderid(activity);
                    if (!TextUtils.isEmpty(orderid) && orderid.equals(trade_id)) {
                        GameReportHelper.onEventPurchase(null,
                                null,
                                null,
                                1,
                                "alipay",
                                null,
                                true,
                                data.amount_notify == 0 ? 1 : data.amount_notify / 100);
                        LogUtil.debugLog("upload success");
                        DataStorage.saveOrderId(activity, "");
                    } else {
                        LogUtil.debugLog("upload already");
                    }

                } else if (data.amount_notify > 0 && FjdSdk.isIsTapInited()) {
                    JSONObject properties = new JSONObject();
                    try {
                        properties.put("virtual_currency_amount", data.amount_notify);
                        properties.put("#sub_payment", "QRCode");
                        properties.put("#product_sku", info.productId);
                        properties.put("key1", "value1");
                        properties.put("key2", "value2");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TapTapPurchasedEvent purchased = new TapTapPurchasedEvent(trade_id,
                            info.productName,
                            data.amount_notify,
                            "CNY",
                            "支付宝",
                            properties);
                    TapTapEvent.logPurchasedEvent(purchased);
                }
                // 充值成功
                PayCtrl.payResultCallBack(trade_id, true);
            }

            @Override
            public void failed(int code, String error) {
                // A failed status query is reported to the game as a failure carrying the
                // request's error text.
                PayCtrl.payResultCallBack(error, false);
            }
        });
    }


    //根据资源名获取控件 id
    private int getIdForViewUtil(String idName) {
        // Resolves a view id from its resource name through ViewUtil, so layouts are found without
        // compiled R ids.
        return ViewUtil.getIdRs(activity, idName);
    }

    /**
     * Draws one row per entry of payTypeInfoList and marks the row whose position equals
     * selecteditem.
     */
    class TypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payTypeInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return payTypeInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the view's tag, so the three child
            // lookups run only when a row is first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(
                        ViewUtil.getLayoutRs(activity, "cw_dialog_pay_item_box"), null);
                viewHolder.icon = ViewUtil.getView(convertView, FjdPayDialogBox.this.getIdForViewUtil("fjd_dialog_pay_icon"));
                viewHolder.selection = ViewUtil.getView(convertView, FjdPayDialogBox.this.getIdForViewUtil("fjd_dialog_pay_check"));
                viewHolder.name = ViewUtil.getView(convertView, FjdPayDialogBox.this.getIdForViewUtil("fjd_dialog_pay_name"));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            PayTypeInfo info = payTypeInfoList.get(position);
            if (selecteditem == position) {
                viewHolder.selection.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_icon_pay_checkbox_check_box"));
            } else {
                viewHolder.selection.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_icon_pay_checkbox_uncheck_box"));
            }
            viewHolder.icon.setImageResource(info.iconRes);
            viewHolder.name.setText(info.name);

            // The listener is set again on every bind, so a recycled row always reports its
            // current position; the click stores that position and redraws the list to move the
            // check mark.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogUtil.debugLog("..setOnClickListener." + position);
                    selecteditem = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            ImageView selection;
            TextView name;
        }
    }
}
