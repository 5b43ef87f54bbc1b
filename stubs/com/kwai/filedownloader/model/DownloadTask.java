// Stand-in for the file downloader inside the com.kwad ad network SDK: one download, its target path and size.
package com.kwai.filedownloader.model;

public class DownloadTask {

    private final String targetPath;
    private final long totalBytes;

    public DownloadTask(String targetPath, long totalBytes) {
        this.targetPath = targetPath;
        this.totalBytes = totalBytes;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
