package app.event;

/**
 * Tells the tab host how far a card list has scrolled, so it can fade its header.
 */
public class ListScrollInfoEvent {
    private final int scrollY;
    private final int scrollOffset;
    /**
     * True while the list that sent it is on the selected, visible tab.
     */
    private final boolean active;

    public ListScrollInfoEvent(int scrollY, int scrollOffset, boolean active) {
        this.scrollY = scrollY;
        this.scrollOffset = scrollOffset;
        this.active = active;
    }

    public int getScrollY() {
        return scrollY;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }
}
