/*
 * Describes one visual config entry: its id, scene and side types, an effect type, and free-form
 * string content keyed by name. The class is a plain Protostuff DTO with tags 1 and 3 to 6; no
 * field uses tag 2.
 */
package com.heytap.instant.game.web.proto.config.common;

import io.protostuff.Tag;

import java.util.Map;

public class VisualizationConfigDto {
    /**
     * Keys and values are strings whose meaning is left to the consumer; the map may be null when
     * unset.
     */
    @Tag(5)
    private Map<String, String> contentMap;
    @Tag(6)
    private Integer effectType;
    @Tag(1)
    private Long id;
    @Tag(3)
    private Integer sceneType;
    @Tag(4)
    private Integer sideType;

    public Map<String, String> getContentMap() {
        return contentMap;
    }

    public Integer getEffectType() {
        return effectType;
    }

    public Long getId() {
        return id;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public Integer getSideType() {
        return sideType;
    }

    public void setContentMap(Map<String, String> contentMap) {
        this.contentMap = contentMap;
    }

    public void setEffectType(Integer effectType) {
        this.effectType = effectType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public void setSideType(Integer sideType) {
        this.sideType = sideType;
    }

    /**
     * The output is labelled "BusinessSideInfo" rather than with the class name, so log lines show
     * that label; contentMap prints through the map's own toString.
     */
    @Override
    public String toString() {
        return "BusinessSideInfo{" +
                "id=" + id +
                ", sceneType=" + sceneType +
                ", sideType=" + sideType +
                ", contentMap=" + contentMap +
                ", effectType=" + effectType +
                '}';
    }
}
