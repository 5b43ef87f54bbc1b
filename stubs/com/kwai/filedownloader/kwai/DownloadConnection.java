// Stand-in for the file downloader inside the com.kwad ad network SDK: a connection a download reads from; no caller uses its members.
package com.kwai.filedownloader.kwai;

public interface DownloadConnection {
}
