/*
 * Carries a mall card: a list of MallChannelDto under tag 51 and a boxed showCount under tag 52,
 * with no toString override.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class MallCardDto extends BaseCardDto {

    /**
     * required = true only marks the field in the Swagger API description; the setter still
     * accepts null.
     */
    @Tag(51)
    @ApiModelProperty(value = "商城渠道列表", required = true)
    private List<MallChannelDto> mallChannels;

    @Tag(52)
    private Integer showCount;


    public List<MallChannelDto> getMallChannels() {
        return mallChannels;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setMallChannels(List<MallChannelDto> mallChannels) {
        this.mallChannels = mallChannels;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }
}
