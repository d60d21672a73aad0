/*
 * Builds the profile a webview page receives: code fills it through setters alone, and Gson reads
 * the fields directly to write them under the keys named on each.
 */
package com.nearme.play.common.model.data.json.webviewInteractive;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's profile as handed to a webview page.
 */
public class JsonUser {

    @SerializedName("nickName")
    private String nickName;

    /**
     * Boxed, so an age never set stays null; a default Gson leaves null fields out of the JSON
     * instead of writing null.
     */
    @SerializedName("age")
    private Integer age;

    @SerializedName("gender")
    private String gender;

    @SerializedName("address")
    private String address;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("displayPhone")
    private String displayPhone;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDisplayPhone(String displayPhone) {
        this.displayPhone = displayPhone;
    }
}
