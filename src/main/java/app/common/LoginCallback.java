package app.common;

/**
 * Handed to the host game platform with a login or token request; the platform calls back when
 * the user has signed in.
 */
public interface LoginCallback {
}
