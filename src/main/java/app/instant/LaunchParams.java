package app.instant;

/**
 * The source an outside launch of the hall names; empty for a launch from the launcher.
 */
public class LaunchParams {

    public static String source;
}
