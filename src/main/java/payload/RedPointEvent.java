package payload;

import com.heytap.msp.push.mode.DataMessage;

import log.Logger2;

/**
 * Red point update carrying either an unread count with its push message or a visibility flag.
 */
public final class RedPointEvent {

    private int unreadCount;

    private boolean visible;

    private DataMessage message;

    public int getUnreadCount() {
        return unreadCount;
    }
    public boolean getVisible() {return visible;}

    /**
     * Leaves visible false; the count is logged under the "app_push" tag.
     */
    public RedPointEvent(int unreadMessageCount, DataMessage message) {
        Logger2.log("app_push", "RedPointUpdateEvent unreadMessageCount=" + unreadMessageCount);
        this.unreadCount = unreadMessageCount;
        this.message = message;
    }

    /**
     * Leaves unreadCount at 0 and message null.
     */
    public RedPointEvent(boolean visible) {
        this.visible = visible;
    }

}
