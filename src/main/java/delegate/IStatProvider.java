package delegate;

/**
 * Supplies the application's statistics.
 */
public interface IStatProvider {
}
