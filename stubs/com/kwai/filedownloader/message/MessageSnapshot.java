// Stand-in for the file downloader inside the com.kwad ad network SDK: one message about a download's state.
package com.kwai.filedownloader.message;

public class MessageSnapshot {

    public final int downloadId;
    public final String status;

    MessageSnapshot(int downloadId, String status) {
        this.downloadId = downloadId;
        this.status = status;
    }
}
