/*
 * Describes one released version of a resource on top of ResourceDto. It holds a version name, a
 * version string, a numeric version code, an md5 value and a size, all stored exactly as given.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;

public class ResourceInfoDto extends ResourceDto {
    private String versionName;
    private String version;
    /**
     * The only numeric field here, so an unset version code reads as 0 while the string fields
     * read as null.
     */
    private int versionCode;
    private String md5;
    /**
     * Size is kept as a String, so it is returned exactly as set, with no parsing or unit
     * conversion.
     */
    private String size;

    public String getVersionName() {
        return versionName;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns the stored string unchanged; this class does not compute or check it.
     */
    public String getMd5() {
        return md5;
    }

    public String getSize() {
        return size;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
