/*
 * Signals that a cache fetch or request has finished, whether or not data arrived.
 */
package kt.cache;

public interface DoneCallback {
    void onDone();
}
