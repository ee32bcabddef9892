package nl.zalnovik.wordon.notifications;

/**
 * Local notification types, numbered from 1. Each type owns a block of alarm request codes that
 * starts at its request id (type 8, the words of the day, at 1000; the others at 100 times the
 * type), matching the fixed codes NotificationManager schedules with.
 */
public final class NotificationType {
    private static final int[] VALUES = {1, 2, 3, 4, 5, 6, 7, 8};

    private NotificationType() {
    }

    public static int[] _values() {
        return VALUES.clone();
    }

    public static int getTheRequestId(int type) {
        return type == 8 ? 1000 : type * 100;
    }
}
