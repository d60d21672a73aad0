package login;

/**
 * Hears whether the user is signed in to the hall, with the token once signed in.
 */
public interface LoginListener {

    void onLoggedIn(String token);

    void onUnLogin();
}
