// Stand-in for the file downloader inside the com.kwad ad network SDK: two downloads want one path.
package com.kwai.filedownloader.exception;

public class PathConflictException extends Exception {

    public PathConflictException(int conflictCode, String path, String url) {
        super("path " + path + " of " + url + " conflicts (" + conflictCode + ")");
    }
}
