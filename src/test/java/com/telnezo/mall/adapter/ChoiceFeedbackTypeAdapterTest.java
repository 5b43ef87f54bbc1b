/*
 * Wires two ChoiceFeedbackTypeAdapter columns as the feedback-type sheet does: the first holds the
 * first-level types, the second starts empty and is filled with the children of whichever
 * first-level type is tapped. The test taps first-level types and second-level rows and checks the
 * second column's rows, each column's selection and the highlight colours in the first column.
 */
package com.telnezo.mall.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnezo.mall.R;
import com.telnezo.mall.beans.QuestionFeedbackTypeBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.ResourceUtil;
import util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class ChoiceFeedbackTypeAdapterTest {

    @Test
    public void aFirstLevelTapFillsTheSecondColumnAndMovesTheHighlight() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // Type 1 (商品问题) has children 11 and 12; type 2 (物流问题) has child 21.
        List<QuestionFeedbackTypeBean> types = JsonUtils.parseList("["
                + "{\"feedback_category_id\":1,\"cate_name\":\"商品问题\",\"children\":["
                + "{\"feedback_category_id\":11,\"cate_name\":\"质量\",\"pid\":1},{\"feedback_category_id\":12,\"cate_name\":\"描述不符\",\"pid\":1}]},"
                + "{\"feedback_category_id\":2,\"cate_name\":\"物流问题\",\"children\":["
                + "{\"feedback_category_id\":21,\"cate_name\":\"未发货\",\"pid\":2}]}]", QuestionFeedbackTypeBean.class);
        // As the feedback-type sheet wires its two columns.
        RecyclerView first = new RecyclerView(activity);
        RecyclerView second = new RecyclerView(activity);
        first.setLayoutManager(new LinearLayoutManager(activity));
        second.setLayoutManager(new LinearLayoutManager(activity));
        ChoiceFeedbackTypeAdapter adapter1 = new ChoiceFeedbackTypeAdapter(activity, types);
        // The second column starts with no list, so it shows no rows until a first-level tap.
        ChoiceFeedbackTypeAdapter adapter2 = new ChoiceFeedbackTypeAdapter(activity, null);
        // Links the columns, so that a first-level tap refills and resets the second adapter.
        adapter1.setChildAdapter(adapter2);
        first.setAdapter(adapter1);
        second.setAdapter(adapter2);
        LinearLayout columns = new LinearLayout(activity);
        // Weight 1 for each column splits the width in half.
        columns.addView(first, new LinearLayout.LayoutParams(0, -1, 1));
        columns.addView(second, new LinearLayout.LayoutParams(0, -1, 1));
        activity.setContentView(columns);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, second.getChildCount());

        // Tapping type 1 shows its two children; row 1 is 描述不符, id 12.
        first.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, second.getChildCount());
        assertEquals("描述不符", name(second, 1).getText().toString());
        second.getChildAt(1).performClick();
        assertEquals(12, adapter2.getSelectFeedbackTypeBean().getFeedback_category_id());

        // Another first-level type drops the second-level choice and shows its own children.
        first.getChildAt(1).performClick();
        // The refill is posted, so the looper is idled before counting rows.
        shadowOf(Looper.getMainLooper()).idle();
        // Type 2 is now selected, its one child 未发货 is shown, and the earlier second-level choice
        // 12 is cleared.
        assertEquals(2, adapter1.getSelectFeedbackTypeBean().getFeedback_category_id());
        assertNull(adapter2.getSelectFeedbackTypeBean());
        assertEquals(1, second.getChildCount());
        // The selected row takes the primary colour and the row left unselected goes back to the
        // normal text colour.
        assertEquals(ResourceUtil.getColor(R.color.colorPrimary), name(first, 1).getCurrentTextColor());
        assertEquals(ResourceUtil.getColor(R.color.textColorPrimary), name(first, 0).getCurrentTextColor());
    }

    private static TextView name(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.name);
    }
}
