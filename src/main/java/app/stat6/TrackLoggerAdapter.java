package app.stat6;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.nearx.track.internal.utils.i_2;

import log.Logger2;

/**
 * Routes the track SDK's log calls to Logger2, one method per level. While StatConfig.enabled is
 * false, every method returns false and logs nothing.
 */
class TrackLoggerAdapter implements i_2 {
    private final String tag;

    TrackLoggerAdapter() {
        tag = "TrackLogger";
    }

    /**
     * Forwards an INFO message from the track SDK when logging is enabled.
     */
    @Override
    public boolean a(@NonNull String s, @NonNull String s1, @Nullable Throwable throwable, @NonNull Object... objects) {
        if (!StatConfig.enabled) {
            return false;
        }
        // Only s and s1 are printed as " s = <s> , s1 = <s1>". The throwable and extra objects are
        // dropped.
        Logger2.info(tag, " s = " + s + " , s1 = " + s1);
        return true;
    }

    /**
     * Forwards an ERROR message from the track SDK when logging is enabled.
     */
    @Override
    public boolean b(@NonNull String s, @NonNull String s1, @Nullable Throwable throwable, @NonNull Object... objects) {
        if (!StatConfig.enabled) {
            return false;
        }
        Logger2.error(tag, " s = " + s + " , s1 = " + s1);
        return true;
    }

    /**
     * Forwards a VERBOSE message from the track SDK when logging is enabled.
     */
    @Override
    public boolean c(@NonNull String s, @NonNull String s1, @Nullable Throwable throwable, @NonNull Object... objects) {
        if (!StatConfig.enabled) {
            return false;
        }
        Logger2.verbose(tag, " s = " + s + " , s1 = " + s1);
        return true;
    }

    /**
     * Forwards a WARNING message from the track SDK when logging is enabled.
     */
    @Override
    public boolean d(@NonNull String s, @NonNull String s1, @Nullable Throwable throwable, @NonNull Object... objects) {
        if (!StatConfig.enabled) {
            return false;
        }
        Logger2.warn(tag, " s = " + s + " , s1 = " + s1);
        return true;
    }

    /**
     * Forwards a DEBUG message from the track SDK when logging is enabled.
     */
    @Override
    public boolean e(@NonNull String s, @NonNull String s1, @Nullable Throwable throwable, @NonNull Object... objects) {
        if (!StatConfig.enabled) {
            return false;
        }
        Logger2.debug(tag, " s = " + s + " , s1 = " + s1);
        return true;
    }
}
