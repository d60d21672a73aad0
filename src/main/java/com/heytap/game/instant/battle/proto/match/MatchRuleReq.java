/*
 * Carries the matching rules for one package and game play: whether AI players may join, two AI
 * join sequences, camp size bounds, a player total and a match timeout, encoded under tags 1 to 9.
 * Setters store values as given, and nothing here checks how the numbers relate to each other.
 */
package com.heytap.game.instant.battle.proto.match;

import io.protostuff.Tag;

public class MatchRuleReq {

    @Tag(1)
    private String pkgName;

    @Tag(2)
    private String gamePlayId;

    /**
     * Defaults to false when never set, so AI joining stays off unless a sender sets it
     * explicitly.
     */
    @Tag(3)
    private boolean aiAllowJoin;

    /**
     * Kept as an opaque string, as is aiJoinCountSeq; this class never parses either, so their
     * format is decided by the code that reads them.
     */
    @Tag(4)
    private String aiJoinTimeSeq;

    @Tag(5)
    private String aiJoinCountSeq;

    /**
     * The int fields here stay 0 unless set, so a missing campMin, campMax, playerSum or
     * matchTimeout reads as 0, not as unknown.
     */
    @Tag(6)
    private int campMin;

    @Tag(7)
    private int campMax;

    @Tag(8)
    private int playerSum;

    @Tag(9)
    private int matchTimeout;

    public String getAiJoinCountSeq() {
        return aiJoinCountSeq;
    }

    public String getAiJoinTimeSeq() {
        return aiJoinTimeSeq;
    }

    public int getCampMax() {
        return campMax;
    }

    public int getCampMin() {
        return campMin;
    }

    public String getGamePlayId() {
        return gamePlayId;
    }

    public int getMatchTimeout() {
        return matchTimeout;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getPlayerSum() {
        return playerSum;
    }

    public boolean isAiAllowJoin() {
        return aiAllowJoin;
    }

    public void setAiAllowJoin(boolean aiAllowJoin) {
        this.aiAllowJoin = aiAllowJoin;
    }

    public void setAiJoinCountSeq(String aiJoinCountSeq) {
        this.aiJoinCountSeq = aiJoinCountSeq;
    }

    public void setAiJoinTimeSeq(String aiJoinTimeSeq) {
        this.aiJoinTimeSeq = aiJoinTimeSeq;
    }

    public void setCampMax(int campMax) {
        this.campMax = campMax;
    }

    public void setCampMin(int campMin) {
        this.campMin = campMin;
    }

    public void setGamePlayId(String gamePlayId) {
        this.gamePlayId = gamePlayId;
    }

    public void setMatchTimeout(int matchTimeout) {
        this.matchTimeout = matchTimeout;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlayerSum(int playerSum) {
        this.playerSum = playerSum;
    }

    @Override
    public String toString() {
        // Quotes the string fields and leaves booleans and ints bare, e.g. pkgName='p',
        // aiAllowJoin=false, campMin=0 for a request with only pkgName set.
        return "MatchRuleReq{" +
                "pkgName='" + pkgName + '\'' +
                ", gamePlayId='" + gamePlayId + '\'' +
                ", aiAllowJoin=" + aiAllowJoin +
                ", aiJoinTimeSeq='" + aiJoinTimeSeq + '\'' +
                ", aiJoinCountSeq='" + aiJoinCountSeq + '\'' +
                ", campMin=" + campMin +
                ", campMax=" + campMax +
                ", playerSum=" + playerSum +
                ", matchTimeout=" + matchTimeout +
                '}';
    }
}
