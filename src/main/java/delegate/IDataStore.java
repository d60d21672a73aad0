package delegate;

/**
 * The application's data store.
 */
public interface IDataStore {
}
