/*
 * Holds a cancelStatus string, a matchId and an Integer code as protostuff tags 1 to 3.
 */
package com.oppo.game.instant.platform.proto.response;

import io.protostuff.Tag;

public class CancelMatchRsp {

    @Tag(1)
    private String cancelStatus;

    @Tag(2)
    private String matchId;

    /**
     * After either constructor runs, code is 0; the two-argument constructor sets only
     * cancelStatus and matchId.
     */
    @Tag(3)
    private Integer code = 0;

    public CancelMatchRsp() {
    }

    public CancelMatchRsp(String cancelStatus, String matchId) {
        this.cancelStatus = cancelStatus;
        this.matchId = matchId;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchId() {
        return matchId;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // The output leaves out code, so a logged instance shows only cancelStatus and matchId.
        return "CancelMatchRsp{" +
                "cancelStatus='" + cancelStatus + '\'' +
                ", matchId='" + matchId + '\'' +
                '}';
    }
}
