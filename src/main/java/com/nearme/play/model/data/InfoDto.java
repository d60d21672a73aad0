/*
 * A plain bean for a name, description, icon URL and enabled flag. It extends nothing and does no
 * checks, so the strings start null and enabled starts false until set.
 */
package com.nearme.play.model.data;

public class InfoDto {
    private String name;
    private String desc;
    private String iconUrl;
    private boolean enabled;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
