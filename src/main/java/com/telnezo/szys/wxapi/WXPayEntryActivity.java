/*
 * Receives WeChat payment results: handleIntent in onCreate and onNewIntent routes the intent to
 * onReq or onResp, and each of those entry points also logs the PayOrderBean extra of the current
 * intent. Only COMMAND_PAY_BY_WX responses are handled: success posts nativeWeiXinPaySuccess and
 * any other code posts nativeWeiXinPayFailed with a toast, both then finishing. Responses of other
 * types leave the activity open.
 */
package com.telnezo.szys.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.telnezo.common.beans.PayOrderBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import event.EventBusHelper;

import event.EventMessage;

import app.util.AppLogger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI wxApi;
    /**
     * Reloaded from getIntent on each log call, so it follows the most recent intent.
     */
    private PayOrderBean payOrder;

    //记录打印传递过来的对象
    private void logPayOrderInfo(){
        payOrder = (PayOrderBean) getIntent().getSerializableExtra("PayOrderBean");
        if (payOrder != null){
            AppLogger.d("传递的groupOrderId = 【"+payOrder.getGroupOrderId()+"】");
        }else {
            AppLogger.i("传递的PayOrderBean对象为空");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        //读取获取的对象
        logPayOrderInfo();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent comes before handleIntent so the order logged in onResp is read from the new
        // intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        //读取获取的对象
        logPayOrderInfo();
    }

    @Override
    public void onReq(BaseReq req) {
        AppLogger.i("是否时PayReq = 【"+(req instanceof PayReq)+"】");
    }


    @Override
    public void onResp(BaseResp resp) {
        //读取获取的对象
        logPayOrderInfo();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Stays null only on success; a text here marks the failure path and is used as the
            // toast.
            String result = null;
            // 0 posts success and finishes. -1 and -2 post failure, show a toast and finish. Any
            // other code is treated as a failure as well, so failure is posted and the activity
            // finishes.
            switch (resp.errCode){
                case BaseResp.ErrCode.ERR_OK:
                    EventBusHelper.getInstance().post(new EventMessage("nativeWeiXinPaySuccess"));
                    // Success finishes here, and result stays null so the failure block below is
                    // skipped.
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    result = "支付失败";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "支付取消";
                    break;
                default:
                    result = "支付失败";
                    break;
            }
            if (result != null) {
                EventBusHelper.getInstance().post(new EventMessage("nativeWeiXinPayFailed"));
                Toast.makeText(WXPayEntryActivity.this, result, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
