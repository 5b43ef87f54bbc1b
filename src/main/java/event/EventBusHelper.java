package event;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import nc.i_2;

/**
 * The app's event bus: hands every call on to greenrobot's default EventBus, so screens that use
 * it directly share the same subscribers. Subscribers mark their methods with greenrobot's
 * {@code @Subscribe}, or with {@code @nc.i_2}, which the index below makes the bus find too.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    /** Reports a class's {@code @nc.i_2} methods; classes without any are left to the bus. */
    private static final SubscriberInfoIndex SHORT_NAMED_SUBSCRIBERS = subscriberClass -> {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : subscriberClass.getDeclaredMethods()) {
            i_2 subscribe = method.getAnnotation(i_2.class);
            if (subscribe != null) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], subscribe.threadMode()));
            }
        }
        return methods.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, true, methods.toArray(new SubscriberMethodInfo[0]));
    };

    static {
        try {
            EventBus.builder().addIndex(SHORT_NAMED_SUBSCRIBERS).installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // The default bus was created first; it finds the @Subscribe methods all the same.
        }
    }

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
