/*
 * Receives one operation outcome as a success flag plus message and extra text.
 */
package app.host;

public interface ResultCallback {
    void onResult(boolean success, String message, String extra);

}
