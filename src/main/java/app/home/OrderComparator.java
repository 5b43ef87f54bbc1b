/*
 * Orders TabGroup objects by ascending sort value, returning the difference of the two, so a
 * negative result puts the first one earlier.
 */
package app.home;

import java.util.Comparator;

import app.model.TabGroup;
import app.home.push.HomePushFragment;

public class OrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        TabGroup c1 = (TabGroup) o1;
        TabGroup c2 = (TabGroup) o2;
        return c1.getSort() - c2.getSort();
    }

    public OrderComparator(HomePushFragment host) {
    }
}
