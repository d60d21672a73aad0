/*
 * Holds the app-info entry of a game detail list: app name, icon address, version text, developer,
 * file size, and two permission lists. The constructor only passes the source component to
 * ListItem. Every field starts unset (null, or 0 for the size) and is filled afterwards through
 * the setters, so code reading the getters must handle missing values.
 */
package app.gamedetail.model;

import com.heytap.instant.game.web.proto.snippet.component.info.AppInfoComponent;
import com.nearme.play.module.components.bean.ConventionalPermissionDto;
import com.nearme.play.module.components.bean.SensitivePermissionDto;

import app.snippet.item.ListItem;

import java.util.List;

public class AppInfoData extends ListItem {

    private String appName;

    private String iconUrl;

    private String versionName;

    private String developerName;

    /**
     * This is a primitive long, so a size that was never set reads as 0 and looks the same as a
     * real zero.
     */
    private long fileSize;

    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter.
     */
    private List<ConventionalPermissionDto> conventionalPermissions;

    private List<SensitivePermissionDto> sensitivePermissions;

    public AppInfoData(AppInfoComponent component) {
        super(component);
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getAppName() {
        return appName;
    }

    public List<ConventionalPermissionDto> getConventionalPermissions() {
        return conventionalPermissions;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<SensitivePermissionDto> getSensitivePermissions() {
        return sensitivePermissions;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setConventionalPermissions(List<ConventionalPermissionDto> conventionalPermissions) {
        this.conventionalPermissions = conventionalPermissions;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSensitivePermissions(List<SensitivePermissionDto> sensitivePermissions) {
        this.sensitivePermissions = sensitivePermissions;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

}
