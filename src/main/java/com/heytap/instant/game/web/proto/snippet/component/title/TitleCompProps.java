/*
 * Title props for snippet components, adding a title, a description and an int number on top of
 * CompProps under protostuff tags 101 to 103.
 */
package com.heytap.instant.game.web.proto.snippet.component.title;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

public class TitleCompProps extends CompProps {
    @Tag(101)
    private String title;
    @Tag(102)
    private String describe;
    /**
     * This is a primitive int, so an unset or absent number reads as 0, never null.
     */
    @Tag(103)
    private int number;

    public String getDescribe() {
        return this.describe;
    }

    public int getNumber() {
        return this.number;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescribe(final String describe) {
        this.describe = describe;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
