package launch;

/**
 * Where the current game launch came from (1005: a launch held back for the hall login).
 */
public class LaunchSource {

    public static int source;
}
