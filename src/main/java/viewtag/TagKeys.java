package viewtag;

import com.nearme.play.R;

/**
 * Keys of the view tags that carry a user's id (a message row's friend) or a collection of user
 * ids, read when the users' online status changes.
 */
public final class TagKeys {
    public static final int collectionKey = R.id.tag_uid_collection;
    public static final int uidKey = R.id.tag_user_id;
    public static final int USER_ID = R.id.tag_user_id;
    public static final int friend_id = R.id.tag_user_id;

    private TagKeys() {
    }
}
