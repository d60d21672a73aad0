/*
 * Extends GameDto with an icon Drawable, tags, a count and an action parameter. The fields are
 * public, so direct field access and the accessors read and write the same values.
 */
package com.nearme.play.model.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class GameIconDto2 extends GameDto {
    public Drawable icon;
    public List<String> tags;
    public int count;
    public String actionParam;

    public Drawable getIcon() {
        return icon;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getActionParam() {
        return actionParam;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }
}
