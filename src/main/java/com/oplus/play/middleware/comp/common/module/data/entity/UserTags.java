/*
 * Wraps a list of UserTag objects so the list can sit in one User field. Gson maps the JSON key
 * userTags to the list, which stays null until set.
 */
package com.oplus.play.middleware.comp.common.module.data.entity;

import com.google.gson.annotations.SerializedName;
import app.usertag.UserTag;

import java.io.Serializable;
import java.util.List;

public class UserTags implements Serializable {
    @SerializedName("userTags")
    private List<UserTag> userTags;

    public List<UserTag> getUserTags() {
        return userTags;
    }

    public void setUserTags(List<UserTag> userTags) {
        this.userTags = userTags;
    }
}
