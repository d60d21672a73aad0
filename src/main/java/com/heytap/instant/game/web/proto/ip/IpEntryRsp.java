/*
 * Describes one IP entry: its id and version, the content and its type, an update strategy, a
 * display delay, a daily appearance count, and a jump type, value and URL, all as plain fields
 * with getters and setters. Every value is boxed and may be null when not supplied. hashCode
 * depends on id and version only, so a group's hash, and the version derived from it, changes when
 * an entry's version does.
 */
package com.heytap.instant.game.web.proto.ip;

import io.protostuff.Tag;

import java.util.Objects;

public class IpEntryRsp {
    /**
     * 条目id
     */
    @Tag(1)
    private Long id;
    /**
     * 条目版本
     */
    @Tag(2)
    private Integer version;
    /**
     * 条目内容
     */
    @Tag(3)
    private String content;
    /**
     * 内容类型
     */
    @Tag(4)
    private Integer type;
    /**
     * 更新策略
     */
    @Tag(5)
    private Integer updateStrategy;
    /**
     * 延迟显轮播示时间 单位毫秒
     */
    @Tag(6)
    private Integer delayMilliseconds;
    /**
     * 每天出现次数
     */
    @Tag(7)
    private Integer dailyTimes ;

    /**
     * 跳转类型
     */
    @Tag(8)
    private Integer jumpType;

    /**
     * 跳转内容
     */
    @Tag(9)
    private String jumpValue;

    /**
     * 条目跳转地址
     */
    @Tag(10)
    private String jumpUrl;

    public String getContent() {
        return content;
    }

    public Integer getDailyTimes() {
        return dailyTimes;
    }

    /**
     * Delay before the entry shows in rotation, counted in milliseconds; no range is enforced
     * here.
     */
    public Integer getDelayMilliseconds() {
        return delayMilliseconds;
    }

    public Long getId() {
        return id;
    }

    public Integer getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUpdateStrategy() {
        return updateStrategy;
    }

    public Integer getVersion() {
        return version;
    }

    /**
     * Objects.hash on id and version alone: id 5 and version 3 give 31*(31*1+5)+3 = 1119, and
     * changes to content, jump or timing fields under the same version keep that value.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id,version);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDailyTimes(Integer dailyTimes) {
        this.dailyTimes = dailyTimes;
    }

    public void setDelayMilliseconds(Integer delayMilliseconds) {
        this.delayMilliseconds = delayMilliseconds;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setJumpType(Integer jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUpdateStrategy(Integer updateStrategy) {
        this.updateStrategy = updateStrategy;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}
