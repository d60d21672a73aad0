/*
 * Response message for one package that gathers identifiers (package, strategy id and type, config
 * id, template version, experiment id and entrance id), a channel list, a style code and five
 * nested messages: PopupStrategyRsp, LimitStrategyRsp, WelfareGrantRsp, BubbleRsp and
 * AutoShortcutRsp. Each nested message is a separate protostuff object held by reference under its
 * own tag, and a null field means that part was not sent. toString walks into the nested toString
 * methods, so one call logs the whole tree.
 */
package com.heytap.instant.game.web.proto.shortcut;

import io.protostuff.Tag;

import java.util.List;

public class AddShortcutRsp {

    /**
     * 包名
     */
    @Tag(1)
    private String pkgName;

    /**
     * 策略ID
     */
    @Tag(2)
    private Long strategyId;

    /**
     * 埋点模板版本
     */
    @Tag(3)
    private Integer version;

    /**
     * 策略类型
     */
    @Tag(4)
    private Integer strategyType;

    /**
     * 加桌弹窗策略
     */
    @Tag(5)
    private PopupStrategyRsp popupStrategyRsp;

    /**
     * 加桌弹窗限制规则
     */
    @Tag(6)
    private LimitStrategyRsp limitStrategyRsp;

    /**
     * 投放渠道
     */
    @Tag(7)
    private List<Integer> channelList;

    /**
     * 配置ID
     */
    @Tag(8)
    private Long configId;

    /**
     * 福利下发
     */
    @Tag(9)
    private WelfareGrantRsp welfareGrantRsp;

    /**
     * 样式
     */
    @Tag(10)
    private Integer style;

    /**
     * 气泡展示
     */
    @Tag(11)
    private BubbleRsp bubbleRsp;

    /**
     * 自动加桌时间
     */
    @Tag(12)
    private AutoShortcutRsp autoShortCutRsp;

    /**
     * Free-form string id under tag 13, printed in quotes by toString.
     */
    @Tag(13)
    private String expId;

    /**
     * 入口ID
     */
    @Tag(14)
    private Long entranceId;

    

    /**
     * The property is spelled autoShortCutRsp, with a capital C, which differs from the type name
     * AutoShortcutRsp; code that works by property name must use this spelling.
     */
    public AutoShortcutRsp getAutoShortCutRsp() {
        return autoShortCutRsp;
    }

    public BubbleRsp getBubbleRsp() {
        return bubbleRsp;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this response.
     */
    public List<Integer> getChannelList() {
        return channelList;
    }

    public Long getConfigId() {
        return configId;
    }

    public Long getEntranceId() {
        return entranceId;
    }

    public String getExpId() {
        return expId;
    }

    public LimitStrategyRsp getLimitStrategyRsp() {
        return limitStrategyRsp;
    }

    public String getPkgName() {
        return pkgName;
    }

    public PopupStrategyRsp getPopupStrategyRsp() {
        return popupStrategyRsp;
    }

    public Long getStrategyId() {
        return strategyId;
    }

    public Integer getStrategyType() {
        return strategyType;
    }

    public Integer getStyle() {
        return style;
    }

    public Integer getVersion() {
        return version;
    }

    public WelfareGrantRsp getWelfareGrantRsp() {
        return welfareGrantRsp;
    }

    public void setAutoShortCutRsp(AutoShortcutRsp autoShortCutRsp) {
        this.autoShortCutRsp = autoShortCutRsp;
    }

    public void setBubbleRsp(BubbleRsp bubbleRsp) {
        this.bubbleRsp = bubbleRsp;
    }

    public void setChannelList(List<Integer> channelList) {
        this.channelList = channelList;
    }

    public void setConfigId(Long configId) {
        this.configId = configId;
    }

    public void setEntranceId(Long entranceId) {
        this.entranceId = entranceId;
    }

    public void setExpId(String expId) {
        this.expId = expId;
    }

    public void setLimitStrategyRsp(LimitStrategyRsp limitStrategyRsp) {
        this.limitStrategyRsp = limitStrategyRsp;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPopupStrategyRsp(PopupStrategyRsp popupStrategyRsp) {
        this.popupStrategyRsp = popupStrategyRsp;
    }

    public void setStrategyId(Long strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyType(Integer strategyType) {
        this.strategyType = strategyType;
    }

    public void setStyle(Integer style) {
        this.style = style;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public void setWelfareGrantRsp(WelfareGrantRsp welfareGrantRsp) {
        this.welfareGrantRsp = welfareGrantRsp;
    }

    /**
     * Each nested message prints through its own toString, for example
     * popupStrategyRsp=PopupStrategyRsp{singlePlayTime=5, singleGameAddupTime=null,
     * popupOpportunity=1}, and a nested message that was never set prints as null. expId and
     * entranceId both appear in quotes, so an unset entranceId prints as 'null'.
     */
    @Override
    public String toString() {
        return "AddShortcutRsp{" +
            "pkgName='" + pkgName + '\'' +
            ", strategyId=" + strategyId +
            ", version=" + version +
            ", strategyType=" + strategyType +
            ", popupStrategyRsp=" + popupStrategyRsp +
            ", limitStrategyRsp=" + limitStrategyRsp +
            ", channelList=" + channelList +
            ", configId=" + configId +
            ", welfareGrantRsp=" + welfareGrantRsp +
            ", style=" + style +
            ", bubbleRsp=" + bubbleRsp +
            ", autoShortCutRsp=" + autoShortCutRsp +
            ", expId='" + expId + '\'' +
            ", entranceId='" + entranceId + '\'' +
            '}';
    }
}
