/*
 * Describes one link by a numeric code, a type, a URL and a name. Unlike most of its neighbours it
 * does not extend ResourceDto.
 */
package com.nearme.play.model.data;

public class ResourceLinkDto {
    /**
     * Primitive long, so an unset code reads as 0.
     */
    private long code;
    private String type;
    private String url;
    private String name;

    public String getType() {
        return type;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
