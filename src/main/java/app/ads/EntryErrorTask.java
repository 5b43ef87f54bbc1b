/*
 * Delivers an entry-element load failure to the FragmentCallback on the UI thread, passing the
 * numeric code as a decimal string, so 40003 arrives as "40003", together with the message;
 * nothing is tracked or logged.
 */
package app.ads;

public class EntryErrorTask implements Runnable {
    public final EntryLoadListener outer;
    public final int code;
    public final String message;

    public EntryErrorTask(final EntryLoadListener entryLoadListener, final int errorCode, final String errorMessage) {
        this.outer = entryLoadListener;
        this.code = errorCode;
        this.message = errorMessage;
    }

    @Override
    public void run() {
        this.outer.callback.onResult(this.code + "", this.message);
    }
}
