/*
 * Serializable description of one page layer: key, name or name resource, path, focus, parent
 * category key, page type and a horizontal flag, exposed through plain getters and setters.
 */
package com.oppo.cdo.module.entity;

import java.io.Serializable;

public class ViewLayerDtoSerialize implements Serializable {

    /**
     * The fixed serialVersionUID 1001 keeps earlier serialized instances readable; changing it
     * makes old data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1001L;

    /**
     * pageType values defined here: 0 default card page, 2001 trend chart, 2002 board; a fresh
     * instance has pageType 0, which is PAGE_TYPE_DEFAULT_CARD.
     */
    public static final int PAGE_TYPE_DEFAULT_CARD = 0;

    /**
     * 趋势图
     */
    public static final int PAGE_TYPE_TREND = 2001;

    /**
     * 看板
     */
    public static final int PAGE_TYPE_BOARD = 2002;

    private int key;
    private String name;
    private int nameRes;
    private String path;
    private int focus;
    private int catPKey;
    private int pageType;
    /**
     * horizontal defaults to false when no setter is called.
     */
    private boolean horizontal = false;

    public int getCatPKey() {
        return catPKey;
    }

    /**
     * The focus field is read and written through the accessors spelled getFoucus and setFoucus;
     * callers must use that spelling.
     */
    public int getFoucus() {
        return focus;
    }

    public int getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getPageType() {
        return pageType;
    }

    public String getPath() {
        return path;
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    public void setCatPKey(int catPKey) {
        this.catPKey = catPKey;
    }

    public void setFoucus(int focus) {
        this.focus = focus;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRes(int nameRes) {
        this.nameRes = nameRes;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
