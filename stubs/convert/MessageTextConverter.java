// Stand-in for the com.zj.zjsdk mediation SDK's internal message converter.
package convert;

/**
 * Prepares an ad error's message for the listener: the messages are plain text already, so only
 * a missing one becomes empty.
 */
public class MessageTextConverter {
    public String convert(String message) {
        return message == null ? "" : message;
    }
}
