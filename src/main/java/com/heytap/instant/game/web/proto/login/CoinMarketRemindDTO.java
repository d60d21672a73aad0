package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

/**
 * Reminds the user of the gold coin market.
 */
public class CoinMarketRemindDTO {
    @Tag(1)
    private Integer id;

    public Integer getId() {
        return id;
    }
}
