package app.cache.item;

import store.PriorityWindowStore;

/**
 * A slot holding an item, with a fallback hash used when the item has none.
 */
public class CacheSlot {
    private int slotId;
    private AbstractPriorityItem item;
    private int defaultHash;

    public CacheSlot(int slotId) {
        this.slotId = slotId;
    }

    public CacheSlot() {
    }

    public int getSlotId() {
        return slotId;
    }

    public PriorityItem getItem() {
        return item;
    }

    /**
     * The item goes into the store chosen by its own hash, not into this slot's item field.
     */
    public void put(PriorityItem item) {
        int hash = item.getHashCode();
        PriorityWindowStore.forHash(hash).release(item);
    }

    /**
     * Looks only in the store for the item's own hash, so an item whose hash changed after put may
     * not be found.
     */
    public boolean contains(PriorityItem item) {
        int hash = item.getHashCode();
        return PriorityWindowStore.forHash(hash).tryShow(item);
    }

    /**
     * The sign-in dialog's names: asking to show is contains, handing the item back is put.
     */
    public boolean requestShow(PriorityItem item) {
        return contains(item);
    }

    public void remove(PriorityItem item) {
        put(item);
    }

    /**
     * Zero counts as "no hash", so a slot with no item, or an item hashing to 0, yields
     * defaultHash. defaultHash is itself 0 until set.
     */
    public int resolveHash() {
        int hash;
        if (item != null) {
            hash = item.getHashCode();
            if (hash == 0) {
                hash = defaultHash;
            }
        } else {
            hash = defaultHash;
        }
        return hash;
    }

    public void setDefaultHash(int defaultHash) {
        this.defaultHash = defaultHash;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public void setItem(AbstractPriorityItem item) {
        this.item = item;
    }
}
