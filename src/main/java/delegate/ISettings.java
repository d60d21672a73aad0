package delegate;

/**
 * The user's settings that decide how games start.
 */
public interface ISettings {

    boolean isPreloadEnabled();

    boolean requiresLogin();
}
