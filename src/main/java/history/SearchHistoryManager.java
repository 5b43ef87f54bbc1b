package history;

import com.telnezo.common.CommonAppContext;
import com.telnezo.mall.beans.SearchHisBean;

import java.util.ArrayList;
import java.util.List;

import app.util.AppCacheHelper;
import util.JsonUtils;

/**
 * The words searched on this device, newest first and each once, kept in the app's cache so they
 * outlive the app.
 */
public class SearchHistoryManager {

    private static final String KEY = "search_history";
    private static final SearchHistoryManager INSTANCE = new SearchHistoryManager();

    public static SearchHistoryManager getInstance() {
        return INSTANCE;
    }

    public List<SearchHisBean> getHistoryList() {
        List<SearchHisBean> list = JsonUtils.parseList(cache().getString(KEY), SearchHisBean.class);
        return list != null ? list : new ArrayList<>();
    }

    /** Puts the word first; a word searched before moves up, a blank one is not kept. */
    public void saveKeyword(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        List<SearchHisBean> list = getHistoryList();
        list.removeIf(bean -> keyword.equals(bean.getContent()));
        SearchHisBean bean = new SearchHisBean();
        bean.setContent(keyword);
        list.add(0, bean);
        cache().put(KEY, JsonUtils.toJson(list));
    }

    public void clearHistory() {
        cache().put(KEY, "[]");
    }

    private static AppCacheHelper cache() {
        return AppCacheHelper.get(CommonAppContext.sInstance);
    }
}
