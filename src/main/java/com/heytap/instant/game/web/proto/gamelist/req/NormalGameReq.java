/*
 * Paged request for a game list: rankId, start and size, plus region, platCode, rankVersion, a
 * check flag and client version, serialized by protostuff under tags 1 to 8. It mixes primitive
 * and boxed fields, so an unset start or size reads as 0 while an unset rankId reads as null.
 */
package com.heytap.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class NormalGameReq {

    @Tag(1)
    private Integer rankId;

    /**
     * start and size are primitive ints, so an unset value is 0; this class applies no range check
     * to keep either one non-negative.
     */
    @Tag(2)
    private int start;

    @Tag(3)
    private int size;

    @Tag(4)
    private String region;

    @Tag(5)
    private String platCode;

    @Tag(6)
    private String rankVersion;

    /**
     * Defaults to true for an object made with new, so the flag stays on unless false is set
     * explicitly.
     */
    @Tag(7)
    private boolean isCheck = true;

    @Tag(8)
    private Long clientVersionCode = 0L;

    public Long getClientVersionCode() {
        return clientVersionCode;
    }

    public String getPlatCode() {
        return platCode;
    }

    public Integer getRankId() {
        return rankId;
    }

    public String getRankVersion() {
        return rankVersion;
    }

    public String getRegion() {
        return region;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    /**
     * The accessors are named isCheck and setCheck for the field isCheck, so JavaBeans tools see a
     * boolean property named check, not isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setClientVersionCode(Long clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public void setRankId(Integer rankId) {
        this.rankId = rankId;
    }

    public void setRankVersion(String rankVersion) {
        this.rankVersion = rankVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public String toString() {
        return "NormalGameReq{" +
                "rankId=" + rankId +
                ", start=" + start +
                ", size=" + size +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", rankVersion='" + rankVersion + '\'' +
                ", isCheck=" + isCheck +
                ", clientVersionCode=" + clientVersionCode +
                '}';
    }
}
