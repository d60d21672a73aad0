/*
 * Describes a stored file: its ID, name, URL, size, type, MD5, metadata, version, state, extra
 * parameters and compression value, plus audit fields for insert time, update time and updater.
 * Fields carry protostuff tags 1 to 14 and all are reference types, so any of them may be null.
 * State, compressed and extParams are plain Strings, and the class checks none of their formats.
 */
package com.heytap.instant.game.web.proto.plugin;

import io.protostuff.Tag;

import java.util.Date;

public class FileInfoDto {

    @Tag(1)
    private Long id;

    @Tag(2)
    private String fileName;

    @Tag(3)
    private String fileUrl;

    /**
     * Boxed Long, so a null size means the value was never supplied, which differs from a real
     * file of zero bytes.
     */
    @Tag(4)
    private Long fileSize;

    @Tag(5)
    private String fileType;

    /**
     * Held as text exactly as supplied; nothing here computes it or compares it with the content
     * at fileUrl.
     */
    @Tag(6)
    private String fileMd5;

    @Tag(7)
    private String fileMeta;

    @Tag(8)
    private String fileVersion;

    @Tag(9)
    private String state;

    @Tag(10)
    private String extParams;

    @Tag(11)
    private String compressed;

    /**
     * java.util.Date is mutable and both accessors pass the same instance through, so changing a
     * Date given to or returned by them changes this object as well.
     */
    @Tag(12)
    private Date updateTime;

    @Tag(13)
    private Date insertTime;

    @Tag(14)
    private String updater;

    public String getCompressed() {
        return compressed;
    }

    public String getExtParams() {
        return extParams;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public String getFileMeta() {
        return fileMeta;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileVersion() {
        return fileVersion;
    }

    public Long getId() {
        return id;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    public String getState() {
        return state;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getUpdater() {
        return updater;
    }

    public void setCompressed(String compressed) {
        this.compressed = compressed;
    }

    public void setExtParams(String extParams) {
        this.extParams = extParams;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileMeta(String fileMeta) {
        this.fileMeta = fileMeta;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdater(String updater) {
        this.updater = updater;
    }

    /**
     * Writes all fourteen fields in tag order; the two Date fields go through Date.toString, which
     * formats them in the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "FileInfoDto{" +
                "id=" + id +
                ", fileName='" + fileName + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", fileSize='" + fileSize + '\'' +
                ", fileType='" + fileType + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", fileMeta='" + fileMeta + '\'' +
                ", fileVersion='" + fileVersion + '\'' +
                ", state='" + state + '\'' +
                ", extParams='" + extParams + '\'' +
                ", compressed='" + compressed + '\'' +
                ", updateTime=" + updateTime +
                ", insertTime=" + insertTime +
                ", updater='" + updater + '\'' +
                '}';
    }
}
