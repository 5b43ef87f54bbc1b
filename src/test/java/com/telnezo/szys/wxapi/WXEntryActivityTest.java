/*
 * Launches the two WeChat callback activities with Robolectric and calls onResp directly with SDK
 * response objects. A share answer goes to the static share listener and shows a toast. Pay
 * answers become EventMessage posts on the app's event bus, which a small subscriber collects by
 * type. Each answer finishes its activity.
 */
package com.telnezo.szys.wxapi;

import static org.junit.Assert.*;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import event.EventBusHelper;
import event.EventMessage;

/** WeChat's answers come back to these screens, which hand them on to the app and close. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void aShareAnswerReachesTheShareListener() {
        List<Boolean> results = new ArrayList<>();
        // Set before the activity is created, since the listener is set through a static method on
        // the class.
        WXEntryActivity.setShareResultListener(results::add);
        WXEntryActivity screen = Robolectric.setupActivity(WXEntryActivity.class);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        screen.onResp(resp);
        assertEquals(List.of(true), results);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    public static class PayEvents {
        final List<String> types = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            types.add(message.type);
        }
    }

    @Test
    public void aCancelledPayAnswerIsPostedAsAFailedPay() {
        PayEvents events = new PayEvents();
        // Registered before the activity starts, so no post is missed.
        EventBusHelper.getInstance().register(events);
        WXPayEntryActivity screen = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // -2 is the SDK's user-cancel code, written as a literal.
        resp.errCode = -2;
        screen.onResp(resp);
        // Unregistered before the asserts so later tests' posts do not reach this subscriber. The
        // check relies on the event being delivered before onResp returns.
        EventBusHelper.getInstance().unregister(events);
        assertEquals(List.of("nativeWeiXinPayFailed"), events.types);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnlistedPayAnswerIsPostedAsAFailedPay() {
        PayEvents events = new PayEvents();
        EventBusHelper.getInstance().register(events);
        WXPayEntryActivity screen = Robolectric.setupActivity(WXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // A code with no case of its own still yields the failed-pay event; the toast text is not
        // checked here.
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        screen.onResp(resp);
        EventBusHelper.getInstance().unregister(events);
        assertEquals(List.of("nativeWeiXinPayFailed"), events.types);
        assertTrue(screen.isFinishing());
    }
}
