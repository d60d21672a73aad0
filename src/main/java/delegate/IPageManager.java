package delegate;

/**
 * The application's page manager.
 */
public interface IPageManager {
}
