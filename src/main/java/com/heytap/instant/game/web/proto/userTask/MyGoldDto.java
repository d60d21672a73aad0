package com.heytap.instant.game.web.proto.userTask;

import io.protostuff.Tag;

/**
 * The user's gold coins and the rule text of the gold page.
 */
public class MyGoldDto {
    @Tag(1)
    private Long totalAmount;

    @Tag(2)
    private String message;

    public Long getTotalAmount() {
        return totalAmount;
    }

    public String getMessage() {
        return message;
    }
}
