/*
 * Room entity with one row in tbl_game_load_infos per package name, holding a game's download
 * progress (status, percent, speed, total length, error code) together with display and update
 * details such as name, icon URL, version name, update size and description. Because pkgName is
 * the primary key, records for the same package address the same row, and how a second insert is
 * handled depends on the DAO that writes it. Room reads and fills each column through the plain
 * getter and setter pair of its private field.
 */
package com.nearme.play.model.data.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "tbl_game_load_infos")
public class GameDownloadInfo {
    @ColumnInfo(name = "status")
    private int status;
    @ColumnInfo(name = "percent")
    private float percent;
    /**
     * As the primary key this column is NOT NULL, so pkgName must be set before the object is
     * inserted.
     */
    @NonNull
    @ColumnInfo(name = "pkgName")
    @PrimaryKey
    private String pkgName;
    @ColumnInfo(name = "totalLength")
    private long totalLength;
    @ColumnInfo(name = "speed")
    private long speed;
    @ColumnInfo(name = "errorCode")
    private int errorCode;
    /**
     * Exposed through isUpdate() and setUpdate(boolean) rather than an "isIs" or "getIsUpdate"
     * style accessor.
     */
    @ColumnInfo(name = "isUpdate")
    private boolean isUpdate;
    @ColumnInfo(name = "type")
    private int type;

    @ColumnInfo(name = "gameIconUrl")
    private String gameIconUrl;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "time")
    private String time;
    @ColumnInfo(name = "size")
    private long size;
    @ColumnInfo(name = "updateDesc")
    private String updateDesc;
    /**
     * Boxed Long so that the column can hold null; getAppid hides that null from callers.
     */
    @ColumnInfo(name = "appid")
    private Long appid;
    @ColumnInfo(name = "versionName")
    private String versionName;
    @ColumnInfo(name = "updateSize")
    private long updateSize;
    @ColumnInfo(name = "traceId")
    private String traceId;

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateSize(long updateSize) {
        this.updateSize = updateSize;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Never returns null, because a missing appid reads as 0L, so callers cannot tell an unset id
     * from an explicit 0. For example, after setAppid(null) this returns 0.
     */
    public Long getAppid() {
        return (appid != null ? appid : 0L);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getGameIconUrl() {
        return gameIconUrl;
    }

    public String getName() {
        return name;
    }

    public float getPercent() {
        return percent;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getSize() {
        return size;
    }

    public long getSpeed() {
        return speed;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getType() {
        return type;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public long getUpdateSize() {
        return updateSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * Accepts null, which is stored as a null column value and later read back as 0 through
     * getAppid.
     */
    public void setAppid(Long appid) {
        this.appid = appid;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setGameIconUrl(String gameIconUrl) {
        this.gameIconUrl = gameIconUrl;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string from most columns; updateSize and traceId are left out,
        // so logs built from it do not show them.
        return "GamesDownloadInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", status=" + status +
                ", percent=" + percent +
                ", totalLength=" + totalLength +
                ", speed=" + speed +
                ", errorCode=" + errorCode +
                ", isUpdate=" + isUpdate +
                ", type=" + type +
                ", gameIconUrl='" + gameIconUrl + '\'' +
                ", name='" + name + '\'' +
                ", time='" + time + '\'' +
                ", size=" + size +
                ", updateDesc='" + updateDesc + '\'' +
                ", appid=" + appid +
                ", versionName='" + versionName + '\'' +
                '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
