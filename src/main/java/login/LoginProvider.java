package login;

/**
 * Provides the way the app logs the user in.
 */
public interface LoginProvider {
}
