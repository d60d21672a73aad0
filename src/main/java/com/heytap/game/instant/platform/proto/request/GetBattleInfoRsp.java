/*
 * Holds battle statistics for one game package: a ranking plus win and lose counts, each boxed so
 * null can mean absent, serialized by protostuff tags 1 to 4.
 */
package com.heytap.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class GetBattleInfoRsp {

    /**
     * Fields have package access rather than private, so other classes in this package can read or
     * write them without going through the accessors.
     */
    @Tag(1)
    String pkgName;

    @Tag(2)
    Long ranking;

    @Tag(3)
    Integer winCount;

    @Tag(4)
    Integer loseCount;


    public Integer getLoseCount() {
        return loseCount;
    }

    public String getPkgName() {
        return pkgName;
    }

    public Long getRanking() {
        return ranking;
    }

    public Integer getWinCount() {
        return winCount;
    }

    public void setLoseCount(Integer loseCount) {
        this.loseCount = loseCount;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setRanking(Long ranking) {
        this.ranking = ranking;
    }

    public void setWinCount(Integer winCount) {
        this.winCount = winCount;
    }


    @Override
    public String toString() {
        return "GetBattleInfoRsp{" +
                "pkgName='" + pkgName + '\'' +
                ", ranking=" + ranking +
                ", winCount=" + winCount +
                ", loseCount=" + loseCount +
                '}';
    }

}
