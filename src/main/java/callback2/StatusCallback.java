package callback2;

/**
 * Callback interface for simple status results.
 */
public interface StatusCallback {
    /**
     * Reports success or a failure code and message.
     */
    void onSuccess();
    void onFailure(int code, String message);
}
