package com.nearme.play.common.model.data.json.webviewInteractive;

import serialization.JsonKeyAnnotation;

/** 排行打开游戏详情 */
public class JsonOpenRankDetailsPage {

    /**
     * Package name of the game whose detail page is opened.
     */
    @JsonKeyAnnotation("pkgName")
    public String pkgName;

}
