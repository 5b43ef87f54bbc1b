package event;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: hands every call on to greenrobot's default EventBus, so screens that use
 * it directly share the same subscribers. Subscribers mark their methods with greenrobot's
 * {@code @Subscribe}.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    protected EventBusHelper() {
    }

    public static EventBusHelper getDefault() {
        return INSTANCE;
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void postEvent(Object event) {
        post(event);
    }

    public void sendMessage(String message) {
        post(message);
    }
}
