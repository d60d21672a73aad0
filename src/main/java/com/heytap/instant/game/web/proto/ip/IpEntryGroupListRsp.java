/*
 * Bundles the entry groups for an IP display: a list of groups that loop, one tail group shown at
 * the end, a message version, and loop strategies keyed by entry type.
 */
package com.heytap.instant.game.web.proto.ip;

import io.protostuff.Tag;

import java.util.List;
import java.util.Objects;

public class IpEntryGroupListRsp {

    /**
     * 循环条目
     */
    @Tag(1)
    private List<IpEntryGroupRsp> loopedGroups;

    /**
     * 末尾条目
     */
    @Tag(2)
    private IpEntryGroupRsp tailGroup;
    /**
     * 当次消息版本
     */
    @Tag(3)
    private int version;
    /**
     * 循环策略
     */
    @Tag(4)
    private List<LoopStrategyRsp> loopStrategies;

    public List<LoopStrategyRsp> getLoopStrategies() {
        return loopStrategies;
    }

    public List<IpEntryGroupRsp> getLoopedGroups() {
        return loopedGroups;
    }

    public IpEntryGroupRsp getTailGroup() {
        return tailGroup;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Hashes only tailGroup and loopedGroups, so changing version or loopStrategies leaves the
     * value unchanged; the result chains through IpEntryGroupRsp.hashCode and, inside it,
     * IpEntryRsp.hashCode on each entry, in list order.
     */
    @Override
    public int hashCode() {
        return Objects.hash(tailGroup, loopedGroups);
    }

    public void setLoopStrategies(List<LoopStrategyRsp> loopStrategies) {
        this.loopStrategies = loopStrategies;
    }

    public void setLoopedGroups(List<IpEntryGroupRsp> loopedGroups) {
        this.loopedGroups = loopedGroups;
    }

    public void setTailGroup(IpEntryGroupRsp tailGroup) {
        this.tailGroup = tailGroup;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
