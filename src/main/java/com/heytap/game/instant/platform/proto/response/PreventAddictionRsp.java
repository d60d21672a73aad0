/*
 * Carries one anti-addiction configuration back to a client. It holds scalar switches and status
 * codes, a real-name rule, lists of time and pay rules, holiday info, a privacy statement address,
 * a server time and a list of tips. Protostuff serializes it using the numbers in the @Tag
 * annotations as field numbers. Swagger's @ApiModel and @ApiModelProperty describe it in generated
 * API docs. The class has no logic of its own: callers fill it through setters and read it through
 * getters, with no validation in between, so every field may be null until it is set.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 防沉迷配置
 */
@ApiModel(value = "PreventAddictionRsp", description = "防沉迷配置类")
public class PreventAddictionRsp {

    /**
     * Tag numbers are the wire identity of each field, so renumbering or reusing one makes data
     * encoded by other peers land in the wrong field. New fields should take the next free number,
     * which is 18 here, and no two fields may share a tag.
     */
    @Tag(1)
    @ApiModelProperty("id")
    private Integer id;

    @Tag(2)
    @ApiModelProperty("名称")
    private String configName;

    /**
     * Boxed Integer, so an absent value stays null rather than reading as 0. Per its doc text, 1
     * covers all games and 2 only specific games, and no code here checks that range.
     */
    @Tag(3)
    @ApiModelProperty("生效范围：1-全部游戏；2-特定游戏")
    private Integer takeEffectType;

    /**
     * The 0/1 switches for pay and time rules are stored apart from the rule lists in tags 12 and
     * 13. Nothing in this class ties a status of 1 to a non-empty list.
     */
    @Tag(4)
    @ApiModelProperty("付费限制：0-关；1-开；")
    private Integer payRuleStatus;

    @Tag(5)
    @ApiModelProperty("时长限制：0-关；1-开；")
    private Integer timeRuleStatus;

    @Tag(6)
    @ApiModelProperty("时长累计模式：0-关；1-开；")
    private Integer timeControlType;

    @Tag(7)
    @ApiModelProperty("支付累计模式：0-关；1-开；")
    private Integer payControlType;

    @Tag(8)
    @ApiModelProperty("当前状态：1-编辑中；2-审核中；3-审核不通过；4-上线；5-下线")
    private Integer configStatus;

    /**
     * Kept as a String, so its format is whatever the producer writes; this class neither parses
     * nor checks it.
     */
    @Tag(9)
    @ApiModelProperty("累计时长清空时间")
    private String cleanTime;

    /**
     * Per its doc text the unit is minutes, so a value of 30 stands for 30 minutes; null means it
     * was never set.
     */
    @Tag(10)
    @ApiModelProperty("提醒时间,单位分钟")
    private Integer remindTime;

    @Tag(11)
    @ApiModelProperty("实名认证规则")
    private RealnameRuleRsp realnameRuleRsp;

    /**
     * The list fields keep the exact reference the setter received, so a caller who later changes
     * that list also changes this response. Both null and empty lists are accepted.
     */
    @Tag(12)
    @ApiModelProperty("时长规则")
    private List<TimeRuleRsp> timeRuleRsps;

    @Tag(13)
    @ApiModelProperty("支付规则")
    private List<PayRuleRsp> payRuleRsps;

    @Tag(14)
    @ApiModelProperty("是否节假日")
    private HolidayInfoRsp holidayInfoRsp;

    @Tag(15)
    @ApiModelProperty("隐私声明链接地址")
    private String privacyStatementAddr;

    /**
     * Has no Swagger description, and the unit of this Long is not fixed by this class.
     */
    @Tag(16)
    private Long serverTime;

    /**
     * Also has no Swagger description. Each element is a PreventAddictionTipsRsp, encoded as a
     * nested message under tag 17.
     */
    @Tag(17)
    private List<PreventAddictionTipsRsp> preventAddictionTipsRsps;

    /**
     * Accessors are plain field reads and writes, ordered alphabetically rather than by tag. They
     * keep no invariant between fields.
     */
    public String getCleanTime() {
        return cleanTime;
    }

