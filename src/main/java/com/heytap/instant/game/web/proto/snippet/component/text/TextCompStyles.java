/*
 * Text style values decoded by protostuff into fields that have getters only. Tags 101 to 107 must
 * not repeat any tag in CompStyles.
 */
package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.CompStyles;

import io.protostuff.Tag;

/**
 * Styles of a text component.
 */
public class TextCompStyles extends CompStyles {
    @Tag(101)
    private boolean bold;

    @Tag(102)
    private String textAlignment;

    /**
     * Primitive like the other size fields, so an absent size reads as 0 rather than null.
     */
    @Tag(103)
    private int textSize;

    @Tag(104)
    private String borderColor;

    @Tag(105)
    private int borderSize;

    /**
     * Floats, read as 0.0 when omitted.
     */
    @Tag(106)
    private float letterSpacing;

    @Tag(107)
    private float lineSpacing;

    public boolean isBold() {
        return bold;
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public int getTextSize() {
        return textSize;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }
}
