/*
 * Describes one mall channel with an id, a name, a tab name and its list of CommodityDto,
 * serialized by protostuff under tags 1 to 4. It defines no toString, so logging it prints
 * Object's default class name and hash, not the field values.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

import java.util.List;

public class MallChannelDto {

    @Tag(1)
    private String channelId;

    @Tag(2)
    private String channelName;


    @Tag(3)
    private String tabName;

    @Tag(4)
    private List<CommodityDto> commodities;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public List<CommodityDto> getCommodities() {
        return commodities;
    }

    public String getTabName() {
        return tabName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCommodities(List<CommodityDto> commodities) {
        this.commodities = commodities;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
