/*
 * Holds tracking values: a numeric vId, package name, content ods id, source key, app id and an
 * opaque item id, under tags 100 to 105. Accessors store and return values unchanged.
 */
package com.heytap.instant.game.web.proto.card;

import io.protostuff.Tag;

/**
 * @Description: 埋点基础信息
 */
public class BuryPointDto {

    /**
     * Primitive long, so it is 0 until set; its accessors are spelled getvId and setvId, which any
     * code looking them up by name must match.
     */
    @Tag(value = 100)
    private long vId;

    /**
     * 应用包名
     */
    @Tag(value = 101)
    private String pkgName;

    /**
     * Opaque string under tag 102, passed through unread.
     */
    @Tag(value = 102)
    private String contentOdsId;

    /**
     * 来源
     */
    @Tag(value = 103)
    private String srcKey;

    /**
     * appId
     */
    @Tag(value = 104)
    private long appId;

    /**
     * Opaque string under tag 105; toString does not print it.
     */
    @Tag(value = 105)
    private String expItemId;

    /**
     * Primitive long, so it returns 0 when never set rather than null.
     */
    public long getAppId() {
        return appId;
    }

    public String getContentOdsId() {
        return contentOdsId;
    }

    public String getExpItemId() {
        return expItemId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSrcKey() {
        return srcKey;
    }

    public long getvId() {
        return vId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setContentOdsId(String contentOdsId) {
        this.contentOdsId = contentOdsId;
    }

    public void setExpItemId(String expItemId) {
        this.expItemId = expItemId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSrcKey(String srcKey) {
        this.srcKey = srcKey;
    }

    public void setvId(long vId) {
        this.vId = vId;
    }

    @Override
    public String toString() {
        return "BuryPointDto{" +
                "vId=" + vId +
                ", pkgName='" + pkgName + '\'' +
                ", contentOdsId='" + contentOdsId + '\'' +
                ", srcKey='" + srcKey + '\'' +
                ", appId=" + appId +
                '}';
    }
}
