// Stand-in for the push service (JPush): a custom (in-app) message as JPushMessageReceiver hands it over.
package cn.jpush.android.api;

/**
 * This stub carries only message and extra. The SDK's CustomMessage also has fields such as
 * messageId, title and contentType.
 */
public class CustomMessage {
    public String message;
    /** The extras as a JSON text. */
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
