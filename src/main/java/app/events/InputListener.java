package app.events;

import androidx.annotation.NonNull;

/**
 * Receives a module's config value, as a string, under the key it was registered with.
 */
public interface InputListener {
    void onResult(@NonNull String result);
}
