/*
 * Holds a name, a title and a link string; all three can be set, but only the title has a getter
 * here.
 */
package com.nearme.play.model.data;

public class LinkInfoDto {
    private String name;

    private String title;

    private String link;

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
