/*
 * Gson-mapped message carrying one field, the package name of the game whose ranking details page
 * is to open.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

/** 排行打开游戏详情 */
public class JsonOpenRankDetailsPage {

    @SerializedName("pkgName")
    public String pkgName;

}
