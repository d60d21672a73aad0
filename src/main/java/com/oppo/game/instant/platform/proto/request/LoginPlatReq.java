/*
 * Holds fifteen protostuff-tagged fields, numbered 1 to 15 in declaration order: fourteen strings
 * and one Integer, clientVersionCode. Tags 1 to 7 have both getters and setters, while tags 8 to
 * 15 have setters only, so Java callers can fill them but cannot read them back through this
 * class. ReConnectReq declares the same fifteen names, types and tags.
 */
package com.oppo.game.instant.platform.proto.request;

import io.protostuff.Tag;

public class LoginPlatReq {

    /**
     * The tag number, not the field name, identifies each field on the wire, so renumbering a tag
     * breaks exchange with peers still using the old numbers.
     */
    @Tag(1)
    private String uid;

    @Tag(2)
    private String token;

    @Tag(3)
    private String oppoToken;

    @Tag(4)
    private String did;

    @Tag(5)
    private String version;

    @Tag(6)
    private String cfg;//用户自定义参数

    /**
     * clientVersionCode is a boxed Integer, so it stays null rather than 0 when absent, and
     * unboxing it without a check throws NullPointerException.
     */
    @Tag(7)
    private Integer clientVersionCode;//游戏平台客户端版本号

    @Tag(8)
    private String id;

    @Tag(9)
    private String locale;

    @Tag(10)
    private String ua;

    @Tag(11)
    private String instPlatCode;

    @Tag(12)
    private String apkPkgName;

    @Tag(13)
    private String city;

    /**
     * latitude and longitude are kept as strings; this class does no parsing or range check on
     * them.
     */
    @Tag(14)
    private String latitude;

    @Tag(15)
    private String longitude;

    public String getCfg() {
        return cfg;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOppoToken() {
        return oppoToken;
    }

    public void setOppoToken(String oppoToken) {
        this.oppoToken = oppoToken;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getClientVersionCode() {
        return clientVersionCode;
    }

    public void setClientVersionCode(Integer clientVersionCode) {
        this.clientVersionCode = clientVersionCode;
    }

    @Override
    public String toString() {
        // Prints tags 1 to 7 in declaration order; the fields tagged 8 and above are not part of
        // the output.
        return "LoginPlatReq{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", oppoToken='" + oppoToken + '\'' +
                ", did='" + did + '\'' +
                ", version='" + version + '\'' +
                ", cfg='" + cfg + '\'' +
                ", clientVersionCode=" + clientVersionCode +
                '}';
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setInstPlatCode(String instPlatCode) {
        this.instPlatCode = instPlatCode;
    }

    public void setApkPkgName(String apkPkgName) {
        this.apkPkgName = apkPkgName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
