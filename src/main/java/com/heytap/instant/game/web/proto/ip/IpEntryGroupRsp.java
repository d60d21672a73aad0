/*
 * One group of IP entries sharing a type, whose version is derived from that type and the entries
 * when the group is built through the two-argument constructor.
 */
package com.heytap.instant.game.web.proto.ip;

import io.protostuff.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class IpEntryGroupRsp {
    /**
     * 条目
     */
    @Tag(1)
    private List<IpEntryRsp> entries;
    /**
     * 条目类型
     */
    @Tag(2)
    private Integer type;
    /**
     * 当前条目版本
     */
    @Tag(3)
    private int version;

    /**
     * Kept private so code outside the class must use the two-argument constructor, which fills
     * both entries and version.
     */
    private IpEntryGroupRsp(){

    }

    public List<IpEntryRsp> getEntries() {
        return entries;
    }

    public Integer getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, entries);
    }

    public void setEntries(List<IpEntryRsp> entries) {
        this.entries = entries;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Swaps a null list for an empty ArrayList and sets version to the same Objects.hash(type,
     * entries) that hashCode returns; type 2 with no entries gives 31*(31*1+2)+1 = 1024. Later
     * setType or setEntries calls change hashCode but not version.
     */
    public IpEntryGroupRsp(List<IpEntryRsp> entries, Integer type) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        this.entries = entries;
        this.type = type;
        version = Objects.hash(type, entries);
    }
}
