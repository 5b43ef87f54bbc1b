package kt.feed;

/**
 * The interface Feed view.
 *
 * @param <T> the type parameter
 * @param <F> the type parameter
 */
public interface FeedView<T, F> {
}
