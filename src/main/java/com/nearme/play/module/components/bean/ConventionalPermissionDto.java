package com.nearme.play.module.components.bean;

import java.io.Serializable;

/**
 * One conventional permission of a game, as the game detail page lists it: its name, what it is for
 * and a short summary.
 */
public class ConventionalPermissionDto implements Serializable {
    private String name;
    private String desc;
    private String summary;

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
