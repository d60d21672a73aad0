/*
 * Paged query for vouchers a user has not claimed yet, using a start position and a size instead
 * of a page number, filtered by channel, game id and voucher id, tags 1 to 6.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 分页查询用户未领取优惠券请求
 */
public class QueryUserNotClaimedVoucherPageReq {

    /**
     * 用户凭证
     */
    @Tag(1)
    private String token;

    /**
     * 起始位置
     */
    @Tag(2)
    private int start;

    /**
     * 页面大小
     */
    @Tag(3)
    private int size;

    /**
     * 渠道
     */
    @Tag(4)
    private int channel;

    /**
     * 游戏id
     */
    @Tag(5)
    private Long appId;

    /**
     * 优惠券id
     */
    @Tag(6)
    private Long awardId;

    public Long getAppId() {
        return appId;
    }

    public Long getAwardId() {
        return awardId;
    }

    /**
     * start, size and channel are primitive int and default to 0 when unset, while appId and
     * awardId are boxed Long and stay null, so only the two ids can be told apart from a zero
     * value when absent.
     */
    public int getChannel() {
        return channel;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public String getToken() {
        return token;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAwardId(Long awardId) {
        this.awardId = awardId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Prints all six fields, token included.
        return "QueryUserNotClaimedVoucherPageReq{" +
                "token='" + token + '\'' +
                ", start=" + start +
                ", size=" + size +
                ", channel=" + channel +
                ", appId=" + appId +
                ", awardId=" + awardId +
                '}';
    }
}
