/*
 * Describes one user who has played a game, using only String fields. Protostuff tags 1 to 5 fix
 * each field's wire number, and Swagger annotations document the fields for the API. The class has
 * paired getters and setters and no toString override.
 */
package com.heytap.instant.game.web.proto.usergame.response;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * @Description 玩过的人返回值实体类
 */
@ApiModel(value = "PlayUserRsp(玩过的人)")
public class PlayUserRsp {


    /**
     * 用户id
     */
    @ApiModelProperty(value = "用户id",example = "1000002894")
    @Tag(1)
    private String uid;
    /**
     * 头像
     */
    @ApiModelProperty(value = "头像",example = "http://*******")
    @Tag(2)
    private String avatar;
    /**
     * 昵称
     */
    @ApiModelProperty(value = "昵称",example = "demo小游戏")
    @Tag(3)
    private String nickName;
    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间",example = "1603680411922")
    @Tag(4)
    private String createTime;
    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间",example = "1603680411922")
    @Tag(5)
    private String updateTime;


    public String getAvatar() {
        return avatar;
    }

    /**
     * Both time fields are plain Strings, so nothing here parses or validates them. The getter
     * returns exactly the text the setter received.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * uid is a String even though its documented example is numeric, so an id keeps leading zeros
     * or other characters exactly as set.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
