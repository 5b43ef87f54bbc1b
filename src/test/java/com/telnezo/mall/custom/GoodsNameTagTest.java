package com.telnezo.mall.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import text.TagSpan;

/** A goods name with its zone tag, as the search results and hot-goods lists set it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsNameTagTest {

    @Test
    public void zoneTagIsDrawnAtTheTagSizeBeforeTheName() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoosNameTextView name = new GoosNameTextView(activity);
        name.setGoodsName("有机大米", 12, "普通区", Color.RED, false);

        Spanned text = (Spanned) name.getText();
        assertEquals("普通区 有机大米", text.toString());
        TagSpan[] tags = text.getSpans(0, text.length(), TagSpan.class);
        assertEquals(1, tags.length);
        assertEquals(3, text.getSpanEnd(tags[0]));
        int width = tags[0].getSize(name.getPaint(), text, 0, 3, null);
        // Three characters at 12sp with the tag's padding: narrower than at the label's 14dp.
        assertTrue(String.valueOf(width), width > 3 * 12 && width < 3 * 14 + 8);
    }
}
