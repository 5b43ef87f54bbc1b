/*
 * Checks that a search keyword is trimmed, kept in the search history across screens, and removed
 * when the history is cleared. The search tabs are put into preferences first, so the screen
 * builds them from there.
 */
package com.shop.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.shop.kt.KtTestSupport;
import com.shop.kt.R;
import com.shop.kt.ui.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.kt.util.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aSearchIsKeptInTheHistoryUntilCleared() {
        KtTestSupport.start();
        Application app = RuntimeEnvironment.getApplication();
        // Stores one search tab with two types in preferences before the screen is built.
        PrefsUtils.putValue(app, "searchTab", "[{\"id\":\"pdd\",\"name\":\"P\",\"types\":[\"recommend\",\"price\"]}]");

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("  phone case ");
        // The search uses the text as typed, with spaces around it.
        activity.findViewById(R.id.tv_search).performClick();
        // The keyword is trimmed at both ends.
        assertEquals("phone case", activity.keyword);
        // The history is hidden while results are shown.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_history_container).getVisibility());

        // A new screen reads the history saved by the earlier search.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.layout_search_history);
        // One search gives exactly one history entry, holding the trimmed keyword.
        assertEquals(1, history.getChildCount());
        assertEquals("phone case", ((TextView) history.getChildAt(0)).getText().toString());

        // Deleting hides the history view and removes the stored entry.
        again.findViewById(R.id.iv_delete_history).performClick();
        assertEquals(View.GONE, history.getVisibility());
        // Read with an empty default, so this also holds if deleting removed the key entirely.
        assertTrue(PrefsUtils.getString(app, "searchHistory", "").isEmpty());
    }
}
