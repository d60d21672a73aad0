package com.heytap.instant.game.web.proto.signin;

import io.protostuff.Tag;

/**
 * The award of one day of the sign-in turn.
 */
public class SignInAwardConfigItemDto {
    @Tag(1)
    private Integer amount;

    @Tag(2)
    private String date;

    public Integer getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
