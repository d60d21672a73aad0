package app.host;

import android.content.Context;

/**
 * Lifecycle contract that the host side implements.
 */
public interface HostLifecycle {
    void attach(Context context);

    boolean isInBackground();

    void detach();

    void refresh();

    /**
     * The privacy consent's name for refresh, which starts the processes that wait for consent.
     */
    default void onPrivacyAgreed() {
        refresh();
    }

    /**
     * The state result is delivered through the callback rather than returned.
     */
    void checkState(com.google.common.util.concurrent.FutureCallback<Boolean> callback);

    void onCreate();

    void onTrimMemory(int level);
}
