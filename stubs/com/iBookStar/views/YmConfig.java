// Stand-in for the com.iBookStar novel-reading SDK: there is no reader here; opening it only says so in a toast.
package com.iBookStar.views;

import android.content.Context;
import android.widget.Toast;

public class YmConfig {

    private static Context context;

    public static void initNovel(Context context, String appKey) {
        YmConfig.context = context.getApplicationContext();
    }

    public static void setNovelTaskObserver(MNovelTaskObserver observer) {
    }

    public static void setTitleBarColors(int background, int text) {
    }

    public static void setOutUserId(String userId) {
    }

    public static void openReader() {
        if (context != null) {
            Toast.makeText(context, "com.iBookStar novel reader (stand-in)", Toast.LENGTH_SHORT).show();
        }
    }

    /** Told when the reader's reading task is done; the stand-in has no reader, so it never is. */
    public interface MNovelTaskObserver {
        void a();
    }
}
