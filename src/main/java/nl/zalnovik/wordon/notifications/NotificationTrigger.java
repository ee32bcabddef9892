package nl.zalnovik.wordon.notifications;

/**
 * Class to assist in scheduling multiple notifications
 */
public final class NotificationTrigger {
    /**
     * Notification type, used to derive the request code
     */
    public final int id;
    /**
     * Time left in seconds at which the notification triggers
     */
    public final int trigger;
    /**
     * Message for notification
     */
    public final int messageResourceId;
    /**
     * Total number of notifications scheduled
     */
    public int theCount = 0;

    /**
     * theCount starts at zero, and scheduleLocalReminders builds new triggers on each call, so
     * slots restart at each type's base.
     */
    public NotificationTrigger(int pId, int pTrigger, int pMessageResourceId) {
        id = pId;
        trigger = pTrigger;
        messageResourceId = pMessageResourceId;
    }
}
