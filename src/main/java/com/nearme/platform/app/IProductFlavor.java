package com.nearme.platform.app;

import com.nearme.module.app.BrandInfo;

import androidx.annotation.Keep;

/**
 * @func 通过BuildConfig得到以下的属性，做出不同的包效果
 */
@Keep
public interface IProductFlavor extends BrandInfo {
    /**
     * Get the product flavor declared in gradle.
     *
     * @return Flavor .
     */
    String getFlavor();

    /**
     * Flavor flags such as isMarket and isGamecenter are read from build configuration.
     */
    boolean isMarket();

    boolean isGamecenter();

    @Override
    boolean isBrandR();

    @Override
    boolean isBrandP();

    int getAppId();

    int getAppCode();

    int getApiEnv();

    int getChannel();

    <T> T get(String key, T def);
}
