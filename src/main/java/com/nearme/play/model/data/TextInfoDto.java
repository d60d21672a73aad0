/*
 * Holds a title, a subtitle and a hint as plain strings, each set independently.
 */
package com.nearme.play.model.data;

public class TextInfoDto {
    private String title;
    private String subtitle;
    private String hint;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
