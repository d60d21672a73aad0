/*
 * Redeclares the platform IProductFlavor methods with @Override and adds no members, so code here
 * can depend on one local type for the flavor checks and the typed get.
 */
package com.oppo.cdo.module;

public interface IProductFlavor extends com.nearme.platform.app.IProductFlavor {
    @Override
    <T> T get(String key, T defaultValue);

    /**
     * 是否为GameCenter
     *
     * @return true为GameCenter
     */
    @Override
    boolean isGamecenter();

    /**
     * 是否为market
     *
     * @return true为market
     */
    @Override
    boolean isMarket();

    /**
     * 是否为R
     * @return
     */
    @Override
    boolean isBrandR();

    /**
     * 是否为P
     * @return
     */
    @Override
    boolean isBrandP();
}
