/*
 * Request for one rank's games, carrying rankId, the ints start and size, region, platCode,
 * rankVersion and the isCheck flag. Each of the seven fields is bound to a protostuff tag from 1
 * to 7.
 */
package com.oppo.instant.game.web.proto.gamelist.req;

import io.protostuff.Tag;

public class NormalGameReq {
    /**
     * An Integer, so a request can leave the rank unset as null.
     */
    @Tag(1)
    private Integer rankId;

    /**
     * Primitive ints can't be null, so start and size read 0 when never set.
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

    //是否需要做count限制和校验
    @Tag(7)
    private boolean isCheck = true;

    public NormalGameReq() {
    }

    public Integer getRankId() {
        return rankId;
    }

    public void setRankId(Integer rankId) {
        this.rankId = rankId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public String getRankVersion() {
        return rankVersion;
    }

    public void setRankVersion(String rankVersion) {
        this.rankVersion = rankVersion;
    }

    /**
     * JavaBeans tools see this getter and setCheck as a boolean property named check, not isCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        // Prints every field in tag order; a fresh object gives rankId=null, start=0, size=0 and
        // isCheck=true.
        return "NormalGameReq{" +
                "rankId=" + rankId +
                ", start=" + start +
                ", size=" + size +
                ", region='" + region + '\'' +
                ", platCode='" + platCode + '\'' +
                ", rankVersion='" + rankVersion + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
