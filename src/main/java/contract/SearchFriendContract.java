package contract;

/**
 * The data source behind searching a user to add as a friend.
 */
public interface SearchFriendContract {
}
