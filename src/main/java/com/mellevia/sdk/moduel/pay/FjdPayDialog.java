/*
 * Payment dialog that turns a GameMoneyInfo into a paid order. The constructor builds the fixed
 * list of four pay types; show builds an AlertDialog, inflates the layout and binds the views.
 * Tapping one of the four pay layouts saves that type, and getSdkOrder then asks the server for an
 * order behind a loading dialog. payOrder stores the trade id and opens the pay URL in
 * ProxyWebActivity, and the page's return runnable calls checkOrder, whose result goes to
 * PayCtrl.payResultCallBack. The fields dialog, payType and trade_id carry state between these
 * steps, so show must run before an order is paid, and payOrder before checkOrder.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.game.GameReportHelper;
import com.mellevia.sdk.http.IRequestListener;
import com.mellevia.sdk.local.DataStorage;
import com.mellevia.sdk.local.SdkSession;
import com.mellevia.sdk.moduel.web.ProxyWebActivity;
import com.mellevia.adsdk.network.LogUtil;
import com.mellevia.sdk.utils.ViewUtil;
import com.mellevia.sdk.widget.CWToast;
import com.mellevia.sdk.widget.LoadingDialog;
import com.qq.gdt.action.GDTAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FjdPayDialog implements View.OnClickListener{

    /**
     * Built anew by each show and null until the first call; dismiss checks for null before
     * closing it.
     */
    private AlertDialog dialog;
    /**
     * Filled once by paySort in the constructor; the adapter maps its positions onto this list.
     */
    private List<PayTypeInfo> payTypeInfoList;
    /**
     * Adapter position of the chosen row, starting at 0; getOrder reads it.
     */
    private int selecteditem=0;
    /**
     * The game's order data; money is in the unit that initView divides by 100 for display.
     */
    private GameMoneyInfo info;
    private Activity activity;
    private boolean isLandscape;
    private TextView productName,tvMoney,tvUid;
    private LinearLayout alipayLayout,wechatLayout,wechatCodeLayout,alipayCodeLayout;
    private ImageView close;
    /**
     * The type in use, 1 to 4 as defined in paySort; onClick and getOrder set it before confirm
     * reads it.
     */
    private int payType;
    /**
     * Order id of the latest order; payOrder sets it and checkOrder sends it.
     */
    private String trade_id;

    /**
     * activity is assigned before paySort because the drawable lookups need it.
     */
    public FjdPayDialog(Activity activity, GameMoneyInfo info) {
        this.activity = activity;
        // Kept by reference and read later by initView, getSdkOrder and checkOrder.
        this.info = info;
        paySort();
    }

    /**
     * Queries the order stored in trade_id, so payOrder must run first. It runs when the payment
     * page returns.
     */
    private void checkOrder (){
        PayRequestApi.checkOrder(trade_id, new IRequestListener<OrderInfo>() {
            @Override
            public void failed(int code, String msg) {
                // A failed status query is reported to the caller as a failed payment with the
                // server's message.
                PayCtrl.payResultCallBack(msg, false);
            }

            @Override
            public void success(OrderInfo orderInfo) {
                if (orderInfo.payStatus == 1){
                    // Only channels whose ID has bit 0x20 set report this purchase. Any exception
                    // is caught so that the success callback below still runs.
                    if((SdkSession.getInstance().getChannelInfo().getChannelID()&0x20)== 32){
                        try{
                            JSONObject value=new JSONObject();
                            // Sends info.money cast to int, in the same unit that the dialog
                            // divides by 100 for display.
                            value.put("value", (int)info.money);
                            value.put("channel", "yyb");
                            GDTAction.logAction("PURCHASE", value);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // This report needs bit 0x10 in the channel ID and a positive amount_notify.
                    // The reported value is amount_notify divided by 100, so 600 becomes 6.
                    if(orderInfo.amount_notify>0 && (SdkSession.getInstance().getChannelInfo().getChannelID()&0x10)== 16){
                        GameReportHelper.onEventPurchase(null, null, null, 1, "alipay", null, true, orderInfo.amount_notify == 0 ? 1 : orderInfo.amount_notify /100);
                    }
                    // On success the trade id is passed back in place of a message.
                    PayCtrl.payResultCallBack(trade_id, true);
                }else {
                    // Any payStatus other than 1 counts as a failure, and the status is carried in
                    // the message.
                    PayCtrl.payResultCallBack("payStatuc="+orderInfo.payStatus, false);
                }
            }
        });
    }

    /**
     * Reads the payType field, so callers must set it first; onClick and getOrder both do.
     */
    private void confirm() {
        getSdkOrder(payType,info);
    }

    /**
     * Resolves a view id from its resource name through ViewUtil; every view lookup in this class
     * goes through it.
     */
    private int getIdForViewUtil(String key){
        return ViewUtil.getIdRs(activity, key);
    }


    /**
     * Pays with the adapter's selected row instead of a tapped layout, saving the type the same
     * way onClick does.
     */
    private void getOrder() {
        // Takes the adapter's current selection. It defaults to position 0, which is type 1.
        payType=payTypeInfoList.get(selecteditem).type;
        DataStorage.saveLastPayType(activity,payType);
        confirm();
    }

    /**
     * The loading dialog is closed on both paths before any toast. A null order or empty sdkOrder
     * stops here without opening a payment page.
     */
    private void getSdkOrder(int type, GameMoneyInfo info) {

        // This local name hides the dialog field, so the callbacks close only the loading dialog
        // and leave the pay dialog as it is.
        final LoadingDialog dialog = new LoadingDialog(activity,"正在生成订单号");
        dialog.show();
        // On failure no payment page opens and the pay dialog stays shown, so the user can pick a
        // type again.
        PayRequestApi.getOrder(type, info, new IRequestListener<OrderInfo>() {
            @Override
            public void failed(int status, String msg) {
                dialog.dismiss();
                CWToast.show(activity, msg);
            }


            @Override
            public void success(OrderInfo orderInfo) {
                dialog.dismiss();
                if (orderInfo == null || TextUtils.isEmpty(orderInfo.sdkOrder)) {
                    CWToast.show(activity, "支付失败：获取结果错误");
                    return;
                }
                // type comes from the method argument, not the field, so a later tap cannot change
                // which page opens for this order.
                payOrder(type,orderInfo);
            }
        });
    }

    /**
     * Finds every view by resource name in rootView; all four pay layouts share this class's
     * onClick.
     */
    private void initView(View rootView) {

        close = ViewUtil.getView(rootView, getIdForViewUtil("ch_dialog_info_goback"));
        tvUid = ViewUtil.getView(rootView,getIdForViewUtil("fjd_pay_uid"));
        tvMoney = ViewUtil.getView(rootView,getIdForViewUtil("fjd_pay_amount"));
        productName=ViewUtil.getView(rootView,getIdForViewUtil("fjd_pay_product"));
        productName.setText(info.productName);

        alipayLayout = ViewUtil.getView(rootView, getIdForViewUtil("pay_alipay_layout"));
        alipayLayout.setOnClickListener(this);

        alipayCodeLayout = ViewUtil.getView(rootView, getIdForViewUtil("pay_alipay_code_layout"));
        alipayCodeLayout.setOnClickListener(this);

        wechatLayout = ViewUtil.getView(rootView, getIdForViewUtil("pay_wechat_layout"));
        wechatLayout.setOnClickListener(this);


        wechatCodeLayout = ViewUtil.getView(rootView, getIdForViewUtil("pay_wechat_code_layout"));
        wechatCodeLayout.setOnClickListener(this);

        // The amount is shown in whole units with two decimals, so 648 becomes 6.48.
        setMoneyValue(String.format("%.2f",info.money/100.0));

        // The user id is read when the dialog is shown, so a change of user after that is not
        // reflected.
        tvUid.setText("UID：" + SdkSession.getInstance().getCurrentUserId());
    }
    /**
     * Returns true only if an installed package is named exactly com.tencent.mm. A null package
     * list gives false.
     */
    private boolean isWxInstalled(Context context) {
        PackageManager pm = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> infos = pm.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                String pn = infos.get(i).packageName;// 获取包名
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Every branch passes the same runnable that calls checkOrder, so the order is queried
     * whenever the page returns, whatever the type.
     */
    private void payOrder(int type,OrderInfo info) {
        // Stored before the page opens so that the return callback checks this order.
        trade_id = info.sdkOrder;
        if (type == 1) {
            ProxyWebActivity.openWebView(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            });
        } else if (type == 2) {
            // Only type 2 uses the code variant of the page. All other types, including unknown
            // ones, open the plain page.
            ProxyWebActivity.openWebViewIsAlipayCode(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            });
        } else if (type == 3) {
        ProxyWebActivity.openWebView(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                checkOrder();
                }
            });
        } else {
            ProxyWebActivity.openWebView(activity, info.payUrl, new Runnable() {
                @Override
                public void run() {
                    checkOrder();
                }
            });
        }
        // Hides rather than dismisses, so the dialog object stays in the field.
        dialog.hide();

    }

    /**
     * List order defines adapter positions. Index 0 must stay type 1 for the default selection to
     * mean the first payment option.
     */
    private void paySort() {
        // Each entry pairs a type with a label and a drawable looked up by name; the type codes 1
        // to 4 must match those used in onClick and payOrder.
        payTypeInfoList = new ArrayList<>();
        PayTypeInfo ptf ;

        ptf = new PayTypeInfo();
        ptf.type = 1;
        ptf.iconRes =  ViewUtil.getDrawableRs(activity, "fjd_icon_pay_alipay");
        ptf.name = "支付宝";
        payTypeInfoList.add(ptf);

        ptf = new PayTypeInfo();
        ptf.type = 2;
        ptf.iconRes = ViewUtil.getDrawableRs(activity, "fjd_icon_pay_alipay_code");
        ptf.name = "支付宝扫码支付";
        payTypeInfoList.add(ptf);

        ptf = new PayTypeInfo();
        ptf.type = 3;
        ptf.iconRes =   ViewUtil.getDrawableRs(activity, "fjd_icon_pay_wechart");
        ptf.name = "微信支付";
        payTypeInfoList.add(ptf);

        ptf = new PayTypeInfo();
        ptf.type = 4;
        ptf.iconRes =  ViewUtil.getDrawableRs(activity, "fjd_icon_pay_wechart_code");
        ptf.name = "微信扫码支付";
        payTypeInfoList.add(ptf);
    }

    private void setMoneyValue(String money) {
        tvMoney.setText(money);
    }

    /**
     * Only the close button is wired here; the pay layouts get their listener in initView.
     */
    private void setOnClick() {
        close.setOnClickListener(this);
    }

    /**
     * Does nothing before the first show, since dialog is still null then.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /***
     * 是否安装支付宝
     * @param context
     * @return
     */
    public boolean isAliPayInstalled(Context context) {
        boolean isInstalled = true;

        isInstalled = true;
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return isInstalled;
    }

    @Override
    public void onClick(View v) {
        // Each layout maps to a fixed type that matches paySort. The type is saved as the last
        // used one before the order is requested.
        if (v == alipayLayout) {
            payType = 1;
            DataStorage.saveLastPayType(activity, payType);
            confirm();
        } else if (v == alipayCodeLayout) {
            payType = 2;
            DataStorage.saveLastPayType(activity, payType);
            confirm();
        } else if (v == wechatLayout) {
            payType = 3;
            DataStorage.saveLastPayType(activity, payType);
            confirm();
        } else if (v == wechatCodeLayout) {
            payType = 4;
            DataStorage.saveLastPayType(activity, payType);
            confirm();
        }

        // Closing always reports a failed result with a cancel message to the caller.
        if (v == close) {
            dismiss();
            PayCtrl.payResultCallBack("支付取消", false);
        }
    }

    public void show() {
        // Each call builds a new dialog and replaces the field. payOrder and dismiss act on the
        // latest one.
        dialog = new AlertDialog.Builder(activity, ViewUtil.getStyleRs(activity, "ch_base_style")).create();
        // Shown first because AlertDialog installs its own content when it is first shown, which
        // would replace a view set before that.
        dialog.show();
        // The dismiss listener does nothing, so closing reports no result by itself; only the
        // close button and checkOrder call PayCtrl.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Context context = this.activity;
        View rootView = LayoutInflater.from(context).inflate(ViewUtil.getLayoutRs(context, "fjd_dialog_pay_total2"), null);
        // Outside touches and back presses cannot close the dialog. The close button is then the
        // only way out, and it always reports a cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(rootView);
        // Runs after setContentView. Views are looked up in rootView and the close listener is
        // attached next.
        initView(rootView);
        setOnClick();
    }

    /**
     * Row data for one pay type: the type code passed to PayRequestApi.getOrder, the label and the
     * icon resource.
     */
    private class PayTypeInfo {
        int type;
        String name;
        int iconRes;
    }


    /**
     * List adapter over payTypeInfoList; a row click changes selecteditem, which getOrder then
     * reads.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh ;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(ViewUtil.getLayoutRs(activity, "cw_dialog_pay_item"), null);

                vh.icon = ViewUtil.getView(convertView, getIdForViewUtil( "fjd_dialog_pay_icon"));
                vh.selection = ViewUtil.getView(convertView, getIdForViewUtil( "fjd_dialog_pay_check"));
                vh.name = ViewUtil.getView(convertView, getIdForViewUtil( "fjd_dialog_pay_name"));
                // The holder is kept as the view tag so that recycled rows skip the id lookups.
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            PayTypeInfo p = payTypeInfoList.get(position);

            // Only the row at selecteditem shows the checked icon. A row click moves the selection
            // and redraws every row.
            vh.selection.setImageResource(selecteditem == position ? ViewUtil.getDrawableRs(activity, "fjd_icon_pay_checkbox_check") : ViewUtil.getDrawableRs(activity, "fjd_icon_pay_checkbox_uncheck"));
            vh.icon.setImageResource(p.iconRes);
            vh.name.setText(p.name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each getView call sets a fresh listener, so a recycled row always reports
                    // the position it is showing now.
                    LogUtil.debugLog("..setOnClickListener." + position);
                    selecteditem = position;
                    TypeAdapter.this.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Holds a row's three views so they are looked up once per inflated row.
         */
        class ViewHolder {
            TextView name;
            ImageView icon;
            ImageView selection;
        }
    }

}
