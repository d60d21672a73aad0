/*
 * Divider props decoded by protostuff, with tags starting at 101 that must not repeat any tag used
 * in CompProps. The int fields read 0 when absent.
 */
package com.heytap.instant.game.web.proto.snippet.component.divide;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

/**
 * Props of a divider: its size and color.
 */
public class DividerCompProps extends CompProps {
    @Tag(101)
    private int height;

    @Tag(102)
    private int width;

    @Tag(103)
    private String color;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public String getColor() {
        return color;
    }
}
