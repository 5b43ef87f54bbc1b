/*
 * Lets a parsed config bean receive its config version when it is the first element.
 */
package kt.cache;

public interface CountCallback {
    void onCount(int count);
}
