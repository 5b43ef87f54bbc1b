/*
 * Declares no members; SearchHistoryFragment keeps a public field of this type.
 */
package kt.search;

public interface SearchHistoryCallback {
}
