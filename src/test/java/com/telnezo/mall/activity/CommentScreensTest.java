/*
 * Follows one comment from a received order to the comment detail screen. The writer screen is
 * opened for the order's first product line, refuses a submit without scores, then takes three
 * full ratings and a text. The goods page for the same product opens the comment list, which shows
 * the praise rate, the count chip, a filtered view with only its empty row, and a row that opens
 * the detail screen. Each later screen is started from the intent that the previous one recorded
 * in its Robolectric shadow.
 */
package com.telnezo.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.rentavan.IntegralTestSupport;
import com.telnezo.mall.R;
import com.telnezo.mall.ShopTestSupport;
import com.telnezo.mall.beans.CommOrderBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

    @Test
    public void aReceivedGoodsIsScoredAndCommentedAndTheCommentShowsOnTheGoods() throws Exception {
        // The order comes from ShopTestSupport in the received state, and the writer only needs
        // its first product line's order-product id and product id.
        CommOrderBean order = ShopTestSupport.receivedOrder("SF200");
        CommOrderBean.OrderProductBean line = order.getOrderProduct().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCommdActivity.class)
                .putExtra("oderid", line.getOrder_product_id() + "").putExtra("orderGoodsName", "手工皂");
        CreateCommdActivity write = IntegralTestSupport.start(CreateCommdActivity.class, intent);
        write.findViewById(R.id.confirm_button).performClick();
        // The first click comes before any rating is set, so the refusal toast is the only
        // expected outcome.
        assertEquals("请给商品打分", ShadowToast.getTextOfLatestToast());
        // All three bars are set to 5, so the later praise rate of 100 follows from this single
        // comment.
        for (int bar : new int[]{R.id.ratingBar, R.id.ratingBar1, R.id.ratingBar2}) {
            ((RatingBar) write.findViewById(bar)).setRating(5);
        }
        ((EditText) write.findViewById(R.id.edit)).setText("很好用");
        write.findViewById(R.id.confirm_button).performClick();
        IntegralTestSupport.settle();
        // The confirm button's own text changes on success, so it stands in for a result check.
        assertEquals("提交成功", ((TextView) write.findViewById(R.id.confirm_button)).getText().toString());

        // The goods page's comments open the goods' comments screen, whose row opens the comment's detail.
        GoodsDetailActivity goods = IntegralTestSupport.start(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goodsid", line.getProduct_id() + "").putExtra("contentViewType", "nm"));
        goods.findViewById(R.id.commd_more).performClick();
        // getNextStartedActivity returns the intent that the more-comments click recorded, and
        // that intent starts the list screen.
        CommdDetailActivity comments = IntegralTestSupport.start(CommdDetailActivity.class, shadowOf(goods).getNextStartedActivity());
        // The list loads its data only after the enter-animation callback, which is invoked by
        // hand here.
        comments.onAnitionEnd();
        IntegralTestSupport.settle();
        assertEquals("商品好评度：100", IntegralTestSupport.text(comments, R.id.haopinglv));
        assertEquals("全部1", IntegralTestSupport.text(comments, R.id.commd_chip1));
        assertEquals("很好用", IntegralTestSupport.rowText(comments, R.id.recyclerView, 0, R.id.commd_content));
        // The "negative" chip shows none of the well-scored comments: the list holds its empty row alone.
        comments.findViewById(R.id.commd_chip4).performClick();
        IntegralTestSupport.settle();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        // A count of 1 with no comment-content view in row 0 shows that the adapter holds only its
        // placeholder row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertNull(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.commd_content));
        // The second chip brings back a list in which the new comment is row 0, so its message
        // view can be tapped.
        comments.findViewById(R.id.commd_chip2).performClick();
        IntegralTestSupport.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_view).performClick();
        CommdItemDetailActivity detail = IntegralTestSupport.start(CommdItemDetailActivity.class, shadowOf(comments).getNextStartedActivity());
        assertEquals("评价详情", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
