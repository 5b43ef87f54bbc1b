package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rentavan.IntegralTestSupport;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.beans.CommOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.MallApi;

@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    @Test
    public void aReceivedGoodsIsScoredAndCommentedAndTheCommentShowsOnTheGoods() throws Exception {
        CommOrderBean order = ShopTestSupport.receivedOrder("SF200");
        CommOrderBean.OrderProductBean line = order.getOrderProduct().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCommdActivity.class)
                .putExtra("oderid", line.getOrder_product_id() + "").putExtra("orderGoodsName", "手工皂");
        CreateCommdActivity write = IntegralTestSupport.start(CreateCommdActivity.class, intent);
        write.findViewById(R.id.confirm_button).performClick();
        assertEquals("请给商品打分", ShadowToast.getTextOfLatestToast());
        for (int bar : new int[]{R.id.ratingBar, R.id.ratingBar1, R.id.ratingBar2}) {
            ((RatingBar) write.findViewById(bar)).setRating(5);
        }
        ((EditText) write.findViewById(R.id.edit)).setText("很好用");
        write.findViewById(R.id.confirm_button).performClick();
        IntegralTestSupport.settle();
        assertEquals("提交成功", ((TextView) write.findViewById(R.id.confirm_button)).getText().toString());

        // The goods' comments as the comments screen asks for them.
        String comments = IntegralTestSupport.call(c -> MallApi.getProductReplies(1, 20, line.getProduct_id() + "", "", c));
        assertEquals("很好用", JSON.parseObject(comments).getJSONArray("list").getJSONObject(0).getString("comment"));
    }
}
