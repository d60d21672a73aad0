/*
 * Carries one time-control rule of an anti-addiction configuration: the age band it applies to, a
 * daily forbidden time window, and play limits for workdays and holidays. Fields are tagged 1 to 9
 * for protostuff and described for Swagger; the class only stores values and never evaluates them.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "TimeRuleRsp", description = "时间管控规则")
public class TimeRuleRsp {

    @Tag(1)
    @ApiModelProperty(value = "id")
    private Integer id;

    @Tag(2)
    @ApiModelProperty(value = "防沉迷配置表id")
    private Integer configId;

    @Tag(3)
    @ApiModelProperty(value = "名称，如0~8岁时间限制规则")
    private String title;

    /**
     * The band is half-open: with startAge 8 and endAge 16 the rule covers ages 8 through 15, so
     * adjacent rules can share a boundary value without overlapping.
     */
    @Tag(4)
    @ApiModelProperty(value = "该条规则适用的年龄下限（包括）")
    private Integer startAge;

    @Tag(5)
    @ApiModelProperty(value = "该条规则适用的年龄上限（不包括）")
    private Integer endAge;

    /**
     * The window bounds are plain strings that are not parsed here; a start later than the end, as
     * in 22:00:00 to 08:00:00, describes a window crossing midnight, so comparisons must handle
     * the wrap.
     */
    @Tag(6)
    @ApiModelProperty(value = "限制时段开始时间,如\"22:00:00\"")
    private String forbidStartTime;

    @Tag(7)
    @ApiModelProperty(value = "限制时段结束时间,如\"08:00:00\"")
    private String forbidEndTime;

    /**
     * Both limits are in minutes, so 90 means an hour and a half; nothing here rejects null or
     * negative values.
     */
    @Tag(8)
    @ApiModelProperty(value = "工作日游戏时间限制，单位：min")
    private Integer workdayTime;

    @Tag(9)
    @ApiModelProperty(value = "节假日游戏时间限制，单位：min")
    private Integer holidayTime;

    public Integer getConfigId() {
        return this.configId;
    }

    public Integer getEndAge() {
        return this.endAge;
    }

    public String getForbidEndTime() {
        return this.forbidEndTime;
    }

    public String getForbidStartTime() {
        return this.forbidStartTime;
    }

    public Integer getHolidayTime() {
        return this.holidayTime;
    }

    public Integer getId() {
        return this.id;
    }

    public Integer getStartAge() {
        return this.startAge;
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getWorkdayTime() {
        return this.workdayTime;
    }

    public void setConfigId(final Integer configId) {
        this.configId = configId;
    }

    public void setEndAge(final Integer endAge) {
        this.endAge = endAge;
    }

    public void setForbidEndTime(final String forbidEndTime) {
        this.forbidEndTime = forbidEndTime;
    }

    public void setForbidStartTime(final String forbidStartTime) {
        this.forbidStartTime = forbidStartTime;
    }

    public void setHolidayTime(final Integer holidayTime) {
        this.holidayTime = holidayTime;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setStartAge(final Integer startAge) {
        this.startAge = startAge;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setWorkdayTime(final Integer workdayTime) {
        this.workdayTime = workdayTime;
    }

    @Override
    public String toString() {
        return "TimeRuleRsp{" +
                "id=" + id +
                ", configId=" + configId +
                ", title='" + title + '\'' +
                ", startAge=" + startAge +
                ", endAge=" + endAge +
                ", forbidStartTime='" + forbidStartTime + '\'' +
                ", forbidEndTime='" + forbidEndTime + '\'' +
                ", workdayTime=" + workdayTime +
                ", holidayTime=" + holidayTime +
                '}';
    }
}
