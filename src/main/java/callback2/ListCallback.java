package callback2;

import java.util.List;

/**
 * Callback interface for list results with status callback.
 */
public interface ListCallback {
    /**
     * Uploads the items to the url for the given environment and reports to the status callback.
     */
    void upload(int env, String url, List<String> items, StatusCallback callback);
}
