/*
 * Returns tag data for a user and a friend: two long ids, an int role, and two lists of IMTagInfo
 * named all and current. Protostuff encodes the fields by their @Tag numbers. The class only
 * stores and returns them.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.game.instant.platform.proto.common.IMTagInfo;

import io.protostuff.Tag;

import java.util.List;

public class QueryUserFriendImTagRsp {

    /**
     * The primitive long and int fields read 0 when unset, so 0 cannot be told apart from a
     * missing value.
     */
    @Tag(1)
    private long oid;

    @Tag(2)
    private long foid;

    @Tag(3)
    private int role;

    @Tag(4)
    private List<IMTagInfo> allFriendImTags;

    @Tag(5)
    private List<IMTagInfo> currentFriendImTags;

    public List<IMTagInfo> getAllFriendImTags() {
        return allFriendImTags;
    }

    public List<IMTagInfo> getCurrentFriendImTags() {
        return currentFriendImTags;
    }

    public long getFoid() {
        return foid;
    }

    public long getOid() {
        return oid;
    }

    public int getRole() {
        return role;
    }

    public void setAllFriendImTags(List<IMTagInfo> allFriendImTags) {
        this.allFriendImTags = allFriendImTags;
    }

    public void setCurrentFriendImTags(List<IMTagInfo> currentFriendImTags) {
        this.currentFriendImTags = currentFriendImTags;
    }

    public void setFoid(long foid) {
        this.foid = foid;
    }

    public void setOid(long oid) {
        this.oid = oid;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public String toString() {
        // Prints oid, foid and both tag lists, each list rendered through its elements' own
        // toString.
        return "QueryUserFriendImTagRsp{" +
                "oid=" + oid +
                ", foid=" + foid +
                ", allFriendImTags=" + allFriendImTags +
                ", currentFriendImTags=" + currentFriendImTags +
                '}';
    }
}
