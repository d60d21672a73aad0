/*
 * Carries an app update's description, version code, version name and package size, each under a
 * fixed protostuff @Tag number. Every field is a boxed type, so a value that was never sent reads
 * back as null, not zero. The getters and setters only read and store fields, with no checks.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * 更新信息类
 */
public class ApkUpdateInfo {

    /**
     * 更新版本描述
     */
    @Tag(1)
    private String updateDesc;

    /**
     * 版本号
     */
    @Tag(2)
    private Long versionCode;

    /**
     * 版本名称
     */
    @Tag(3)
    private String versionName;

    /**
     * apk大小
     */
    @Tag(4)
    private Long size;

    public Long getSize() {
        return size;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        // versionCode is printed inside quotes even though it is a Long, so a missing value shows
        // as 'null' in the log line.
        return "ApkUpdateInfo{" +
                "updateDesc='" + updateDesc + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", size=" + size +
                '}';
    }
}
