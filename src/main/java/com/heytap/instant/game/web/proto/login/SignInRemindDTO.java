package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

/**
 * Whether the user signed in today.
 */
public class SignInRemindDTO {
    @Tag(1)
    private boolean signed;

    public boolean isSigned() {
        return signed;
    }
}
