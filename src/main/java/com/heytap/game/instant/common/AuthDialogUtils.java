package com.heytap.game.instant.common;

import io.protostuff.Tag;

/**
 * Base of the battle server's answers: a result code and its message. Subclasses number their own
 * tags from 11.
 */
public class AuthDialogUtils {
    @Tag(1)
    protected int code;

    @Tag(2)
    protected String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
