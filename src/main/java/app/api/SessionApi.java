package app.api;

/**
 * The session service of the battle component context; the session module registers under it.
 */
public interface SessionApi {
}
