/*
 * Shows saved search keywords as clickable chips. renderHistory reads the map from SearchHistory,
 * orders its Long keys with LongDescComparator and inflates one TextView per keyword into
 * historyLayout. onViewCreated must look up the views and attach the clear and dismiss listeners
 * before the first render, because renderHistory uses the fields it fills. Each chip click passes
 * through a DebouncedClickListener to a HistoryItemClickListener that holds the full keyword.
 */
package kt.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.shop.kt.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.kt.util.DebouncedClickListener;
import app.kt.util.LongDescComparator;
import app.kt.util.SearchHistory;

import kt.base.BaseFragment;

import listener.ClearHistoryClickListener;
import listener.DismissClickListener;
import listener.HistoryItemClickListener;

public class SearchHistoryFragment extends BaseFragment {
    public SearchHistoryCallback callback;
    public View clearBtn;
    public ViewGroup historyLayout;
    public View historyTitle;

    
    public final void renderHistory() {
        // Existing chips are removed first, so a repeated call rebuilds the list instead of
        // appending duplicates.
        historyLayout.removeAllViews();
        Map<Long, String> map = SearchHistory.getSearchHistory(getContext());
        ArrayList<Long> keys = new ArrayList<Long>(map.keySet());

        Collections.sort(keys, new LongDescComparator());

        ArrayList<String> keywords = new ArrayList<String>(map.size());
        for (Long key : keys) {
            String searchItem = map.get(key);
            keywords.add(searchItem);
        }
        // With no keywords, both the title and the chip container are hidden, so an empty history
        // leaves no heading behind.
        if (keywords.isEmpty()) {
            historyTitle.setVisibility(View.GONE);
            historyLayout.setVisibility(View.GONE);
        } else {
            historyTitle.setVisibility(View.VISIBLE);
            historyLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < keywords.size(); i++) {
                String searchItem = keywords.get(i);
                TextView textView = (TextView) inflater.
                        inflate(R.layout.kt_layout_search_history_item, historyLayout, false);
                // Keywords longer than 13 characters are cut to 13 and followed by "...", so a
                // 20-character keyword shows only its first 13. The tag and the click listener
                // still receive the full string.
                textView.setText(searchItem.length() > 13 ? searchItem.substring(0, 13) + "..." : searchItem);
                textView.setTag(searchItem);
                textView.setOnClickListener(new DebouncedClickListener(new HistoryItemClickListener(this, searchItem)));
                historyLayout.addView(textView);
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearBtn = view.findViewById(R.id.iv_delete_history);
        historyLayout = view.findViewById(R.id.layout_search_history);
        historyTitle = view.findViewById(R.id.layout_search_history_title);
        clearBtn.setOnClickListener(new ClearHistoryClickListener(this));
        if (getView() != null) {
            getView().setOnClickListener(new DismissClickListener(this));
        }
        // Rendering here means the chips match stored history each time the view is created.
        renderHistory();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_hot_search, container, false);
    }
}
