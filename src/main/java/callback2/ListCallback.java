package callback2;

import java.util.List;

/**
 * Callback interface for list results with status callback.
 */
public interface ListCallback {
    /**
     * Receives a code, message and items, plus a status callback.
     */
    void onList(int code, String message, List<String> items, StatusCallback callback);
}
