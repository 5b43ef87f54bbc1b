package server;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.MallApi;

/** The phone-number area lookup: a known segment gives its province, city and carrier, an unknown one a non-zero code. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAreaTest {

    @Test
    public void aKnownSegmentGivesItsAreaAndCarrierAndAnUnknownOneNone() throws Exception {
        TestBackend.url();
        JSONObject known = Api.call(c -> MallApi.queryPhoneArea("18912345678", c)).body;
        assertEquals(0, known.getIntValue("code"));
        assertEquals("{\"province\":\"四川\",\"city\":\"成都\",\"sp\":\"电信\"}", known.getString("data"));
        assertEquals(-1, Api.call(c -> MallApi.queryPhoneArea("13600001111", c)).body.getIntValue("code"));
    }
}
