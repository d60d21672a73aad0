/*
 * Serializable props for an app-information component: title, developer, two permission lists,
 * privacy link, package name, app id and version, each bound to a fixed protostuff field number.
 * The getters and setters do no checks, so any field may be null, and title too once
 * setTitle(null) is called.
 */
package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.snippet.component.CompProps;

import io.protostuff.Tag;

import java.util.List;

public class AppInfoCompProps extends CompProps {
    /**
     * Field numbers from 101 up form the wire format, so renumbering one breaks reading data
     * written earlier. Title starts with a fixed default that setTitle replaces.
     */
    @Tag(101)
    private String title = "详细信息";
    @Tag(102)
    private String developer;//游戏开发者
    /**
     * Both permission lists hold PermissionContent entries; the setters keep the list reference as
     * passed, without copying it.
     */
    @Tag(103)
    private List<PermissionContent> conventionalPermission;//常规权限
    @Tag(104)
    private List<PermissionContent> sensitivePermission;//敏感权限
    @Tag(105)
    private String privacyJump;//隐私政策
    @Tag(106)
    private String pkgName;//包名
    /**
     * App id is a boxed Long, so an unset id stays null rather than 0.
     */
    @Tag(107)
    private Long appId;//应用id
    @Tag(108)
    private String versionId;//应用版本号

    public Long getAppId() {
        return appId;
    }

    public List<PermissionContent> getConventionalPermission() {
        return conventionalPermission;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPrivacyJump() {
        return privacyJump;
    }

    public List<PermissionContent> getSensitivePermission() {
        return sensitivePermission;
    }

    public String getTitle() {
        return title;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setConventionalPermission(List<PermissionContent> conventionalPermission) {
        this.conventionalPermission = conventionalPermission;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPrivacyJump(String privacyJump) {
        this.privacyJump = privacyJump;
    }

    public void setSensitivePermission(List<PermissionContent> sensitivePermission) {
        this.sensitivePermission = sensitivePermission;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    @Override
    public String toString() {
        // Quotes each string field and prints the lists with their own toString, so each
        // permission entry appears through PermissionContent.toString.
        return "AppInfoCompProps{" +
                "title='" + title + '\'' +
                ", developer='" + developer + '\'' +
                ", conventionalPermission=" + conventionalPermission +
                ", sensitivePermission=" + sensitivePermission +
                ", privacyJump='" + privacyJump + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", appId=" + appId +
                ", versionId='" + versionId + '\'' +
                '}';
    }
}
