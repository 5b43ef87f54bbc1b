package nc;

import event.EventBusHelper;

/**
 * The app's event bus under its shortened names (f: the bus, t: register, y: unregister,
 * o: post): see {@link EventBusHelper}.
 */
public class c_2 extends EventBusHelper {
    private static final c_2 BUS = new c_2();

    public static c_2 f() {
        return BUS;
    }

    public void t(Object subscriber) {
        register(subscriber);
    }

    public void y(Object subscriber) {
        unregister(subscriber);
    }

    public void o(Object event) {
        post(event);
    }
}
