/*
 * Wraps a list of BroadCastConfigRsp entries under protostuff tag 1 as a broadcast configuration
 * list response.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.BroadCastConfigRsp;

import io.protostuff.Tag;

import java.util.List;

public class BroadcastConfigListRsp {
    /**
     * The field has no access modifier, so classes in the same package can read and replace it
     * directly, bypassing the setter.
     */
    @Tag(1)
    List<BroadCastConfigRsp> broadCastConfigRsps;

    public List<BroadCastConfigRsp> getBroadCastConfigRsps() {
        return broadCastConfigRsps;
    }

    public void setBroadCastConfigRsps(List<BroadCastConfigRsp> broadCastConfigRsps) {
        this.broadCastConfigRsps = broadCastConfigRsps;
    }

    @Override
    public String toString() {
        return "BroadcastConfigListRsp{" + "broadCastConfigRsps=" + broadCastConfigRsps + '}';
    }
}
