package contract;

/**
 * The data source behind the user's black list: load, add and remove.
 */
public interface BlackListContract {
}
