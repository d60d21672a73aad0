/*
 * Single-flag protostuff message telling whether a welfare reward is available to claim; the
 * primitive boolean reads false when never set.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

public class AmberWelfareCardRemindDTO {

    /**
     * 是否有可用福利
     */
    @Tag(1)
    private boolean receivableWelfare;

    public boolean isReceivableWelfare() {
        return receivableWelfare;
    }

    public void setReceivableWelfare(boolean receivableWelfare) {
        this.receivableWelfare = receivableWelfare;
    }

    @Override
    public String toString() {
        return "AmberWelfareRemindDTO{" +
                "receivableWelfare=" + this.receivableWelfare +
                '}';
    }
}
