// Stand-in for the file downloader inside the com.kwad ad network SDK: makes the messages about a download's state.
package com.kwai.filedownloader.message;

import java.io.File;

public class MessageFactory {

    public static MessageSnapshot createErrorMessage(int downloadId, long sofarBytes, Throwable error) {
        return new MessageSnapshot(downloadId, "error: " + error.getMessage());
    }

    public static MessageSnapshot createCompletedMessage(int downloadId, long totalBytes, String path, boolean byChecker) {
        return new MessageSnapshot(downloadId, "completed: " + path);
    }

    public static MessageSnapshot createFileExistsMessage(int downloadId, File file, boolean byChecker) {
        return new MessageSnapshot(downloadId, "exists: " + file);
    }
}
