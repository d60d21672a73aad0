/*
 * Carries one surprise-lottery entry in a response: a status code, a jump link, an icon and a
 * nested award object, each reached through a plain getter and setter pair. The @Tag numbers 1 to
 * 4 fix each field's position in the protostuff wire form, so renumbering or reusing a number
 * stops data written under the old numbering from being read back into the same fields.
 */
package com.heytap.instant.game.web.proto.gamelist.rsp;

import io.protostuff.Tag;

/**
 * 惊喜抽奖dto
 *
 */
public class SurpriseLotteryDto {
    /**
     * 惊喜抽奖状态
     */
    @Tag(1)
    private Integer type;
    /**
     * 引流跳转链接
     */
    @Tag(2)
    private String jumpUrl;
    /**
     * 引流图标
     */
    @Tag(3)
    private String icon;

    /**
     * 奖项详情
     */
    @Tag(4)
    private LotteryAwardDto lotteryAwardDto;

    public String getIcon() {
        return icon;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public LotteryAwardDto getLotteryAwardDto() {
        return lotteryAwardDto;
    }

    public Integer getType() {
        return type;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLotteryAwardDto(LotteryAwardDto lotteryAwardDto) {
        this.lotteryAwardDto = lotteryAwardDto;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Appends the nested award through its own toString, and prints "null" for any field,
        // including the award, that was never set.
        return "SurpriseLotteryDto{" +
                "type=" + type +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", icon='" + icon + '\'' +
                ", lotteryAwardDto=" + lotteryAwardDto +
                '}';
    }
}
