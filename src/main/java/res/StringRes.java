package res;

import com.nearme.play.R;

/**
 * Values of the new friends list.
 */
public final class StringRes {

    /**
     * Text of the empty new friends list.
     */
    public static final int X_WAITING_FRIEND_STR = R.string.no_data;

    /**
     * Page index of the new friends list, as BaseFriendListActivity.getCurrentPage() answers it.
     */
    public static final int X_NEW_FRIEND = 0;

    private StringRes() {
    }
}
