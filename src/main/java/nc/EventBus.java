package nc;

/** The app's event bus, {@link c_2}, under the name some screens use. */
public class EventBus extends c_2 {
    public static c_2 getDefault() {
        return f();
    }
}