    public String getConfigName() {
        return configName;
    }

    public Integer getConfigStatus() {
        return configStatus;
    }

    public HolidayInfoRsp getHolidayInfoRsp() {
        return holidayInfoRsp;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPayControlType() {
        return payControlType;
    }

    public List<PayRuleRsp> getPayRuleRsps() {
        return payRuleRsps;
    }

    public Integer getPayRuleStatus() {
        return payRuleStatus;
    }

    public List<PreventAddictionTipsRsp> getPreventAddictionTipsRsps() {
        return preventAddictionTipsRsps;
    }

    public String getPrivacyStatementAddr() {
        return privacyStatementAddr;
    }

    public RealnameRuleRsp getRealnameRuleRsp() {
        return realnameRuleRsp;
    }

    public Integer getRemindTime() {
        return remindTime;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public Integer getTakeEffectType() {
        return takeEffectType;
    }

    public Integer getTimeControlType() {
        return timeControlType;
    }

    public List<TimeRuleRsp> getTimeRuleRsps() {
        return timeRuleRsps;
    }

    public Integer getTimeRuleStatus() {
        return timeRuleStatus;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public void setConfigStatus(Integer configStatus) {
        this.configStatus = configStatus;
    }

    public void setHolidayInfoRsp(HolidayInfoRsp holidayInfoRsp) {
        this.holidayInfoRsp = holidayInfoRsp;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPayControlType(Integer payControlType) {
        this.payControlType = payControlType;
    }

    public void setPayRuleRsps(List<PayRuleRsp> payRuleRsps) {
        this.payRuleRsps = payRuleRsps;
    }

    public void setPayRuleStatus(Integer payRuleStatus) {
        this.payRuleStatus = payRuleStatus;
    }

    public void setPreventAddictionTipsRsps(List<PreventAddictionTipsRsp> preventAddictionTipsRsps) {
        this.preventAddictionTipsRsps = preventAddictionTipsRsps;
    }

    public void setPrivacyStatementAddr(String privacyStatementAddr) {
        this.privacyStatementAddr = privacyStatementAddr;
    }

    public void setRealnameRuleRsp(RealnameRuleRsp realnameRuleRsp) {
        this.realnameRuleRsp = realnameRuleRsp;
    }

    public void setRemindTime(Integer remindTime) {
        this.remindTime = remindTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public void setTakeEffectType(Integer takeEffectType) {
        this.takeEffectType = takeEffectType;
    }

    public void setTimeControlType(Integer timeControlType) {
        this.timeControlType = timeControlType;
    }

    public void setTimeRuleRsps(List<TimeRuleRsp> timeRuleRsps) {
        this.timeRuleRsps = timeRuleRsps;
    }

    public void setTimeRuleStatus(Integer timeRuleStatus) {
        this.timeRuleStatus = timeRuleStatus;
    }

    @Override
    public String toString() {
        // Lists fields in tag order and wraps string fields in single quotes. Nulls print as null,
        // and nested objects and lists print through their own toString, so a long rule list makes
        // a long line.
        return "PreventAddictionRsp{"
                + "id=" + id
                + ", configName='" + configName + '\''
                + ", takeEffectType=" + takeEffectType
                + ", payRuleStatus=" + payRuleStatus
                + ", timeRuleStatus=" + timeRuleStatus
                + ", timeControlType=" + timeControlType
                + ", payControlType=" + payControlType
                + ", configStatus=" + configStatus
                + ", cleanTime='" + cleanTime + '\''
                + ", remindTime=" + remindTime
                + ", realnameRuleRsp=" + realnameRuleRsp
                + ", timeRuleRsps=" + timeRuleRsps
                + ", payRuleRsps=" + payRuleRsps
                + ", holidayInfoRsp=" + holidayInfoRsp
                + ", privacyStatementAddr='" + privacyStatementAddr + '\''
                + ", serverTime=" + serverTime
                + ", preventAddictionTipsRsps=" + preventAddictionTipsRsps
                + '}';
    }
}
