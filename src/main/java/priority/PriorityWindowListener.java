package priority;

/**
 * Hears when a window is shown and when a window of higher priority takes its place.
 */
public interface PriorityWindowListener {

    void onShow();

    void beReplaced();
}
