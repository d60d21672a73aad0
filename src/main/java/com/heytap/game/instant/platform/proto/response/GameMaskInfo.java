/*
 * Holds four independent protostuff fields: two boxed display durations and two image path
 * strings. Each is null until set and is read through its getter and setter.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * @desc : 游戏启动页蒙层信息
 */
public class GameMaskInfo {

    /**
     * 单次展示时间
     */
    @Tag(1) private Integer singleGameShowTime;

    /**
     * 所有游戏展示时间
     */
    @Tag(2) private Integer AllGameShowTime;

    /**
     * 竖版游戏启动页缓存图片地址
     */
    @Tag(3) private String verticalPic;

    /**
     * 横版游戏启动页缓存图片地址
     */
    @Tag(4) private String landscapePic;

    /**
     * Both durations are boxed Integers, so unset values are null and must be checked before
     * unboxing; their unit is not stated here.
     */
    public Integer getSingleGameShowTime() {
        return singleGameShowTime;
    }

    public void setSingleGameShowTime(Integer singleGameShowTime) {
        this.singleGameShowTime = singleGameShowTime;
    }

    public Integer getAllGameShowTime() {
        return AllGameShowTime;
    }

    /**
     * The field name AllGameShowTime starts with a capital, so the setter assigns it without this;
     * the lower-case parameter differs in case and does not shadow it.
     */
    public void setAllGameShowTime(Integer allGameShowTime) {
        AllGameShowTime = allGameShowTime;
    }

    public String getVerticalPic() {
        return verticalPic;
    }

    public void setVerticalPic(String verticalPic) {
        this.verticalPic = verticalPic;
    }

    public String getLandscapePic() {
        return landscapePic;
    }

    public void setLandscapePic(String landscapePic) {
        this.landscapePic = landscapePic;
    }

    @Override
    public String toString() {
        return "GameMaskInfo{" + "singleGameShowTime=" + singleGameShowTime + ", AllGameShowTime=" + AllGameShowTime + ", verticalPic='" + verticalPic + '\''
                + ", landscapePic='" + landscapePic + '\'' + '}';
    }
}
