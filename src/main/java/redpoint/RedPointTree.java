/*
 * Builds the fixed red point hierarchy from slash-separated keys and looks nodes up by key.
 * buildDefaultTree first registers every node. linkParents then attaches each node to the node at
 * its parent key and files it under that key in childrenByParent, and linkChildren turns those
 * files into each node's child list. Until buildDefaultTree runs, findNode returns null for every
 * key.
 */
package redpoint;

import java.util.ArrayList;
import java.util.HashMap;

class RedPointTree {
    private final HashMap<String, RedPointNode> nodes;
    /**
     * Maps a parent key to a map from child key to node; top-level nodes such as /welfare are
     * filed under "", which has no node of its own.
     */
    private final HashMap<String, HashMap<String, RedPointNode>> childrenByParent;

    public RedPointTree() {
        this.nodes = new HashMap<>();
        this.childrenByParent = new HashMap<>();
    }

    /**
     * Always marks the node as having children; adding a key again replaces the earlier node.
     */
    private void addNode(String key)
    {
        RedPointNode node = new RedPointNode(key,true);
        this.nodes.put(key, node);
    }

    private void createNode(String key, boolean hasChildren)
    {
        RedPointNode node = new RedPointNode(key, hasChildren);
        this.nodes.put(key, node);
    }

    /**
     * Depends on childrenByParent having been filled by linkParents. Nodes without filed children
     * keep a null list, and child order follows HashMap iteration, so it is unspecified.
     */
    private void linkChildren()
    {
        for (String key : this.nodes.keySet()) {
            RedPointNode node = this.nodes.get(key);
            if (node != null) {
                HashMap<String, RedPointNode> childrenMap = this.childrenByParent.get(node.getKey());
                if (childrenMap != null) {
                    ArrayList<RedPointNode> children = new ArrayList<>();
                    for (String childKey : childrenMap.keySet()) {
                        children.add(childrenMap.get(childKey));
                    }
                    node.setChildren(children);
                }
            }
        }
    }

    private void linkParents() {
        for (String key : this.nodes.keySet()) {
            RedPointNode node = this.nodes.get(key);
            if (node != null) {
                RedPointNode parent = this.findNode(node.getParentKey());
                if (parent != null) {
                    node.setParent(parent);
                }
                HashMap<String, RedPointNode> childrenMap;
                if (this.childrenByParent.containsKey(node.getParentKey())) {
                    childrenMap = this.childrenByParent.get(node.getParentKey());
                } else {
                    childrenMap = new HashMap<>();
                }
                if (childrenMap != null) {
                    childrenMap.put(node.getKey(), node);
                }
                this.childrenByParent.put(node.getParentKey(), childrenMap);
            }
        }
    }

    public RedPointNode findNode(String key) {
        return this.nodes.get(key);
    }

    public void buildDefaultTree()
    {
        this.addNode("/mine");
        this.addNode("/mine/event");

        this.addNode("/mine/setting");
        this.addNode("/mine/setting/about");
        this.addNode("/mine/setting/about/app_verrsion");
        this.addNode("/mine/setting/about/old_engine_verrsion");
        this.addNode("/mine/setting/about/new_engine_verrsion");
        // login and edit_info are built without children, so the store does not sum the edit_info
        // entries into edit_info even though they are linked below it.
        this.createNode("/mine/login", false);

        this.createNode("/mine/edit_info", false);
        this.addNode("/mine/edit_info/icon");
        this.addNode("/mine/edit_info/nickname");
        this.addNode("/mine/edit_info/sex");
        this.addNode("/mine/edit_info/birthday");
        this.addNode("/mine/edit_info/location");
        this.addNode("/mine/edit_info/sign");

        this.addNode("/welfare");
        this.addNode("/welfare/gloden_market");
        this.addNode("/welfare/task");

        this.addNode("/message");
        this.addNode("/message/friends_message");
        this.addNode("/message/friends_apply");

        this.addNode("/welfare/sign_in");
        this.addNode("/download_apk");
        this.addNode("/download_apk/wait_update");
        this.addNode("/download_apk/downloading");

        this.addNode("/welfare/week_amber");

        // linkParents must come first, since linkChildren reads the map it fills.
        this.linkParents();
        this.linkChildren();
    }
}
