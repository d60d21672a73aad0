/*
 * Carries one report of how long a user played an app: the ssoid, a device id, the package name,
 * the duration and the uid the channel assigned. Unlike the rank classes it carries no protostuff
 * tags. The string fields are null until set, while duration is a primitive int and reads 0 when
 * never set.
 */
package com.heytap.game.instant.platform.proto.realName;

/**
 * 在线时长上报
 */
public class OnlineReportDataDTO {

    private String ssoid;
    /**
     * 唯一设备ID
     */
    private String deviceId;
    /**
     * 应用包名
     */
    private String pkgName;
    /**
     * 游戏游玩时长
     */
    private int duration;
    /**
     * 用户被渠道分配的码
     */
    private String uid;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The int is returned as stored, with no range check made on set or get.
     */
    public int getDuration() {
        return duration;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getUid() {
        return uid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSsoid(String ssoid) {
        this.ssoid = ssoid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "OnlineReportDataDTO{" +
                "ssoid='" + ssoid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", duration=" + duration +
                '}';
    }
}
