package launch;

/**
 * Follows the statistics of an app launch.
 */
public class StatTracker {
}
