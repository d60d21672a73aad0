/*
 * Keeps red point state in two JSON objects that are loaded from and saved to QuickGamePrefs. The
 * first holds a flag per key; the second holds, per key, an object with a count under "ksnv" and a
 * hidden value under "kfh". Public methods take tree nodes, write the node's values and walk up
 * through getParent, recomputing each parent's count as the sum of its children not marked "kfh".
 * Some writes made on the main thread are handed to ThreadUtils.executeWork, while counts are
 * written at once; access to each JSON object is guarded by synchronizing on that object.
 */
package redpoint;

import android.os.Looper;
import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import java.util.List;

import app.util.ThreadUtils;

import org.json.JSONException;
import org.json.JSONObject;

import log.Logger2;

public class RedPointStore {
    private JSONObject flagJson = new JSONObject();
    private JSONObject countJson = new JSONObject();

    public RedPointStore() {
        this.load();
    }

    /**
     * Returns the object held in countJson itself, so changing it changes the stored state;
     * returns null when the key is absent or its value is not an object.
     */
    private JSONObject getNode(String pageKey) {
        try {
            synchronized (this.countJson) {
                if (this.countJson.has(pageKey)) {
                    return this.countJson.getJSONObject(pageKey);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("RedPoint", e.getMessage());
        }
        return null;
    }

    /**
     * A missing entry, a missing "ksnv" or a non-integer value all read as 0.
     */
    private int readCount(String pageKey) {
        JSONObject node = this.getNode(pageKey);
        if (node != null) {
            try {
                if (node.has("ksnv")) {
                    return node.getInt("ksnv");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger2.error("RedPoint", e.getMessage());
            }
        }
        return 0;
    }

    /**
     * A missing key or a non-boolean value reads as false.
     */
    private Boolean readFlag(String pageKey) {
        try {
            synchronized (this.flagJson) {
                if (this.flagJson.has(pageKey)) {
                    return this.flagJson.getBoolean(pageKey);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("RedPoint", e.getMessage());
        }
        return false;
    }


    private Boolean readHidden(String pageKey) {
        JSONObject node = this.getNode(pageKey);
        if (node != null) {
            try {
                if (node.has("kfh")) {
                    return node.getBoolean("kfh");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger2.error("RedPoint", e.getMessage());
            }
        }
        return false;
    }

    private void storeNode(String pageKey, JSONObject node) {
        this.putNode(pageKey, node);
    }

    private void storeFlag(String key, Boolean isChecked) {
        this.putFlag(key, isChecked);
    }

    /**
     * An existing entry is changed in place at once; a new entry reaches countJson through
     * putNodeSafely, which defers it when called on the main thread.
     */
    private void writeHidden(String pageKey, Boolean isHidden) {
        JSONObject node = this.getNode(pageKey);
        if (node == null) {
            node = new JSONObject();
        }

        try {
            node.put("kfh", isHidden);
            this.putNodeSafely(pageKey, node);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("RedPoint", e.getMessage());
        }
    }

    private void putNode(String pageKey, JSONObject node) {
        try {
            synchronized (this.countJson) {
                this.countJson.put(pageKey, node);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("RedPoint", e.getMessage());
        }
    }

    /**
     * On the main thread the write is handed to ThreadUtils.executeWork; on any other thread it
     * runs on the calling thread.
     */
    private void putNodeSafely(final String pageKey, final JSONObject node) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.executeWork(
                    () -> this.storeNode(pageKey, node));
        } else {
            this.putNode(pageKey, node);
        }
    }

    /**
     * The count is always written on the calling thread.
     */
    private void writeCount(String pageKey, int count) {
        JSONObject node = this.getNode(pageKey);
        if (node == null) {
            node = new JSONObject();
        }

        try {
            synchronized (this.countJson) {
                node.put("ksnv", count);
                this.putNode(pageKey, node);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("RedPoint", e.getMessage());
        }
    }

    private void putFlag(String key, Boolean isChecked) {
        try {
            synchronized (this.flagJson) {
                this.flagJson.put(key, isChecked);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger2.error("RedPoint", e.getMessage());
        }
    }

    private void putFlagSafely(final String key, final Boolean isChecked) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.executeWork(
                    () -> this.storeFlag(key, isChecked));
        } else {
            this.putFlag(key, isChecked);
        }
    }

    /**
     * An empty or unparsable pref string leaves the matching map empty, so every read falls back
     * to 0 or false.
     */
    private void load() {
        String rawFlags = QuickGamePrefs.getRedPointStatusMap();
        if (!TextUtils.isEmpty(rawFlags)) {
            try {
                this.flagJson = new JSONObject(rawFlags);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String rawCounts = QuickGamePrefs.getRedPointShowNumMap();
        if (!TextUtils.isEmpty(rawCounts)) {
            try {
                this.countJson = new JSONObject(rawCounts);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When called on the main thread, both maps are saved from ThreadUtils.executeWork.
     */
    private void scheduleSave() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.executeWork(() -> RedPointStore.this.saveAll());
        } else {
            this.saveAll();
        }
    }

    private void saveFlagsToDisk() {
        synchronized (this.flagJson) {
            QuickGamePrefs.setRedPointStatusMap(this.flagJson.toString());
        }
    }

    private void scheduleFlagSave() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadUtils.executeWork(() -> RedPointStore.this.saveFlagsToDisk());
        } else {
            this.saveFlagsToDisk();
        }
    }

    /**
     * The flags go through scheduleFlagSave and the counts go straight to QuickGamePrefs, each as
     * the JSON object's string form.
     */
    private void saveAll() {
        synchronized (this.flagJson) {
            this.scheduleFlagSave();
        }

        synchronized (this.countJson) {
            QuickGamePrefs.setRedPointShowNumMap(this.countJson.toString());
        }
    }

    /**
     * Flags the node, then climbs while the parent has children and is not yet flagged, so the
     * climb stops at the first ancestor already flagged: with only /mine flagged, clearing
     * /mine/setting/about flags about and setting but leaves /mine as it was.
     */
    public void hideAncestors(RedPointNode node) {
        if (node == null) {
            return;
        }
        this.putFlagSafely(node.getKey(), true);
        RedPointNode parent = node.getParent();
        if (parent != null && parent.hasChildren() && !this.isFlagged(parent.getKey())) {
            this.hideAncestors(parent);
        }

        // Runs at each level of the climb, so a chain of n nodes requests n flag saves.
        this.scheduleFlagSave();
    }

    public void updateNodeCount(RedPointNode node, int count) {
        if (node == null) {
            return;
        }
        Logger2.info("RedPoint", "updateRedPoint key:" + node.getKey() + " num:" + count);
        // On the main thread the flag write is deferred; the count is stored at once, so the parent
        // sum below reads it.
        this.putFlagSafely(node.getKey(), count > 0);
        this.writeCount(node.getKey(), count);

        RedPointNode parent = node.getParent();
        if (parent != null && parent.hasChildren()) {
            List<RedPointNode> children = parent.getChildren();
            if (children != null && children.size() > 0) {
                // Suppose task has just been written as 2, gloden_market holds 1 and the other
                // children hold 0: /welfare then gets 3 and flag true. A child whose "kfh" is true
                // adds nothing. /welfare has parent key "", which has no node, so the climb ends
                // there.
                int total = 0;

                for (RedPointNode child : children) {
                    if (!this.readHidden(child.getKey())) {
                        total += this.readCount(child.getKey());
                    }
                }

                // The recursion carries the new sum up to the root, one level per call.
                this.updateNodeCount(parent, total);
            }
        }

        // Each level of the recursion requests its own save.
        this.scheduleSave();
    }

    /**
     * Clears the node's flag and, when no sibling stays flagged, clears the parent's flag too,
     * climbing further the same way.
     */
    public void showNode(RedPointNode node) {
        if (node == null) {
            return;
        }

        // Written directly, even on the main thread, so the sibling check below sees it.
        this.putFlag(node.getKey(), false);
        RedPointNode parent = node.getParent();
        if (parent != null && parent.hasChildren()) {
            List<RedPointNode> children = parent.getChildren();
            if (children != null && children.size() > 0) {
                boolean hideParent = true;
                int total = 0;

                for (RedPointNode child : children) {
                    // A flagged sibling keeps the parent flagged, and the total covers all
                    // siblings.
                    if (this.isFlagged(child.getKey())) {
                        hideParent = false;
                    }
                    if (!this.readHidden(child.getKey())) {
                        total += this.readCount(child.getKey());
                    }
                }
                if (hideParent) {
                    this.showNode(parent);
                }
                // updateNodeCount then writes the parent's flag again as total > 0, so a parent
                // whose remaining children still have counts is flagged once more.
                this.updateNodeCount(parent, total);
            }
        }

        this.scheduleSave();
    }

    /**
     * A null node, as returned for unknown keys or before the tree is built, counts as 0.
     */
    public int countOf(RedPointNode node) {
        if (node == null) {
            return 0;
        }
        return this.readCount(node.getKey());
    }

    public boolean isNodeHidden(RedPointNode node) {
        if (node == null) {
            return false;
        }
        return this.readHidden(node.getKey());
    }

    public boolean isFlagged(String key) {
        return this.readFlag(key);
    }

    /**
     * Stores "kfh"; this changes parent sums only on the next count update.
     */
    public void setHidden(RedPointNode node, boolean isHidden) {
        if (node == null) {
            return;
        }
        this.writeHidden(node.getKey(), isHidden);
    }
}
