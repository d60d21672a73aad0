/*
 * Describes one corner mark on a game icon: name, type code, icon, level, background and word
 * colors and an update time, under tags 1 to 7.
 */
package com.heytap.instant.game.web.proto.cornerMarker;

import io.protostuff.Tag;

import java.util.Date;

/**
 * A corner mark shown on a game's icon: its text, colors and level.
 */
public class CornerMarkerDto {
    @Tag(1)
    private String cornerMarkerName;

    @Tag(2)
    private Integer cornerMarkerType;

    @Tag(3)
    private String icon;

    @Tag(4)
    private Integer level;

    @Tag(5)
    private String bgColor;

    @Tag(6)
    private String wordColor;

    /**
     * getUpdateTime returns this Date object itself, and Date is mutable, so a caller who changes
     * it changes the mark.
     */
    @Tag(7)
    private Date updateTime;

    public String getCornerMarkerName() {
        return cornerMarkerName;
    }

    public Integer getCornerMarkerType() {
        return cornerMarkerType;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getLevel() {
        return level;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getWordColor() {
        return wordColor;
    }

    public Date getUpdateTime() {
        return updateTime;
    }
}
