/*
 * Light coin asset: shows the coin count shortened by convertNum, and never raises a red badge.
 */
package com.oplus.play.feature.welfare.internel.userassets.assetsimpl;

import com.oplus.play.feature.welfare.internel.userassets.AbstractAssets;
import com.nearme.play.app.BaseApp;

public class LightCoinAssets extends AbstractAssets {

    public String lightCoin = "0";

    @Override
    public Object getValue(boolean isLogin) {
        // BaseApp's login state is checked before isLogin, so this gives -- even when isLogin is
        // false.
        if(BaseApp.getInstance().isLoggedIn()){
            return "--";
        }
        return isLogin ? convertNum(lightCoin) : defaultValue;
    }

    @Override
    public void saveValue(String lightCoin) {
        this.lightCoin = lightCoin;
    }

    @Override
    public void reset() {
        lightCoin = "0";
    }

    @Override
    public boolean showRedPoint() {
        return false;
    }

    @Override
    public void refreshRedPoint() {

    }
}
