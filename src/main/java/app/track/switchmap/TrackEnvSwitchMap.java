/*
 * Two lookup tables indexed by TrackEnv ordinal and sized to the number of TrackEnv constants. The
 * static block sets the TEST slot to 1 in both, and every other slot stays 0.
 */
package app.track.switchmap;

import com.oplus.nearx.track.internal.common.TrackEnv;

/**
 * 按 TrackEnv 序号分支用的查找表.
 */
public final class TrackEnvSwitchMap {
    public static final int[] $SwitchMap$com$oplus$nearx$track$internal$common$TrackEnv = new int[TrackEnv.values().length];
    public static final int[] $SwitchMap$com$oplus$nearx$track$internal$common$TrackEnv$;

    static {
        TrackEnv env = TrackEnv.TEST;
        $SwitchMap$com$oplus$nearx$track$internal$common$TrackEnv[env.ordinal()] = 1;
        $SwitchMap$com$oplus$nearx$track$internal$common$TrackEnv$ = new int[TrackEnv.values().length];
        $SwitchMap$com$oplus$nearx$track$internal$common$TrackEnv$[env.ordinal()] = 1;
    }
}
