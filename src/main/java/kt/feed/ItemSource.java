package kt.feed;

import java.util.List;

/**
 * The interface Item source.
 *
 * @param <T> the type parameter
 */
public interface ItemSource<T> {
    /**
     * Gets items.
     *
     * @return the items
     */
    List<T> getItems();
}
