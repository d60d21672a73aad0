package delegate;

/**
 * Hears about a game package being installed.
 */
public interface PackageListener {
}
