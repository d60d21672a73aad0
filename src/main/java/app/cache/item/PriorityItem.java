package app.cache.item;

/**
 * An item that can be shown, replaced, and ranked by priority.
 */
public interface PriorityItem {
    /**
     * The one hook AbstractPriorityItem leaves abstract.
     */
    void onShow();

    void beReplaced();

    int getPriority();

    /**
     * A value of 0 tells CacheSlot to use the slot's default hash instead.
     */
    int getHashCode();
}
