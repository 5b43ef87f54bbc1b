/*
 * Maps route strings from the app's pages to Android screens, with two helpers that those routes
 * use. openPageByUrl first matches exact paths. Any other path that contains both /goods_details/
 * and id= opens a goods detail page, and any other string is ignored. openExchangeCenter checks
 * for a logged-in user; with none, it sends the user to login and clears the stored tokens.
 * launchMiniProgram asks the WeChat SDK to open a fixed mini program page.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.telnezo.common.CommonAppContext;
import com.telnezo.common.activity.AbsActivity;
import com.telnezo.mall.activity.GongXianZhiGoodsListActivity;
import com.telnezo.mall.activity.GoodsDetailActivity;
import com.telnezo.mall.activity.KTTJPActivity;
import com.telnezo.mall.activity.SingleShowCateActivity;
import com.telnezo.mall.activity.TaskMainCenterActivity;
import com.telnezo.mall.activity.TuiGuangZhiGoodsListActivity;
import com.rentavan.exchange.activity.ExchangeMainActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.AppLogger;
import app.util.PreferenceHelper;
import app.util.ToastUtils;

public class JumpRouter {

    /**
     * 跳转至积分兑换中心
     */
    public static void openExchangeCenter(Context context, View view){

        // With no user, login is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK. The user_token, mer_token and userid preference keys are removed
        // along with it.
        if (CommonAppContext.sInstance.getCurrentUser() == null){
            Intent mIntent = new Intent();
            // LoginActivity is named by a string, so it is resolved at run time instead of being
            // compiled against.
            mIntent.setClassName(CommonAppContext.sInstance, "com.telnezo.mall.activity.LoginActivity");
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CommonAppContext.sInstance.startActivity(mIntent);
            ToastUtils.showMessage("请登录");

            PreferenceHelper.remove("user_token");
            PreferenceHelper.remove("mer_token");
            PreferenceHelper.remove("userid");
        } else {
            // The passed context must be an AbsActivity for the animated start.
            Intent intent = new Intent(context, ExchangeMainActivity.class );
            ((AbsActivity)context).startActivityWithAnimotion(view,intent);
        }
    }

    public static void openSingleShowCate(Context context, View view){
        Intent intent = new Intent(context, SingleShowCateActivity.class);
        // Always opens the same fixed category id, passed as a String extra.
        intent.putExtra("cateId","2251");
        ((AbsActivity)context).startActivityWithAnimotion(view,intent);
    }
    public static void openPageByUrl(AbsActivity activity, String url, View view){


        Intent intent;
        // Null and empty both log and return without opening anything.
        if (TextUtils.isEmpty(url)){
            AppLogger.e("url为空，不能进行页面跳转！");
            return;
        }
        // A switch on a String compares with equals, so matching is exact and case-sensitive. One
        // of these paths with a query string attached falls through to default.
        switch (url){
            case "/pages/outer_chain/ke_tui_home":
                activity.startActivityWithAnimotion(KTTJPActivity.class,view);
                break;
            case "/pages/module/to_task_main":
                activity.startActivityWithAnimotion(TaskMainCenterActivity.class,view);
                break;
            case "/pages/goods_list/consumption_appreciation_goods":
                openExchangeCenter(activity,view);
                break;
            case "/pages/goods_list/fu_lu_goods":
                openSingleShowCate(activity,view);
                break;
            case "/pages/goods_list/gongxianzhi":
                activity.startActivityWithAnimotion(GongXianZhiGoodsListActivity.class,view);
                break;
            case "/pages/goods_list/tuiguangzhi":
                activity.startActivityWithAnimotion(TuiGuangZhiGoodsListActivity.class,view);
                break;
            case "/pages/mini_program/to_train_ticket":
                launchMiniProgram(activity);
                break;
            default:
                // Example: "/pages/goods_details/index?id=88" splits on id= into
                // ["/pages/goods_details/index?", "88"], so goodsid is "88". "...?id=88&x=1" gives
                // "88&x=1". A string that ends in id= leaves only one part after trailing empties
                // are dropped, so nothing opens.
                if (url.contains("/goods_details/")){
                    if (url.contains("id=")){
                        String[] parts = url.split("id=");
                        if (parts.length > 1){
                            String id = parts[1];
                            intent = new Intent(activity, GoodsDetailActivity.class);
                            intent.putExtra("goodsid",id);
                            activity.startActivityWithAnimotion(view,intent);
                        }
                    }
                }
                break;
        }
    }

    public static void launchMiniProgram(Context context) {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; //小程序原始ID
        req.path = "pages/mine/mine?q=https%3A%2F%2Fwww.mall.example%3A455%2FuploadImg%2Fimages%2F%3FreferralCode%3D00000000&scancode_time=1656826720";   //小程序页面路径
        // Requests the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版

        // Sends the request through the SDK to WeChat; the app does nothing further here.
        api.sendReq(req);
    }
}
