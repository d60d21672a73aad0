// Stand-in for the TBL player SDK's TBLPlayerManager: keeps the global config and hands out players.
package com.oplus.tblplayer;

import android.content.Context;

import com.oplus.tblplayer.cache.TBLCacheManager;
import com.oplus.tblplayer.config.GlobalsConfig;

/**
 * Entry point of the player SDK.
 */
public class TBLPlayerManager {

    /**
     * Sets up pre-caching when the config enables it.
     */
    public static void initGlobals(Context context, GlobalsConfig config) {
        TBLCacheManager.init(config);
    }

    public static IMediaPlayer createPlayer(Context context) {
        return new TBLMediaPlayer();
    }
}
