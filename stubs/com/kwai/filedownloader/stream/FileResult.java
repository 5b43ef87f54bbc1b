// Stand-in for the file downloader inside the com.kwad ad network SDK: a file opened for a download to write; no caller uses its members.
package com.kwai.filedownloader.stream;

public interface FileResult {
}
