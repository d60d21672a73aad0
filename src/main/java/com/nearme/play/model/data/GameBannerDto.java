/*
 * Pairs the game list it inherits from GenericListDto with a single banner. The column count is a
 * class-wide constant rather than a per-instance value.
 */
package com.nearme.play.model.data;

public class GameBannerDto extends GenericListDto<GameDto> {
    BannerDto banner;

    public BannerDto getBanner() {
        return banner;
    }

    public void setBanner(BannerDto banner) {
        this.banner = banner;
    }

    /**
     * Static and fixed at 4, so every instance reports the same count whatever its banner or list
     * holds.
     */
    public static int getColumnCount() {
        return 4;
    }

}
