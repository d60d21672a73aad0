/*
 * Carries a buoy game config response together with a flag saying whether the suspend window
 * should be shown.
 */
package com.nearme.play.module.gameback.window;

import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;

public class GameBackDto {
    //buoy  config
    private BuoyGameConfigRsp buoyGameConfigRsp;
    //是否显示悬浮窗口
    private Boolean isShowSuspendWindow;


    public BuoyGameConfigRsp getBuoyGameConfigRsp() {
        return buoyGameConfigRsp;
    }

    public Boolean getShowSuspendWindow() {
        return isShowSuspendWindow;
    }

    public void setBuoyGameConfigRsp(BuoyGameConfigRsp buoyGameConfigRsp) {
        this.buoyGameConfigRsp = buoyGameConfigRsp;
    }

    public void setShowSuspendWindow(boolean showSuspendWindow) {
        isShowSuspendWindow = showSuspendWindow;
    }
}
