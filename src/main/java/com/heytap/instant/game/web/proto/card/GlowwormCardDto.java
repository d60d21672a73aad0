/*
 * Carries a card holding a list of GlowwormInfoRsp objects from the platform proto package, stored
 * under protostuff tag 101 beside the inherited BaseCardDto fields; the accessors pass the list
 * reference through unchanged.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.game.instant.platform.proto.response.GlowwormInfoRsp;

import io.protostuff.Tag;

import java.util.List;

public class GlowwormCardDto extends BaseCardDto {

    @Tag(101)
    private List<GlowwormInfoRsp> glowwormInfoRsps;

    public List<GlowwormInfoRsp> getGlowwormInfoRsps() {
        return glowwormInfoRsps;
    }

    public void setGlowwormInfoRsps(List<GlowwormInfoRsp> glowwormInfoRsps) {
        this.glowwormInfoRsps = glowwormInfoRsps;
    }

    @Override
    public String toString() {
        return "GlowwormCardDto{" +
                "glowwormInfoRsps=" + glowwormInfoRsps +
                '}';
    }
}
