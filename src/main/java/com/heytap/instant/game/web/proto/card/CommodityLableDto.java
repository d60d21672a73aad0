/*
 * Holds one label for a commodity, its type, word and colour, as three protostuff string fields
 * tagged 1 to 3, each null until set.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

//商品标签对象
public class CommodityLableDto {
    // 标签类型
    @Tag(1)
    private String lableType;

    // 标签名称
    @Tag(2)
    private String lableWord;

    // 标签颜色
    @Tag(3)
    private String lableColor;

    /**
     * All three accessors return and store the strings as given, with no check of the colour's
     * format.
     */
    public String getLableColor() {
        return lableColor;
    }

    public String getLableType() {
        return lableType;
    }

    public String getLableWord() {
        return lableWord;
    }

    public void setLableColor(String lableColor) {
        this.lableColor = lableColor;
    }

    public void setLableType(String lableType) {
        this.lableType = lableType;
    }

    public void setLableWord(String lableWord) {
        this.lableWord = lableWord;
    }
}
