/*
 * Gathers order-screen actions behind one shared instance: payment, buy-again, cancelling and
 * confirming receipt, plus phone, SMS, contacts, clipboard, browser, WeChat and web-view helpers.
 * The network actions show a loading or confirmation dialog, send a MallApi request and register
 * it with the calling AbsActivity so it is tied to that screen. The callback chains,
 * PayTypeCallback then PayOrderCallback, and BuyAgainCartCallback onward, dismiss the dialog they
 * are given. Many methods cast the passed Context to AbsActivity, so callers must pass one. After
 * a cancel or a receipt confirmation succeeds, string events are posted on the default EventBus so
 * other screens can refresh.
 */
package app.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.common.beans.WebViewBean;
import com.telnezo.common.http.Data;
import com.telnezo.common.utils.DialogUitl;
import com.telnezo.mall.activity.WebViewActivity1;
import com.telnezo.mall.beans.BuyAgainPostBean;
import com.telnezo.mall.beans.CommOrderBean;
import com.telnezo.mall.beans.NoPayOrderBean;
import com.telnezo.mall.beans.SjOrderBean;
import com.telnezo.mall.fragment.DeliverOrderSheetFragment;
import com.telnezo.mall.fragment.MsgValidInputSheetFragment;
import com.telnezo.mall.fragment.RemarkOrderSheetFragment;
import com.telnezo.mall.fragment.SingleChoiceItemFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

import app.api.MallApi;
import app.http.HttpCallback;
import app.util.AppInstallUtils;
import app.util.ToastUtils;

/**
 * 订单相关操作，放到这里统一处理
 */
public class OrderActionHelper {

    private static OrderActionHelper instance = null;
    private static Context appContext;

    private OrderActionHelper() {

    }

    /**
     * Returns the single shared instance, created lazily under the class lock. Every call also
     * replaces the stored appContext with the argument.
     */
    public static OrderActionHelper getInstance(Context context) {
        synchronized (OrderActionHelper.class) {

            appContext = context;

            if (instance == null) {
                synchronized (OrderActionHelper.class) {
                    instance = new OrderActionHelper();
                }
            }

            return instance;
        }
    }



    /**
     * 显示配送信息
     */
    public void showDeliverOrderSheet(SjOrderBean orderBean,Context context){
        DeliverOrderSheetFragment fragment = new DeliverOrderSheetFragment(orderBean);
        fragment.show(((AbsActivity) context).getSupportFragmentManager(), "DeliverFragment");

    }

    /**
     * 付款
     */
    public void payOrder(NoPayOrderBean orderBean, int index, Context context){
        // Handed to PayTypeCallback; it is dismissed there on error, or in PayOrderCallback on
        // error or once user info arrives.
        Dialog loadingDialog = DialogUitl.createLoadingDialog(context, "请稍候...");
        loadingDialog.show();

        // index and orderBean travel unchanged through both callbacks to PayOrderNewSheetFragment.
        Callback.Cancelable cancelable = MallApi.getPayChannels(new PayTypeCallback(this,loadingDialog,context,index,orderBean));

        ((AbsActivity)context).addHttpRequest(cancelable);
    }


    /**
     * 再次购买
     */
    public void buyAgain(Context context,View view,CommOrderBean orderBean){
        // The buy-again callbacks dismiss this dialog when the chain fails or reaches
        // ConfirmOrderActivity.
        AlertDialog loadingDialog = DialogUitl.createLoadingDialog(context, "请稍候");
        loadingDialog.show();

        BuyAgainPostBean bean = new BuyAgainPostBean();
        List<BuyAgainPostBean.detailBean> list = new ArrayList<>();
        List<CommOrderBean.OrderProductBean> items = orderBean.getOrderProduct();
        // Each ordered product becomes one entry with quantity 1, whatever quantity was ordered
        // before; three products give three entries. An empty product list still sends a request
        // with no entries.
        for (CommOrderBean.OrderProductBean productBean:items){
            BuyAgainPostBean.detailBean detailBean = new BuyAgainPostBean.detailBean();
            detailBean.setCart_num(1);
            detailBean.setProduct_id(productBean.getProduct_id());
            // getCart_info() and getProductAttr() must be non-null for every product here.
            detailBean.setProduct_attr_unique(productBean.getCart_info().getProductAttr().getUnique());
            list.add(detailBean);
        }
        bean.setData(list);

        Callback.Cancelable cancelable = MallApi.buyAgain(bean,new BuyAgainCartCallback(this,loadingDialog,context,view));
        ((AbsActivity)context).addHttpRequest(cancelable);

    }


