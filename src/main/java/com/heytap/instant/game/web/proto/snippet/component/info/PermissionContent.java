/*
 * One permission entry with a name, a short summary and a full description, carried in the
 * app-information permission lists as a protostuff message on field numbers 1 to 3.
 */
package com.heytap.instant.game.web.proto.snippet.component.info;

import io.protostuff.Tag;

public class PermissionContent {
    /**
     * 权限名称
     */
    @Tag(1)
    private String name;

    /**
     * 简短描述
     */
    @Tag(2)
    private String summary;

    /**
     * 详细描述
     */
    @Tag(3)
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public String toString() {
        // Quotes each string field, and a null field prints as null inside the quotes, for example
        // name='null'.
        return "PermissionContent{" +
                "name='" + name + '\'' +
                ", summary='" + summary + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
