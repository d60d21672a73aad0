/*
 * Request body for the quit guide call. It carries which game is being left (by id and package
 * name), the caller's token, the play duration and how many items are asked for. protostuff
 * serializes it by the @Tag numbers, and Swagger documents it through the annotations.
 */
package com.heytap.instant.game.web.proto.quitguide;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "QuitGuideReq(退出引导req)")
public class QuitGuideReq {

    /**
     * Every field is boxed, so any value the client leaves out stays null instead of reading as
     * zero, and code that unboxes it must check for null first.
     */
    @ApiModelProperty(value = "游戏id", example = "123456")
    @Tag(1)
    private Integer appId;

    @ApiModelProperty(value = "游戏包名", example = "com.***.***")
    @Tag(2)
    private String pkgName;

    @ApiModelProperty(value = "token" ,example = "token")
    @Tag(3)
    private String token;

    @ApiModelProperty(value = "游戏时长", example = "1000")
    @Tag(4)
    private Long playDuration;

    @ApiModelProperty(value = "请求个数", example = "6")
    @Tag(5)
    private Integer size;

    public Integer getAppId() {
        return this.appId;
    }

    public String getPkgName() {
        return this.pkgName;
    }

    public Long getPlayDuration() {
        return this.playDuration;
    }

    public Integer getSize() {
        return this.size;
    }

    public String getToken() {
        return this.token;
    }

    public void setAppId(final Integer appId) {
        this.appId = appId;
    }

    public void setPkgName(final String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlayDuration(final Long playDuration) {
        this.playDuration = playDuration;
    }

    public void setSize(final Integer size) {
        this.size = size;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so an unset pkgName
        // prints as pkgName='null' while an unset size prints as size=null; the token is printed
        // in full along with the rest.
        return "QuitGuideReq{" +
                "appId=" + this.appId +
                ", pkgName='" + this.pkgName + '\'' +
                ", token='" + this.token + '\'' +
                ", playDuration=" + this.playDuration +
                ", size=" + this.size +
                '}';
    }
}
