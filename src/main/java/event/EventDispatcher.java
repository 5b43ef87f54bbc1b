package event;

/** The app's event bus under the name some screens use: see {@link EventBusHelper}. */
public class EventDispatcher extends EventBusHelper {
}
