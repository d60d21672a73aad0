/*
 * One entry of the red point tree, identified by a slash path and linked to its parent and
 * children by RedPointTree.
 */
package redpoint;

import java.util.List;

class RedPointNode {
    private List<RedPointNode> children;
    private final String key;
    private final String parentKey;
    private RedPointNode parent;
    /**
     * Fixed at construction and read by the store to decide whether to sum children, independent
     * of whether a children list is set.
     */
    private final boolean hasChildren;

    public RedPointNode(String key, boolean hasChildren) {
        this.key = key;
        this.hasChildren = hasChildren;
        // "/mine/event" gives parent key "/mine" and "/mine" gives ""; a key without a slash
        // throws StringIndexOutOfBoundsException.
        this.parentKey = key.substring(0, key.lastIndexOf("/"));
    }

    public List<RedPointNode> getChildren() {
        return this.children;
    }

    public String getKey() {
        return this.key;
    }

    public String getParentKey() {
        return this.parentKey;
    }

    public RedPointNode getParent() {
        return this.parent;
    }

    public boolean hasChildren() {
        return this.hasChildren;
    }

    public void setChildren(List<RedPointNode> children) {
        this.children = children;
    }

    public void setParent(RedPointNode parent) {
        this.parent = parent;
    }
}
