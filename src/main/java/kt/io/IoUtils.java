/*
 * Stream helpers for loading: copyStream copies in fixed-size chunks and after each chunk asks
 * canPreload whether to stop, which also posts progress for a LoadTask; drain and closeQuietly
 * read out and close streams while swallowing errors.
 */
package kt.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kt.load.LoadTask;

import task.LoadRunnable;

/**
 * IO utils.
 */
public final class IoUtils {

    /**
     * @return true if copying should stop
     */
    public static boolean canPreload(CopyTask listener, int length, int content) {
        // A null listener never stops the copy; a non-null one must be a LoadTask or the cast
        // throws.
        if (listener != null) {
            LoadTask task = (LoadTask) listener;
            boolean proceed;
            // A forced load always proceeds and reports no progress.
            if (!task.forceLoad) {
                if (!task.isInterrupted() && !task.isOutdated()) {
                    // report progress
                    if (task.progressListener != null) {
                        LoadTask.runTask(new LoadRunnable(task, length, content), false, task.handler, task.dispatcher);
                    }
                    proceed = true;
                } else {
                    proceed = false;
                }
            } else {
                proceed = true;
            }
            if (!proceed) {
                // stop only while less than 75% has been copied
                int percent = length * 100 / content;
                if (percent < 75)
                    return true;
            }
        }
        return false;
    }

    public static void drain(InputStream in) {

        final byte[] buffer = new byte[32 * 1024];

        int read;
        try {
            // Reads and discards every byte until end of stream; an IOException ends the loop
            // early and the stream is closed either way.
            while ((read = in.read(buffer, 0, buffer.length)) != -1) {
            }
        } catch (IOException ignore) { // ignore errors
        } finally {
            closeQuietly(in);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public interface CopyTask {
    }

    /**
     * 根据InputStream输出到OutputStream
     * @return 是否完成
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream, CopyTask listener, int bufferSize) throws IOException {
        // available() is only an estimate; when it reports nothing, 512000 is used so the
        // percentage in canPreload stays defined.
        int total = inputStream.available();
        if (total <= 0) {
            // size unknown, assume a default total
            total = 512000;
        }
        byte[] buffer = new byte[bufferSize];
        // Checked once before reading, with zero progress, so a stopped task returns false without
        // copying anything.
        if (canPreload(listener, 0, total))
            return false;
        int progress = 0;
        while (true) {
            int len = inputStream.read(buffer, 0, bufferSize);
            if (len == -1) {
                break;
            }
            outputStream.write(buffer, 0, len);
            progress += len;
            if (canPreload(listener, progress, total)) {
                return false;
            }
        }
        outputStream.flush();
        return true;
    }
}
