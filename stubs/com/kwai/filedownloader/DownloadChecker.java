// Stand-in for the file downloader inside the com.kwad ad network SDK: what tells a download's path conflicts and finished files.
package com.kwai.filedownloader;

import com.kwai.filedownloader.model.DownloadTask;

public interface DownloadChecker {
    /** 0 when no other download uses the path, else a code for the conflict. */
    int findPathConflict(String path, int downloadId);

    boolean isDownloaded(DownloadTask task);
}
