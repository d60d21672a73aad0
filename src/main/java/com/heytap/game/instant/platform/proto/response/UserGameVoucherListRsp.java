/*
 * Pairs a list of KebiVoucherInfo entries with a GameDto from the web proto card package, tagged 1
 * and 2 for protostuff.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;

import java.util.List;

/**
 * No toString is declared, so logging shows only Object's class-and-hash form, not the contents.
 */
public class UserGameVoucherListRsp {

    @Tag(1)
    private List<KebiVoucherInfo> vouchers;

    @Tag(2)
    private GameDto gameDto;

    public GameDto getGameDto() {
        return this.gameDto;
    }

    public List<KebiVoucherInfo> getVouchers() {
        return this.vouchers;
    }

    public void setGameDto(final GameDto gameDto) {
        this.gameDto = gameDto;
    }

    public void setVouchers(final List<KebiVoucherInfo> vouchers) {
        this.vouchers = vouchers;
    }
}
