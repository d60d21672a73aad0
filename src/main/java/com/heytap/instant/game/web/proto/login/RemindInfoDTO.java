/*
 * Generic entry pairing an int type with a payload of any type T, stored as protostuff fields 1
 * and 2.
 */
package com.heytap.instant.game.web.proto.login;

import io.protostuff.Tag;

public class RemindInfoDTO<T> {

    @Tag(1)
    private int type;

    @Tag(2)
    private T params;

    /**
     * Explicit no-argument constructor, needed because the two-argument one below suppresses the
     * default; type starts at 0 and params at null.
     */
    public RemindInfoDTO() {

    }


    public T getParams() {
        return params;
    }

    public int getType() {
        return type;
    }

    public void setParams(T params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RemindInfoDTO{" +
                "type=" + type +
                ", params=" + params +
                '}';
    }

    public RemindInfoDTO(int type, T params) {
        this.type = type;
        this.params = params;
    }
}
