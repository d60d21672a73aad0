/*
 * Room entity for table tbl_apk_game_install_record that keeps one row per package name. Each row
 * holds a JSON string and two integer status codes, and the entity is Serializable.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.dao;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "tbl_apk_game_install_record")
public class ApkGameInstallRecordInfo  implements Serializable {
    /**
     * The package name is the primary key, so each package has at most one row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "pkg_name")
    private String pkgName;

    /**
     * Stored as raw text; this class does not parse it.
     */
    @NonNull
    @ColumnInfo(name = "data_json")
    private String dataJson;

    /**
     * Stored as an int; this class gives its values no meaning.
     */
    @NonNull
    @ColumnInfo(name = "display_status")
    private int displayStatus;

    /**
     * A plain int code, kept apart from displayStatus.
     */
    @NonNull
    @ColumnInfo(name = "install_status")
    private int installStatus;



    @NonNull
    public String getDataJson() {
        return dataJson;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    @NonNull
    public String getPkgName() {
        return pkgName;
    }

    public void setDataJson(@NonNull String dataJson) {
        this.dataJson = dataJson;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public void setPkgName(@NonNull String pkgName) {
        this.pkgName = pkgName;
    }

    /**
     * Leaves out dataJson, so logging a record does not print its JSON payload.
     */
    @Override
    public String toString() {
        return "ApkGameInstallRecordInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", displayStatus=" + displayStatus +
                ", installStatus=" + installStatus +
                '}';
    }
}
