/*
 * Wraps one user voucher page response from the platform proto package as a tab under tag 51, on
 * top of BaseBuoyTabDto.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;

import io.protostuff.Tag;

/**
 * @Description: 游戏用户券界面视图对象
 */
public class BuoyVoucherTabDto extends BaseBuoyTabDto {

    /**
     * 用户券分页数据
     */
    @Tag(value = 51)
    private QueryUserVoucherPageRsp userVoucherPageRsp;

    /**
     * Returns the held response itself; null until set.
     */
    public QueryUserVoucherPageRsp getUserVoucherPageRsp() {
        return userVoucherPageRsp;
    }

    public void setUserVoucherPageRsp(QueryUserVoucherPageRsp userVoucherPageRsp) {
        this.userVoucherPageRsp = userVoucherPageRsp;
    }

    @Override
    public String toString() {
        // Prints its own field, then the parent's text directly after the closing brace.
        return "BuoyVoucherTabDto{" +
                "userVoucherPageRsp=" + userVoucherPageRsp +
                '}' +
                super.toString();
    }
}
