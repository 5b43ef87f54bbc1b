package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.ExchangeApi;
import app.api.MallApi;

/** Integral: a passed task pays integral, which the exchange turns into rebate A behind the transaction password. */
@RunWith(RobolectricTestRunner.class)
public class IntegralTest {

    @Test
    public void taskIntegralIsExchangedWithACheckedPassword() throws Exception {
        Api.signUp("13850000001");
        Api.ok(c -> MallApi.saveTask(1, c));
        Api.ok(c -> MallApi.submitTask(1, new String[0], "13850000001", "Lin", 30.2, 120.1, "杭州", c));
        assertEquals(4, Api.ok(c -> MallApi.getTaskInfo(1, c)).json().getIntValue("status"));
        Api.ok(c -> MallApi.resubmitTask(1, c));
        Api.ok(c -> MallApi.submitTask(1, new String[]{"/uploads/proof.png"}, "13850000001", "Lin", 30.2, 120.1, "杭州", c));
        assertEquals(2.5, Api.ok(ExchangeApi::getPersonalInfo).json().getDoubleValue("aintegral"), 0.001);

        Api.ok(c -> MallApi.insertTransactionCode("123456", "330106199001011234", "q", "a", c));
        assertFalse(Api.call(c -> ExchangeApi.applyExchange(2, "forged", c)).ok);
        String code = Api.ok(c -> MallApi.verifyTransactionPassword("123456", c)).data();
        Api.ok(c -> ExchangeApi.applyExchange(2, code, c));
        assertFalse(Api.call(c -> ExchangeApi.applyExchange(0.5, code, c)).ok);
        JSONObject account = Api.ok(ExchangeApi::getPersonalInfo).json();
        assertEquals(0.5, account.getDoubleValue("aintegral"), 0.001);
        assertEquals(2 * account.getDoubleValue("aclosingPrice"), account.getDoubleValue("asum"), 0.001);
        assertEquals(1, Api.ok(c -> ExchangeApi.getConvertRecords(1, 1, 20, c)).json().getIntValue("count"));
    }
}
