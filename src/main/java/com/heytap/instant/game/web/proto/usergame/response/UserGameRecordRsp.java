/*
 * Reports one user's record for one game package: win and loss counts, record timestamps, the
 * game's details as a nested GameDto, and the users who played it. Protostuff tags 1 to 8 give
 * each field its wire number, and Swagger annotations document the fields. The class only stores
 * and returns values through its getters and setters.
 */
package com.heytap.instant.game.web.proto.usergame.response;

import com.heytap.instant.game.web.proto.card.GameDto;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * @Description 用户游戏记录返回值实体类
 */
@ApiModel(value = "UserGameRecordRsp(用户游戏记录)")
public class UserGameRecordRsp {

    /**
     * 用户id
     */
    @ApiModelProperty(value = "用户id",example = "1000002894")
    @Tag(1)
    private String uid;
    /**
     * 游戏包名
     */
    @ApiModelProperty(value = "游戏包名",example = "com.example.minigame")
    @Tag(2)
    private String pkgName;
    /**
     * 胜场
     */
    @ApiModelProperty(value = "胜场",example = "100")
    @Tag(3)
    private Integer winCount;
    /**
     * 败场
     */
    @ApiModelProperty(value = "败场",example = "1")
    @Tag(4)
    private Integer loseCount;
    /**
     * 记录创建时间
     */
    @ApiModelProperty(value = "记录创建时间",example = "1603680411922")
    @Tag(5)
    private String createTime;
    /**
     * 记录修改时间
     */
    @ApiModelProperty(value = "记录修改时间",example = "1603680411922")
    @Tag(6)
    private String updateTime;
    /**
     * 游戏信息
     */
    @ApiModelProperty(value = "游戏信息", example = "对象")
    @Tag(7)
    private GameDto gameDto;

    /**
     * 玩过的人
     */
    @ApiModelProperty(value = "玩过的人", example = "集合")
    @Tag(8)
    private List<PlayUserRsp> playUsers;

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The nested game object is serialized under tag 7 through its own schema. It is null when
     * never set, and the getter returns the stored reference.
     */
    public GameDto getGameDto() {
        return gameDto;
    }

    /**
     * Both counts are boxed Integers, so an unset count is null rather than zero. Unboxing it in
     * arithmetic throws a NullPointerException.
     */
    public Integer getLoseCount() {
        return loseCount;
    }

    public String getPkgName() {
        return pkgName;
    }

    /**
     * Each element is a PlayUserRsp with its own tags 1 to 5. The list reference is stored as
     * given, so later changes to the caller's list show up here.
     */
    public List<PlayUserRsp> getPlayUsers() {
        return playUsers;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGameDto(GameDto gameDto) {
        this.gameDto = gameDto;
    }

    public void setLoseCount(Integer loseCount) {
        this.loseCount = loseCount;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlayUsers(List<PlayUserRsp> playUsers) {
        this.playUsers = playUsers;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }
}
