/*
 * One media item, image or video, with direction, type, url and a string map ext on protostuff
 * fields 1 to 4. Cover url and cover direction have no fields of their own: their accessors read
 * and write fixed keys in ext, and the direction is stored as text.
 */
package com.heytap.instant.game.web.proto.snippet.component.slidings;

import io.protostuff.Tag;

import java.util.HashMap;
import java.util.Map;

public class VisibleMedia {
    @Tag(1)
    private Integer direction;

    /**
     * 视频 or 图片
     */
    @Tag(2)
    private Integer type;

    @Tag(3)
    private String url;

    @Tag(4)
    private Map<String, String> ext = new HashMap<>();

    public String getCoverUrl() {
        // Returns null when ext is null or lacks the key.
        return ext == null ? null : ext.get("coverUrl");
    }
    public Integer getCoverUrlDirection() {
        if (ext == null) {
            return null;
        }
        String direction = ext.get("coverUrlDirection");
        if(direction==null || direction.length()==0){
            return null;
        }else{
            // A value like "2" yields 2 and an empty value yields null; a non-numeric value throws
            // NumberFormatException.
            return Integer.valueOf(direction);
        }

    }
    public Integer getDirection() {
        return direction;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public Integer getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverUrl(String coverUrl) {
        // Writes into ext with no null check, so it needs a non-null map and throws after
        // setExt(null).
        this.ext.put("coverUrl", coverUrl);
    }
    public void setCoverUrlDirection(Integer direction) {
        // A null argument leaves any stored direction unchanged.
        if(direction==null){
            return ;
        }
        this.ext.put("coverUrlDirection", String.valueOf(direction));
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
