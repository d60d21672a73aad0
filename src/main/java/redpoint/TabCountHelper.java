package redpoint;

import java.util.HashMap;

/**
 * Unread counts of the message tab, read from the red-point tree: the total of "/message" and the
 * count of each of its children.
 */
public class TabCountHelper {
    public static final TabCountHelper INSTANCE = new TabCountHelper();
    public static final TabCountHelper instance = INSTANCE;

    private static final String KEY_MESSAGE = "/message";
    private static final String[] MESSAGE_KEYS = {"/message/friends_message", "/message/friends_apply"};

    public interface UnreadCountCallback {
        void onUnreadCounts(int count, HashMap<String, Integer> countDetail);
    }

    private TabCountHelper() {
    }

    public void queryUnreadCounts(UnreadCountCallback callback) {
        RedPointManager manager = RedPointManager.getInstance();
        HashMap<String, Integer> countDetail = new HashMap<>();
        for (String key : MESSAGE_KEYS) {
            countDetail.put(key, manager.getCount(key));
        }
        callback.onUnreadCounts(manager.getCount(KEY_MESSAGE), countDetail);
    }

    /**
     * The message box opens one tab per message module, so the tab id is the module number.
     */
    public String getTabIdForPosition(Integer module) {
        return String.valueOf(module);
    }
}
