/*
 * Holds the same content as EnginerVersionInfo, but splits the version into a code and a name,
 * both strings, which moves each later tag up by one. Size is tag 3 here and tag 2 there, and so
 * on down to the update flag at 6 versus 5. Bytes written from one class therefore cannot be read
 * as the other.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

/**
 * 游戏引擎版本信息类
 */
public class GameEnginerVersionInfo {


    /**
     * 引擎最新版本号
     */
    @Tag(1)
    private String latestVersonCode;

    /**
     * 引擎最新版本名称
     */
    @Tag(2)
    private String latestVersonName;

    /**
     * 引擎包大小 单位M 给客户端展示用
     */
    @Tag(3)
    private String size;

    /**
     * 下载地址
     */
    @Tag(4)
    private String downLoadLink;

    /**
     * 加密方式
     */
    @Tag(5)
    private String enceryMethod;

    /**
     * 是否需要更新
     */
    @Tag(6)
    private boolean isNeedUpdate;

    public String getDownLoadLink() {
        return downLoadLink;
    }

    public String getEnceryMethod() {
        return enceryMethod;
    }

    /**
     * The version code is held as a String, unlike the numeric version codes in ApkUpdateInfo and
     * GameInfoDtoP, so numeric comparison needs a parse first.
     */
    public String getLatestVersonCode() {
        return latestVersonCode;
    }

    public String getLatestVersonName() {
        return latestVersonName;
    }

    public String getSize() {
        return size;
    }

    /**
     * As in the other engine class, the getter and setter form the bean property needUpdate while
     * the field is isNeedUpdate; the flag reads false when tag 6 is absent.
     */
    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setDownLoadLink(String downLoadLink) {
        this.downLoadLink = downLoadLink;
    }

    public void setEnceryMethod(String enceryMethod) {
        this.enceryMethod = enceryMethod;
    }

    public void setLatestVersonCode(String latestVersonCode) {
        this.latestVersonCode = latestVersonCode;
    }

    public void setLatestVersonName(String latestVersonName) {
        this.latestVersonName = latestVersonName;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "GameEnginerVersionInfo{" +
                "latestVersonCode='" + latestVersonCode + '\'' +
                ", latestVersonName='" + latestVersonName + '\'' +
                ", size='" + size + '\'' +
                ", downLoadLink='" + downLoadLink + '\'' +
                ", enceryMethod='" + enceryMethod + '\'' +
                ", isNeedUpdate=" + isNeedUpdate +
                '}';
    }
}
