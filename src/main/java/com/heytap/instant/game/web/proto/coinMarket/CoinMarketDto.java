/*
 * Gives one gold coin market entry as an Integer id, a name, an image and a link, tagged 1 to 4;
 * each reads as null when absent.
 */
package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

/**
 * An entry of the gold coin market.
 */
public class CoinMarketDto {
    @Tag(1)
    private Integer id;

    @Tag(2)
    private String name;

    @Tag(3)
    private String image;

    @Tag(4)
    private String link;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
