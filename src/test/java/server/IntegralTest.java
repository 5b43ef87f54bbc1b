/*
 * One long test drives the whole path, from a task paid in integral to converting it and then
 * exchanging it. Each later step spends what an earlier one produced, so the steps cannot be
 * reordered. Every spend needs a fresh one-time code from verifyTransactionPassword.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ExchangeApi;
import app.api.MallApi;
import app.api2.ClientApi;

/** Integral: a passed task pays dynamic integral (source 2), converted to 原始票 or exchanged for rebate A behind the transaction password. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    @Test
    public void taskIntegralIsConvertedAndExchangedWithACheckedPassword() throws Exception {
        Api.signUp("13850000001");
        Api.ok(c -> MallApi.saveTask(1, c));
        Api.ok(c -> MallApi.submitTask(1, new String[0], "13850000001", "Lin", 30.2, 120.1, "杭州", c));
        // The first submission carries no pictures, and the test expects status 4. resubmitTask
        // then reopens the task so it can be submitted again with a proof picture.
        assertEquals(4, Api.ok(c -> MallApi.getTaskInfo(1, c)).json().getIntValue("status"));
        Api.ok(c -> MallApi.resubmitTask(1, c));
        Api.ok(c -> MallApi.submitTask(1, new String[]{"/uploads/proof.png"}, "13850000001", "Lin", 30.2, 120.1, "杭州", c));
        // The newest entry of the source-2 detail list is the task's reward. compareTo is used so
        // that a scale such as "2.50" still equals 2.5.
        JSONObject reward = Api.ok(c -> ClientApi.getIntegralDetail(2, 1, 20, c)).json().getJSONArray("list").getJSONObject(0);
        assertEquals(0, new BigDecimal("2.5").compareTo(reward.getBigDecimal("integral")));

        Api.ok(c -> MallApi.insertTransactionCode("123456", "330106199001011234", "q", "a", c));
        // A code that verifyTransactionPassword never issued must be refused.
        assertFalse(Api.call(c -> ClientApi.convertTaskIntegral("forged", 2, BigDecimal.ONE, c)).ok);
        String code = Api.ok(c -> MallApi.verifyTransactionPassword("123456", c)).data();
        Api.ok(c -> ClientApi.convertTaskIntegral(code, 2, BigDecimal.ONE, c));
        // The code was spent by the conversion just above, so the same conversion is refused.
        assertFalse(Api.call(c -> ClientApi.convertTaskIntegral(code, 2, BigDecimal.ONE, c)).ok);
        // Converting an amount of 1 is expected to show as exactly one unit of stock.
        assertEquals(1, Api.ok(MallApi::getStockCount).json().getIntValue("stockNum"));
        assertEquals(1, Api.ok(c -> ClientApi.getConvertList(1, 1, 20, c)).json().getIntValue("count"));

        // A new code is needed because the earlier one is spent.
        String again = Api.ok(c -> MallApi.verifyTransactionPassword("123456", c)).data();
        Api.ok(c -> ExchangeApi.applyExchange(1, again, c));
        JSONObject account = Api.ok(ExchangeApi::getPersonalInfo).json();
        assertEquals(0.5, account.getDoubleValue("aintegral"), 0.001);
        // asum is only expected to equal aclosingPrice, so the test does not depend on the price's
        // value.
        assertEquals(account.getDoubleValue("aclosingPrice"), account.getDoubleValue("asum"), 0.001);
        assertEquals(0, new BigDecimal("0.5").compareTo(Api.ok(ClientApi::getMyIntegral).json().getBigDecimal("usableIntegralDt")));
        JSONObject applied = Api.ok(c -> ExchangeApi.getConvertRecords(1, 1, 20, c)).json();
        assertEquals(0.5, applied.getDoubleValue("actualRicket"), 0.001);
        assertEquals(0, applied.getJSONArray("list").getJSONObject(0).getIntValue("type"));
    }
}
