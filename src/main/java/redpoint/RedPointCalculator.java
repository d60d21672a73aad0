/*
 * Base for red point sources: subclasses fetch points, and calculate merges a new count with a
 * stored one.
 */
package redpoint;

import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;

abstract class RedPointCalculator {
    private final RedPointTree tree;
    private final RedPointStore store;

    public RedPointCalculator(RedPointStore store) {
        this.store = store;
        this.tree = new RedPointTree();
    }

    public abstract void fetchRedPoints(RedPointCallback redPointCallback);

    /**
     * With ADD the result is newCount plus the count the store holds for the key's node in this
     * calculator's tree, where a missing node counts as 0; any other type returns newCount
     * unchanged.
     */
    public int calculate(String key, int newCount, RedPointCalculateType calculateType) {
        if (calculateType == RedPointCalculateType.ADD) {
            RedPointNode node = tree.findNode(key);
            int currentCount = store.countOf(node);
            return currentCount + newCount;
        }
        return newCount;
    }
}
