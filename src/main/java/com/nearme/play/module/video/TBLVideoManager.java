/*
 * Sets up the TBL video player's process-wide globals: chooses a cache root, builds a
 * GlobalsConfig that enables OkHttp networking and pre-caching under a pre_cache subfolder, and
 * passes it to TBLPlayerManager.initGlobals with the application instance.
 */
package com.nearme.play.module.video;

import android.text.TextUtils;

import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.tblplayer.TBLPlayerManager;
import com.oplus.tblplayer.config.GlobalsConfig;

import java.io.File;

import okhttp3.OkHttpClient;

import log.Logger2;

public class TBLVideoManager {
    public static void init() {
        Logger2.info("TBLPlayerManager", "initGlobals");
        String cacheDir = CacheDirectory.getExternalDir();
        // A null or empty external dir falls back to the internal cache dir, so the pre-cache path
        // becomes <cacheDir>/pre_cache.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = CacheDirectory.getCacheDir();
        }
        GlobalsConfig config = new GlobalsConfig.Builder(App.getInstance2())
                .setDebug(AppBusinessFacade.INSTANCE.getDevModeHelper().isDebugMode())
                .setOkhttpEnable(true)
                .setOkhttpClientBuilder(new OkHttpClient.Builder())
                .setPreCacheEnable(true)
                .setPreCacheDir(cacheDir + File.separator + "pre_cache")
                .build();
        TBLPlayerManager.initGlobals(App.getInstance2(), config);
    }
}
