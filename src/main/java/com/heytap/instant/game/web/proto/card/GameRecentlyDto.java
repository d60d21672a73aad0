/*
 * Generic wrapper that pairs a payload of type T with an int aboveCode and a boolean end, using
 * plain accessors.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

public class GameRecentlyDto<T> {

    /**
     * T is erased at runtime, so the field is an Object to the JVM. Callers of getBaseCardDto rely
     * on their own type parameter for the cast.
     */
    @Tag(1)
    private T baseCardDto;

    @Tag(2)
    private int aboveCode;

    /**
     * Primitive, so this is false until setEnd(true) is called.
     */
    @Tag(3)
    private boolean end;

    public int getAboveCode() {
        return aboveCode;
    }

    public T getBaseCardDto() {
        return baseCardDto;
    }

    public boolean isEnd() {
        return end;
    }

    public void setAboveCode(int aboveCode) {
        this.aboveCode = aboveCode;
    }

    public void setBaseCardDto(T baseCardDto) {
        this.baseCardDto = baseCardDto;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    @Override
    public String toString() {
        return "GameRecentlyDto{" +
                "baseCardDto=" + baseCardDto +
                ", aboveCode=" + aboveCode +
                ", end=" + end +
                '}';
    }
}
