/*
 * Paged query for a user's vouchers: token, an app type code, start position, page size, channel,
 * game id and voucher id under tags 1 to 7; it matches QueryUserNotClaimedVoucherPageReq with type
 * added as tag 2, which shifts each later tag up by one.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

/**
 * 分页查询用户优惠券请求
 */
public class QueryUserVoucherPageReq {

    /**
     * 用户凭证
     */
    @Tag(1)
    private String token;

    /**
     * app类型
     */
    @Tag(2)
    private int type;

    /**
     * 起始位置
     */
    @Tag(3)
    private int start;

    /**
     * 页面大小
     */
    @Tag(4)
    private int size;

    /**
     * 渠道
     */
    @Tag(5)
    private int channel;

    /**
     * 游戏id
     */
    @Tag(6)
    private Long appId;

    /**
     * 优惠券id
     */
    @Tag(7)
    private Long awardId;

    public Long getAppId() {
        return appId;
    }

    public Long getAwardId() {
        return awardId;
    }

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

    /**
     * type, start, size and channel are primitive int and read as 0 when unset; appId and awardId
     * are boxed and read as null.
     */
    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // token is printed in full, so it appears in any log of this string.
        return "QueryUserVoucherPageReq{" +
                "token='" + token + '\'' +
                ", type=" + type +
                ", start=" + start +
                ", size=" + size +
                ", channel=" + channel +
                ", appId=" + appId +
                '}';
    }
}