    /**
     * 拨打电话
     */
    public void dialPhone(Activity activity, String phone){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in. No call is placed, so no
        // call permission is needed.
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        activity.startActivity(intent);
    }


    /**
     * 取消订单
     */
    public void cancelOrder(int orderId,Context context){
        DialogUitl.createConfirmDialog(context,"提示","确定取消该订单吗？","取消","确定",new DialogUitl.IClickLisenter(){

            @Override
            public void onClickNegative() {
                // The cancellation is sent from onClickNegative; onClickPostive does nothing.
                Callback.Cancelable cancelable = MallApi.cancelOrder(String.valueOf(orderId), new HttpCallback() {
                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(context,"请稍候...");
                    }


                    @Override
                    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {
                        ToastUtils.showMessage(resultMsg);

                        // These strings are the event payloads, so subscribers must expect exactly
                        // these values to refresh the unpaid count, the unpaid list and the
                        // payment state.
                        EventBus.getDefault().post("refresh_nopaycount");
                        EventBus.getDefault().post("refresh_nopayorder");
                        EventBus.getDefault().post("paydone");


                    }



                });

                ((AbsActivity)context).addHttpRequest(cancelable);

            }

            @Override
            public void onClickPostive() {

            }
        }).show();
    }

    /**
     * 复制内容
     */
    public synchronized void copyToClipboard(Context context, String content) {
        // 获取系统剪贴板
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
        ClipData clipData = ClipData.newPlainText("simple text", content.trim());
        // 把数据集设置（复制）到剪贴板
        clipboard.setPrimaryClip(clipData);

        // Shown after the clip is set. A null content fails earlier at trim(), so no toast
        // appears.
        ToastUtils.showMessage("已复制到剪切板");
    }

    /**
     * Reads the display name and phone number from the first row of the given URI, such as a Phone
     * row picked through pickPhone. Example: a row with both columns gives {name, number}; a URI
     * whose rows lack NUMBER gives {name, null}. The query must return a non-null cursor with at
     * least one row.
     */
    public String[] readContact(Uri contactData) {
        // Query the selected contact
        Cursor cursor = CommonAppContext.sInstance.getContentResolver().query(contactData, null, null, null, null);

        cursor.moveToFirst();
        // Retrieve the name and phone number columns
        int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        String[] contacts = new String[2];
        // getColumnIndex returns -1 for a missing column, and this range check skips it, leaving
        // that slot null.
        if (nameIndex >= 0 && nameIndex < cursor.getColumnCount()) {
            String name = cursor.getString(nameIndex);
            contacts[0] = name;
        }
        if (phoneIndex >= 0 && phoneIndex < cursor.getColumnCount()) {
            String num = cursor.getString(phoneIndex);
            contacts[1] = num;
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return contacts;
    }

    public void openInBrowser(Context context,String url){
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        String chooseTitle = "请选择浏览器";

        // resolveActivity returns null when no installed app can view the URI; only a toast is
        // shown then.
        if (intent.resolveActivity(context.getPackageManager()) != null) {

            intent.resolveActivity(context.getPackageManager());
            // The chooser lets the user pick a browser each time instead of using a default.
            context.startActivity(Intent.createChooser(intent, chooseTitle));
        } else {
            ToastUtils.showMessage("链接错误或无浏览器");
        }

    }

    /**
     * 跳转到联系人列表
     */
    public void pickContact(Context context, int requestCode){
        // The picked contact comes back to the activity's onActivityResult under requestCode.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ((AbsActivity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到手机列表
     */
    public void pickPhone(Context context,int requestCode){
        // Picking from Phone rows yields a URI whose rows carry the DISPLAY_NAME and NUMBER
        // columns that readContact reads.
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((AbsActivity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * 显示备注
     */
    public void showRemarkSheet(int type,SjOrderBean bean,Context context){
        RemarkOrderSheetFragment fragment = new RemarkOrderSheetFragment(type,bean);
        fragment.show(((AbsActivity)context).getSupportFragmentManager(), "remarFragment");

    }

    /**
     * 发送短信
     *
     * */
    public void sendSms(Activity activity, String phone, String content) {
        Uri smsToUri = Uri.parse("smsto:" + phone);
        // smsto: opens the SMS app with the recipient and body filled in; nothing is sent until
        // the user sends it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }

    /**
     * 显示短信验证码输入
     */
    public void showValidCodeSheet(Context context, String phone, MsgValidInputSheetFragment.IValidCodeListener listenter){
        MsgValidInputSheetFragment fragment = new MsgValidInputSheetFragment(phone,listenter);
        fragment.show(((AbsActivity)context).getSupportFragmentManager(), "MsgValidInputSheetFragment");
    }

    /**
     * 显示单选
     */
    public void showSingleChoice(Context context, List<String> data, boolean showCancelButton, SingleChoiceItemFragment.ISingleChoiceLisenter choiceLisenter){
        SingleChoiceItemFragment fragment = new SingleChoiceItemFragment(data,showCancelButton);
        fragment.setSingleChoiceLisenter(choiceLisenter);
        fragment.show(((AbsActivity)context).getSupportFragmentManager(), "SingleChoiceFragment");

    }



    public synchronized void openWebView(Activity context, WebViewBean webViewBean) {
        // A null bean, null URL or empty URL opens nothing and gives no feedback.
        if (null == webViewBean || TextUtils.isEmpty(webViewBean.getUrl()) || webViewBean.getUrl().length() == 0) {

        }
        else {
            Intent intent = new Intent(context, WebViewActivity1.class);
            intent.putExtra("webViewbean", webViewBean);
            try {
                // Start failures are printed and swallowed, so callers get no signal.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void openWebViewForResult(Activity context, WebViewBean webViewBean,int requestCode) {
        // Same checks as openWebView; the result comes back to onActivityResult under requestCode.
        if (null == webViewBean || TextUtils.isEmpty(webViewBean.getUrl()) || webViewBean.getUrl().length() == 0) {

        }
        else {
            Intent intent = new Intent(context, WebViewActivity1.class);
            intent.putExtra("webViewbean", webViewBean);
            try {
                context.startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void openWeChat(Context context) {
        // Checks the WeChat package. If it is missing, this opens its store listing and shows a
        // toast; otherwise it launches the app.
        boolean hasWechat = AppInstallUtils.isAppInstalled(context,"com.tencent.mm");
        if (!hasWechat) {
            AppInstallUtils.goToMarket(context,"com.tencent.mm");
            Toast.makeText(context, "检测未安装微信,请安装微信！", Toast.LENGTH_SHORT).show();
        } else {
            AppInstallUtils.launchApp(context,"com.tencent.mm");
        }
    }


    public void confirmReceipt(String orderId,Context context){
        DialogUitl.createConfirmDialog(context,"提示","是否确认收货？","取消","确认收货",new DialogUitl.IClickLisenter(){

            @Override
            public void onClickNegative() {
                // Same pattern as cancelOrder: sent from onClickNegative, with a loading dialog
                // built by createLoadingDialog.
                Callback.Cancelable cancelable = MallApi.takeOrder(orderId, new HttpCallback() {

                    @Override
                    public boolean showLoadingDialog() {
                        return true;
                    }

                    @Override
                    public Dialog createLoadingDialog() {
                        return DialogUitl.createLoadingDialog(context,"确认收货中...");
                    }

                    @Override
                    public void onSuccess(int resultCode, String resultMsg, Data data, String json, String resultObj) {
                        ToastUtils.showMessage(resultMsg);
                        EventBus.getDefault().post("refresh_nopaycount");
                        // Posts refreshallorder where cancelOrder posts refresh_nopayorder.
                        EventBus.getDefault().post("refreshallorder");
                        EventBus.getDefault().post("paydone");

                    }
                });

                ((AbsActivity)context).addHttpRequest(cancelable);

            }

            @Override
            public void onClickPostive() {
            }
        }).show();
    }
}
