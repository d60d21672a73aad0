package contract;

/**
 * The data source behind the friend list and friend applications.
 */
public interface FriendListContract {
}
