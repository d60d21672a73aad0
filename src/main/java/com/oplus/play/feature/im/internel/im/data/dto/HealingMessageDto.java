/*
 * A Serializable data holder for Gson with a list of avatar strings, a person count, a link and
 * text content. Each @SerializedName pins the JSON key, so renaming a Java field leaves the wire
 * format unchanged. toString prints all four fields, with the link and content in single quotes.
 */
package com.oplus.play.feature.im.internel.im.data.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HealingMessageDto implements Serializable {

    @SerializedName("avatarList")
    private List<String> avatarList;

    @SerializedName("personNum")
    private int personNum;

    @SerializedName("link")
    private String link;

    @SerializedName("content")
    private String content;

    public List<String> getAvatarList() {
        return avatarList;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public int getPersonNum() {
        return personNum;
    }

    /**
     * The given list reference is stored as it is, so later changes the caller makes to that list
     * show up here.
     */
    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    @Override
    public String toString() {
        return "HealingMessageDto{" +
                "avatarList=" + avatarList +
                ", personNum=" + personNum +
                ", link='" + link + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
