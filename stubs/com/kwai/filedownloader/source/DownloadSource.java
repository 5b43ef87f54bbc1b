// Stand-in for the file downloader inside the com.kwad ad network SDK: where the downloads' records are kept; no caller uses its members.
package com.kwai.filedownloader.source;

public interface DownloadSource {
}
