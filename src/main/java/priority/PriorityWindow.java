package priority;

import app.cache.item.PriorityItem;

/**
 * A dialog or view that shows only when no window of higher priority is shown on its screen.
 */
public interface PriorityWindow extends PriorityItem {
}
