package priority;

import store.PriorityWindowStore;

/**
 * The priority settings of one window (its screen's hash, its priority, its listener), and its
 * turn in the screen's window store.
 */
public class PriorityWindowHelper {

    private int hashCode;

    private int priority;

    private PriorityWindowListener windowListener;

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public PriorityWindowListener getWindowListener() {
        return windowListener;
    }

    public void setWindowListener(PriorityWindowListener windowListener) {
        this.windowListener = windowListener;
    }

    /**
     * True when the window may show now; a window of lower priority it covers is replaced.
     */
    public boolean requestShow(PriorityWindow window) {
        return PriorityWindowStore.forHash(window.getHashCode()).tryShow(window);
    }

    /**
     * The window closed: its screen no longer shows it.
     */
    public void removeWindow(PriorityWindow window) {
        PriorityWindowStore.forHash(window.getHashCode()).release(window);
    }
}
