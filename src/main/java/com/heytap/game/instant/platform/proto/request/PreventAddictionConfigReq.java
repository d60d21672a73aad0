/*
 * Anti-addiction configuration request naming a game by package name and app id, tagged for
 * protostuff and described for Swagger API documentation.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "PreventAddictionConfigReq", description = "防沉迷入参")
public class PreventAddictionConfigReq {

    @ApiModelProperty(value = "游戏包名")
    @Tag(1)
    private String packageName;

    /**
     * appId is a primitive long, so an omitted id reads as 0.
     */
    @ApiModelProperty(value = "游戏id")
    @Tag(2)
    private long appId;

    public long getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
