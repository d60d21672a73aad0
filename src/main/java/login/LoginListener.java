package login;

/**
 * Hears whether the user is signed in to the hall, with the token once signed in.
 */
public interface LoginListener {

    void onLoggedIn(String token);

    void onUnLogin();

    /**
     * The sign-in state could not be read.
     */
    default void onGetLoginStatusFailed() {
    }
}
