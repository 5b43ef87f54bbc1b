/*
 * Single-method contract that lets a container tell its page to refresh.
 */
package kt.home.channel;

public interface Refreshable
{
    void refresh();
}
