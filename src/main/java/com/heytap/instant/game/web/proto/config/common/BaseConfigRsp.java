/*
 * Holds the id, name and scene type shared by config responses; subclasses add their own fields on
 * top. Protostuff tags are fixed per field, so sceneType is tag 2 even though it is declared after
 * name.
 */
package com.heytap.instant.game.web.proto.config.common;

import io.protostuff.Tag;

public class BaseConfigRsp {
    @Tag(1)
    private Long id;
    @Tag(3)
    private String name;
    @Tag(2)
    private Integer sceneType;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * Prints fields in tag order rather than declaration order.
     */
    @Override
    public String toString() {
        return "BaseConfigRsp{" +
                "id=" + id +
                ", sceneType=" + sceneType +
                ", name='" + name + '\'' +
                '}';
    }
}
