/*
 * Holds a lazily created shared instance that forwards to YmConfig. initNovel registers the novel
 * id. openNovelReader sets an empty task observer and white and black title bar colours, then sets
 * the outer user id only when userId is neither null nor empty, and opens the reader.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;

import com.iBookStar.views.YmConfig;

import util.Logger;

public class NovelManager {

    public static NovelManager instance;


    public NovelManager() {
    }

    public static NovelManager getInstance() {
        if (null == instance) {
            instance = new NovelManager();
        }
        return instance;
    }


    public void initNovel(Context app, String novelId) {
        YmConfig.initNovel(app, novelId);
        Logger.info("osetInit", "ym初始化成功");
    }

    public void openNovelReader(String userId) {
        YmConfig.setNovelTaskObserver(new YmConfig.MNovelTaskObserver() {
            @Override
            public void a() {
            }
        });

        YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
        if (null != userId && !userId.equals("")) {
            YmConfig.setOutUserId(userId);
        }
        YmConfig.openReader();
    }
}
