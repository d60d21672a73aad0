/*
 * Extends KeBiVoucherAwardDto with four more protostuff fields tagged 51 to 54. The parent's
 * tagged fields and these share one message, so these numbers must stay distinct from every tag
 * the parent uses. All added state is plain fields read and written through the accessors below.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.welfare.KeBiVoucherAwardDto;

import io.protostuff.Tag;

import java.util.List;

public class KeBiVoucherDto extends KeBiVoucherAwardDto {
    //是否临近过期 1：是 0：否
    @Tag(51)
    private boolean expiringSoon;
    //无法使用原因类型
    @Tag(52)
    private Integer canNotUseReaSonType;
    //代金券可用范围游戏列表
    @Tag(53)
    private List<GameDto> voucherScopeGameList;
    @Tag(54)
    private Long validTime;

    public Integer getCanNotUseReaSonType() {
        return canNotUseReaSonType;
    }

    /**
     * Returns the boxed validTime, which is null when never set.
     */
    public Long getValidTime() {
        return validTime;
    }

    public List<GameDto> getVoucherScopeGameList() {
        return voucherScopeGameList;
    }

    /**
     * expiringSoon is a primitive boolean, so an unset voucher reads false, the same as one
     * explicitly marked not expiring soon.
     */
    public boolean isExpiringSoon() {
        return expiringSoon;
    }

    public void setCanNotUseReaSonType(Integer canNotUseReaSonType) {
        this.canNotUseReaSonType = canNotUseReaSonType;
    }

    public void setExpiringSoon(boolean expiringSoon) {
        this.expiringSoon = expiringSoon;
    }

    public void setValidTime(Long validTime) {
        this.validTime = validTime;
    }

    public void setVoucherScopeGameList(List<GameDto> voucherScopeGameList) {
        this.voucherScopeGameList = voucherScopeGameList;
    }

    @Override
    public String toString() {
        // Prints the label KebiVoucherDto, then the parent's toString output, then expiringSoon
        // directly after it with no separator.
        return "KebiVoucherDto{" +
                super.toString() +
                "expiringSoon=" + expiringSoon +
                ", canNotUseReaSonType=" + canNotUseReaSonType +
                ", voucherScopeGameList=" + voucherScopeGameList +
                ", validTime=" + validTime +
                '}';
    }
}
