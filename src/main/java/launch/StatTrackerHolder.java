package launch;

/**
 * The launch statistics tracker the whole process shares.
 */
public class StatTrackerHolder {

    public static final StatTracker tracker = new StatTracker();
}
