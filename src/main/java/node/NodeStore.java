package node;

import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

/**
 * Keeps the URL of the hall node last picked, for the next connection when the server lists no
 * node.
 */
public class NodeStore {

    private static final String KEY_NODE_URL = "hall_node_url";

    /**
     * The saved URL, or null when none is saved.
     */
    public String loadUrl() {
        return PreferenceProvider.getDefaultPreference().getString(KEY_NODE_URL);
    }

    public void saveUrl(String url) {
        PreferenceProvider.getDefaultPreference().put(KEY_NODE_URL, url);
    }
}
