/*
 * Carries the result of cancelling a match: a status string, the match id and an Integer code that
 * starts at 0, with a no-argument and a two-argument constructor.
 */
package com.heytap.game.instant.platform.proto.response;

import io.protostuff.Tag;

/**
 * 取消匹配的返回结果
 */
public class CancelMatchRsp {


    @Tag(1)
    private String cancelStatus;

    @Tag(2)
    private String matchId;

    @Tag(3)
    private Integer code = 0;

    public CancelMatchRsp() {

    }

    /**
     * This constructor sets only status and match id, so code keeps its initializer value of 0
     * until setCode changes it, and setCode can still store null.
     */
    public CancelMatchRsp(String cancelStatus, String matchId) {
        this.cancelStatus = cancelStatus;
        this.matchId = matchId;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public Integer getCode() {
        return code;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public String toString() {
        return "CancelMatchRsp{" + "cancelStatus='" + cancelStatus + '\'' + ", matchId='" + matchId + '\'' +  '}';
    }
}
