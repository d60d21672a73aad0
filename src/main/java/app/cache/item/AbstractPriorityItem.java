package app.cache.item;

/**
 * Base item with no-op hooks and zero hash and priority; subclasses
 * still have to implement {@link PriorityItem#onShow()}.
 */
public abstract class AbstractPriorityItem implements PriorityItem {

    /**
     * Hook left empty, so replacing an item does nothing unless a subclass overrides it.
     */
    @Override
    public void beReplaced() {
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int getHashCode() {
        // Zero here makes CacheSlot.resolveHash fall back to the slot's default hash.
        return 0;
    }
}
