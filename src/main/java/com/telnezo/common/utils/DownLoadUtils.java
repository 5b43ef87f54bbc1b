package com.telnezo.common.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads files into the public Downloads folder through the system's DownloadManager, with a
 * notification. DownloadReceiver tells the screens when a download completes.
 */
public class DownLoadUtils {

    private static final DownLoadUtils INSTANCE = new DownLoadUtils();

    public static DownLoadUtils getInstance() {
        return INSTANCE;
    }

    /** Gets the download's manager and id once it is queued. */
    public interface IDownloadLisenter {
        void onStart(DownloadManager downloadManager, long downloadId);
    }

    public void download(Context context, String url, String title, String description, IDownloadLisenter listener) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(title)
                .setDescription(description)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        if (listener != null) {
            listener.onStart(manager, id);
        }
    }

    /** The download's DownloadManager.STATUS_..., or -1 when the manager has no such download. */
    public int queryDownloadStatus(DownloadManager manager, long downloadId) {
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        return -1;
    }
}
