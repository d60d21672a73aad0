/*
 * Carries one real-name verification rule in a response, linked to an anti-addiction configuration
 * through configId. Each field has a fixed protostuff tag and a Swagger description, and the class
 * has no logic beyond accessors and a debugging toString.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "RealnameRuleRsp", description = "实名认证规则")
public class RealnameRuleRsp {

    /**
     * Tag numbers set the field numbers in the protostuff encoding, so renumbering or reusing one
     * breaks decoding by peers built against the current numbers.
     */
    @Tag(1)
    @ApiModelProperty(value = "id")
    private Integer id;

    @Tag(2)
    @ApiModelProperty(value = "防沉迷配置表id")
    private Integer configId;

    /**
     * payType and gameType share the same 0/1/2 code set, but nothing here checks the range, so
     * any Integer or null passes through unchanged.
     */
    @Tag(3)
    @ApiModelProperty(value = "付费时：0-不弹出认证；1-强制认证（不可跳过）；2-弹出认证（可跳过）")
    private Integer payType;

    @Tag(4)
    @ApiModelProperty(value = "进入游戏时：0-不弹出认证；1-强制认证（不可跳过）；2-弹出认证（可跳过）")
    private Integer gameType;

    @Tag(5)
    @ApiModelProperty(value = "体验时长，单位：min")
    private Integer experienceTime;

    @Tag(6)
    @ApiModelProperty(value = "体验周期，单位：天")
    private Integer experiencePeriod;

    /**
     * Every field is a boxed Integer, so a getter returns null for anything not set and callers
     * must check before unboxing.
     */
    public Integer getConfigId() {
        return this.configId;
    }

    public Integer getExperiencePeriod() {
        return this.experiencePeriod;
    }

    public Integer getExperienceTime() {
        return this.experienceTime;
    }

    public Integer getGameType() {
        return this.gameType;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getPayType() {
        return this.payType;
    }

    public void setConfigId(final Integer configId) {
        this.configId = configId;
    }

    public void setExperiencePeriod(final Integer experiencePeriod) {
        this.experiencePeriod = experiencePeriod;
    }

    public void setExperienceTime(final Integer experienceTime) {
        this.experienceTime = experienceTime;
    }

    public void setGameType(final Integer gameType) {
        this.gameType = gameType;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setPayType(final Integer payType) {
        this.payType = payType;
    }

    @Override
    public String toString() {
        return "RealnameRuleRsp{" +
                "id=" + id +
                ", configId=" + configId +
                ", payType=" + payType +
                ", gameType=" + gameType +
                ", experienceTime=" + experienceTime +
                ", experiencePeriod=" + experiencePeriod +
                '}';
    }
}
