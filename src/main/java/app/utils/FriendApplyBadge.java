package app.utils;

/**
 * The count of new friend applications shown as the friends-apply badge.
 */
public class FriendApplyBadge {

    private static int count;

    public static synchronized void setCount(int newCount) {
        count = newCount;
    }

    /**
     * Takes the count the caller reports, e.g. the system message count after a new application.
     */
    public static synchronized void updateCount(int newCount) {
        count = newCount;
    }
}
