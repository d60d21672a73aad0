/*
 * Describes a team that asks to start matchmaking: the game package, region, platform code,
 * activity id, an integer rule and the list of team members. Fields are numbered 1 to 6 with
 * protostuff @Tag for serialization.
 */
package com.heytap.game.instant.platform.proto.request;

import com.heytap.game.instant.platform.proto.common.TeamMember;

import io.protostuff.Tag;

import java.util.List;

public class StartMatchTeamReq {
    @Tag(1)
    private String pkgName;
    @Tag(2)
    private String region;
    @Tag(3)
    private String platCode;
    @Tag(4)
    private String activityId;
    /**
     * A primitive int, so a request that never sets it reads as rule 0, which cannot be told apart
     * from an explicit 0.
     */
    @Tag(5)
    private int rule;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so a
     * change made through either is seen by both sides.
     */
    @Tag(6)
    private List<TeamMember> memberList;

    public String getActivityId() {
        return activityId;
    }

    public List<TeamMember> getMemberList() {
        return memberList;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPlatCode() {
        return platCode;
    }

    public String getRegion() {
        return region;
    }

    public int getRule() {
        return rule;
    }


    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setMemberList(List<TeamMember> memberList) {
        this.memberList = memberList;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    /**
     * The member list is printed through the list's own toString and thus through
     * TeamMember.toString; a null list shows as "null".
     */
    @Override
    public String toString() {
        return "StartMatchTeamReq{" +
                "pkgName='" + pkgName + '\'' +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", activityId='" + activityId + '\'' +
                ", rule=" + rule +
                ", memberList=" + memberList +
                '}';
    }
}
