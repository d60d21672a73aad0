package payload;

/**
 * Immutable badge value: a count plus an optional text.
 */
public final class BadgeInfo {
    private final int badgeCount;

    private final String badgeText;

    public BadgeInfo(int badgeCount) {
        // The one-argument form stores an empty string as the badge text.
        this(badgeCount, "");
    }

    public BadgeInfo(int badgeCount, String badgeText) {
        this.badgeCount = badgeCount;
        this.badgeText = badgeText;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public String getBadgeText() {
        return badgeText;
    }
}
