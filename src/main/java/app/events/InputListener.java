package app.events;

import androidx.annotation.NonNull;

/**
 * Receives a module's config value, as a string, under the key it was registered with.
 */
public interface InputListener {
    void onResult(@NonNull String result);

    /**
     * Asked before a changed value is handed to {@link #onResult}; a listener that takes every
     * change need not answer.
     */
    default boolean onChangeAllowed(String oldValue, String newValue) {
        return true;
    }

    /**
     * The key has gone from the config.
     */
    default void onCleared() {
    }

    /**
     * Every refresh of the key, changed or not.
     */
    default void onValueChanged(@NonNull String value) {
    }
}
