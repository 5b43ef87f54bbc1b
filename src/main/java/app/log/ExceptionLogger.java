package app.log;

import android.util.Log;

/** Logs an exception that was caught where nothing more can be done about it. */
public final class ExceptionLogger {

    private ExceptionLogger() {
    }

    public static void log(Throwable th) {
        Log.w("ExceptionLogger", th);
    }
}
