/*
 * Tests the merchant's offline pay-code application form, the list of applications and one
 * application's detail. refused builds a refused personal application from JSON, with picture URLs
 * on TestBackend. The first test shows an empty form being rejected, resubmits the refused
 * application and follows it to the list and the detail. The second test checks how the detail
 * shows a refusal and that it offers an edit.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.telnezo.mall.R;
import com.telnezo.mall.beans.XXCodeRDBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TestBackend;

/** Applying for the store's offline pay code, the applications and one application's detail. */
@RunWith(RobolectricTestRunner.class)
public class PayCodeTest {

    /** A refused personal application as the applications list gives it, its pictures already on the server. */
    private static XXCodeRDBean refused() {
        // Every picture field holds a URL under the static path of the server the tests run
        // against.
        String pic = TestBackend.url() + "/static/";
        // state 2 with fail_msg marks the application refused. fa_time joins a start and an end
        // with a dash, which the form shows in two fields.
        return JSON.parseObject("{\"name\":\"林家小馆\",\"desp\":\"林家\",\"phone\":\"17660000071\",\"zone\":\"浙江省,杭州市,西湖区\","
                + "\"reg_addr\":\"文三路1号\",\"reg_time\":\"2020.01.01\",\"type\":\"个人\",\"payment_channel\":0,"
                + "\"fa_name\":\"林一\",\"fa_idno\":\"330106199001011234\",\"fa_time\":\"2020.01.01-长期\","
                + "\"fa_idno_img_fr\":\"" + pic + "f.png\",\"fa_idno_img_bk\":\"" + pic + "b.png\",\"face_head_img\":\"" + pic + "h.png\","
                + "\"face_imgs\":\"" + pic + "s1.png," + pic + "s2.png\",\"bank_img_fr\":\"" + pic + "c1.png\",\"bank_img_bk\":\"" + pic + "c2.png\","
                + "\"bank_addr\":\"工商银行文三支行\",\"bank_no\":\"6222000011112222\",\"state\":2,\"fail_msg\":\"照片不清晰\"}", XXCodeRDBean.class);
    }

    @Test
    public void anEmptyApplicationIsRefusedAndARefusedOneIsSentAgain() throws Exception {
        Merchant.settle("17660000071", "收款小店");
        XianxiaCodeActivity empty = Merchant.open(XianxiaCodeActivity.class);
        // An empty form does not save; it toasts asking for the merchant name.
        empty.findViewById(R.id.save).performClick();
        assertEquals("请先输入商户名", Merchant.toast());

        // Passing the refused bean as the bean extra fills the form from it.
        XianxiaCodeActivity again = Merchant.open(XianxiaCodeActivity.class, new Intent().putExtra("bean", refused()));
        assertEquals("2020.01.01", Merchant.text(again, R.id.id_starttime));
        assertEquals("长期", Merchant.text(again, R.id.id_endtime));
        again.findViewById(R.id.save).performClick();
        // The save button's label changes once the submission succeeds, so the test waits on that
        // text.
        Merchant.until(() -> Merchant.text(again, R.id.save).equals("提交成功"));
        assertEquals("资料提交成功", Merchant.toast());

        XXCodeHisActivity applications = Merchant.open(XXCodeHisActivity.class);
        RecyclerView list = applications.findViewById(R.id.recyclerView);
        Merchant.until(() -> Merchant.texts(list, R.id.name).contains("林家小馆"));
        // The only application listed shows as passed after it was resubmitted.
        assertEquals(List.of("已通过"), Merchant.texts(list, R.id.status));
        Merchant.row(list, R.id.name, "林家小馆").performClick();
        Intent detail = shadowOf(applications).getNextStartedActivity();
        assertEquals(XXCodeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the whole bean as a Serializable extra, with its bank number intact.
        assertEquals("6222000011112222", ((XXCodeRDBean) detail.getSerializableExtra("bean")).getBank_no());
    }

    @Test
    public void aRefusedApplicationsDetailShowsWhyAndOffersAnEdit() {
        XXCodeDetailActivity screen = Merchant.open(XXCodeDetailActivity.class, new Intent().putExtra("bean", refused()));
        assertEquals("审核未通过", Merchant.text(screen, R.id.status));
        assertEquals("照片不清晰", Merchant.text(screen, R.id.failmsg));
        // payment_channel 0 shows as D+1 on the detail.
        assertEquals("D+1", Merchant.text(screen, R.id.payment));
        screen.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(XianxiaCodeActivity.class.getName(), edit.getComponent().getClassName());
    }
}
