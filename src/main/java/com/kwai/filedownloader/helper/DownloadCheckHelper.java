/*
 * Static checks run around a download. When one finds a path conflict, an already finished task or
 * an existing target file, it posts the matching message through the shared MessageDispatcher
 * singleton and returns true so the caller can stop. A false return means nothing was dispatched.
 * A process-wide application Context is kept in a static field written by setAppContext and read
 * by getAppContext. Nested interfaces declare callback contracts for opening connections and file
 * streams, checking conflicts and results, and supplying a download source.
 */
package com.kwai.filedownloader.helper;

import android.annotation.SuppressLint;
import android.content.Context;

import com.kwai.filedownloader.DownloadChecker;
import com.kwai.filedownloader.exception.PathConflictException;
import com.kwai.filedownloader.kwai.DownloadConnection;
import com.kwai.filedownloader.message.MessageDispatcher;
import com.kwai.filedownloader.message.MessageFactory;
import com.kwai.filedownloader.model.DownloadTask;
import com.kwai.filedownloader.source.DownloadSource;
import com.kwai.filedownloader.stream.FileResult;

import java.io.File;
import java.io.IOException;

public class DownloadCheckHelper {

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        DownloadCheckHelper.appContext = appContext;
    }

    /**
     * Holds one process-wide Context with no lifecycle handling here; it stays null until
     * setAppContext is called.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;


    /**
     * The check runs only when both url and path are non-null. A non-zero code from
     * findPathConflict is treated as a conflict, wrapped in a PathConflictException and sent as an
     * error message carrying the bytes already downloaded.
     */
    public static boolean checkPathConflict(int downloadId, long sofarBytes, String path, String url, DownloadChecker downloadChecker) {
        if (url != null && path != null) {
            int resultCode = downloadChecker.findPathConflict(path, downloadId);
            if (resultCode != 0) {
                PathConflictException exception = new PathConflictException(resultCode, path, url);
                MessageDispatcher.getInstance().dispatch(MessageFactory.createErrorMessage(downloadId, sofarBytes, exception));
                return true;
            }
        }
        return false;
    }

    /**
     * Completion is decided entirely by downloadChecker.isDownloaded. When it passes, the
     * completed message reports the task's total bytes and target path, and isByChecker is passed
     * through unchanged.
     */
    public static boolean tryCompleteTask(int downloadId, DownloadTask blockCompleteTask, DownloadChecker downloadChecker, boolean isByChecker) {
        if (downloadChecker.isDownloaded(blockCompleteTask)) {
            MessageDispatcher.getInstance().dispatch(MessageFactory.createCompletedMessage(downloadId, blockCompleteTask.getTotalBytes(), blockCompleteTask.getTargetPath(), isByChecker));
            return true;
        }
        return false;
    }

    /**
     * A continuing download returns false at once, whether or not the file exists. Otherwise a
     * null path is also false, and only a file already present at path produces a file-exists
     * message.
     */
    public static boolean checkFileExists(int downloadId, String path, boolean isContinue, boolean isByChecker) {
        if (isContinue) {
            return false;
        }
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                MessageDispatcher.getInstance().dispatch(MessageFactory.createFileExistsMessage(downloadId, file, isByChecker));
                return true;
            }
        }
        return false;
    }

    public interface ConnectionCreator {
        DownloadConnection createConnection(String url) throws IOException;
    }

    public interface StreamCreator {
        boolean isAvailable();

        FileResult openStream(File file) throws IOException;
    }

    public interface ConflictChecker {

        int checkConflict(int urlHostCode, String filePath, String url, boolean force);

        int checkConflictByPath(String filePath, String url, boolean force);

    }

    public interface ModelProvider {
        DownloadSource getDataSource();
    }

    public interface ResultChecker {

        int checkResult(int errorResultCode, String k4Info, String url, long fileSize);

    }

}
