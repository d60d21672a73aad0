package app.host;

/**
 * What the running app supports: login, search, the play-time limits, installing the game
 * engine, and how its stats are sent.
 */
public interface AppDefaultProvider {
    /**
     * True in a test environment.
     */
    boolean isReady();

    /**
     * True when the app signs users in and talks to the game servers.
     */
    boolean isEnabled();

    boolean isAvailable();

    boolean isSearchEnabled();

    boolean isZenvaRioEnabled();

    /**
     * True when a missing or old game engine should be offered for install.
     */
    boolean needsInstall();

    boolean isLoginRequired();

    /**
     * Whether stat events are sent in real time; the three names are read by different callers.
     */
    boolean getEventFlag();

    boolean getStatInfo();

    boolean getStatType();
}
