/*
 * One camp of a match: a camp id and the list of its members, each a MatchMemberInfo nested by
 * protostuff under tag 2.
 */
package com.heytap.game.instant.battle.proto.match;

import io.protostuff.Tag;

import java.util.List;

public class MatchCampInfo {

    @Tag(1)
    private String campId;

    @Tag(2)
    private List<MatchMemberInfo> members;

    public String getCampId() {
        return campId;
    }

    public List<MatchMemberInfo> getMembers() {
        return members;
    }

    public void setCampId(String campId) {
        this.campId = campId;
    }

    /**
     * Stores the list reference as passed, so edits the caller makes afterwards change this camp
     * too.
     */
    public void setMembers(List<MatchMemberInfo> members) {
        this.members = members;
    }

    @Override
    public String toString() {
        return "MatchCampInfo{" +
                "campId='" + campId + '\'' +
                ", members=" + members +
                '}';
    }
}
