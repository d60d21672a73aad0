/*
 * Describes one tag entry by name, numeric id and a URL string, serialized by protostuff with the
 * name under tag 1.
 */
package com.heytap.instant.game.web.proto.media;

import io.protostuff.Tag;

public class TagItem {

    //Name of Tag
    @Tag(1)
    private String name;

    /**
     * Boxed Integer, so a missing id is null rather than 0; check it before unboxing.
     */
    @Tag(2)
    private Integer id;

    @Tag(3)
    private String oapUrl;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOapUrl() {
        return oapUrl;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOapUrl(String oapUrl) {
        this.oapUrl = oapUrl;
    }

    @Override
    public String toString() {
        return "TagItem{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", oapUrl='" + oapUrl + '\'' +
                '}';
    }
}
