// Stand-in for the push service (JPush): a notification as JPushMessageReceiver hands it over.
package cn.jpush.android.api;

/**
 * This stub carries only the title, content and extras. The SDK's NotificationMessage also has
 * fields such as msgId and notificationId.
 */
public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
    /** The extras as a JSON text; null when the notification has none. */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationTitle='" + notificationTitle + "', notificationContent='"
                + notificationContent + "', notificationExtras='" + notificationExtras + "'}";
    }
}
