/*
 * Serializable content of one floating entry: an id, a show URL, the showJsonData string and an
 * ext map, mapped by protostuff through @Tag numbers.
 */
package com.oppo.cdo.floating.domain;

import io.protostuff.Tag;

import java.util.Map;

public class FloatingShowDto {

    @Tag(value = 1)
    private long id;

    @Tag(value = 2)
    private String showUrl;

    /**
     * Stored as raw text; this class does not parse it.
     */
    @Tag(value = 3)
    private String showJsonData;

    @Tag(value = 4)
    private Map<String, Object> ext;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getShowJsonData() {
        return showJsonData;
    }

    public void setShowJsonData(String showJsonData) {
        this.showJsonData = showJsonData;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

    /**
     * Single quotes wrap the two strings so empty and null differ: showUrl='' versus
     * showUrl='null'.
     */
    @Override
    public String toString() {
        return "FloatingShowDto{" +
                "id=" + id +
                ", showUrl='" + showUrl + '\'' +
                ", showJsonData='" + showJsonData + '\'' +
                ", ext=" + ext +
                '}';
    }
}
