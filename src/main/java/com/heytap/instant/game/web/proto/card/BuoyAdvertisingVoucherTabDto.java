/*
 * Wraps one advertising voucher page response from the platform proto package as a tab under tag
 * 51, on top of BaseBuoyTabDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.game.instant.platform.proto.response.QueryAdvertisingVoucherPageRsp;

import io.protostuff.Tag;

/**
 * @Description: 游戏广告券界面视图对象
 */
public class BuoyAdvertisingVoucherTabDto extends BaseBuoyTabDto {

    /**
     * 返回数据
     */
    @Tag(value = 51)
    private QueryAdvertisingVoucherPageRsp advertisingVoucherPageRsp;

    /**
     * Returns the held response object itself; null until set.
     */
    public QueryAdvertisingVoucherPageRsp getAdvertisingVoucherPageRsp() {
        return advertisingVoucherPageRsp;
    }

    public void setAdvertisingVoucherPageRsp(QueryAdvertisingVoucherPageRsp advertisingVoucherPageRsp) {
        this.advertisingVoucherPageRsp = advertisingVoucherPageRsp;
    }

    @Override
    public String toString() {
        // Prints the response, a space, then the parent's text.
        return "BuoyAdvertisingVoucherTabDto{" +
                "advertisingVoucherPageRsp=" + advertisingVoucherPageRsp +
                "} " + super.toString();
    }
}
