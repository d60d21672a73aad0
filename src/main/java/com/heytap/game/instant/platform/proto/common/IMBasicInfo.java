/*
 * Holds basic data on a chat user as protostuff fields 1 to 4: a user id, that user's tag list,
 * the tags the current user gave that user, and a RelationInfo. oid is a primitive long that reads
 * 0 when absent, while both lists and the relation may be null.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

/**
 * 聊天人信息基本类
 */
public class IMBasicInfo {
    /**
     * 用户id
     */
    @Tag(1)
    private long oid;

    /**
     * 用户标签列表
     */
    @Tag(2)
    private List<IMTagInfo> tagInfoList;

    /**
     * 用户被我打的标签
     */
    @Tag(3)
    private List<IMTagInfo> fTagInfos;

    /**
     * 用户关系结构体
     */
    @Tag(4)
    private RelationInfo relationInfo;

    public long getOid() {
        return oid;
    }

    public RelationInfo getRelationInfo() {
        return relationInfo;
    }

    public List<IMTagInfo> getTagInfoList() {
        return tagInfoList;
    }

    /**
     * Returns the stored list itself. fTagInfos and tagInfoList are separate lists, and nothing
     * keeps their entries apart or in sync.
     */
    public List<IMTagInfo> getfTagInfos() {
        return fTagInfos;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setRelationInfo(RelationInfo relationInfo) {
        this.relationInfo = relationInfo;
    }

    public void setTagInfoList(List<IMTagInfo> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    public void setfTagInfos(List<IMTagInfo> fTagInfos) {
        this.fTagInfos = fTagInfos;
    }

    @Override
    public String toString() {
        return "IMBasicInfo{" + "oid=" + oid + ", tagInfoList=" + tagInfoList + ", fTagInfos=" + fTagInfos
            + ", relationInfo=" + relationInfo + '}';
    }
}
