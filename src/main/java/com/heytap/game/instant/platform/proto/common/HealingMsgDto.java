package com.heytap.game.instant.platform.proto.common;

import io.protostuff.Tag;

import java.util.List;

/**
 * 成群结伴提示消息体(如:xxxx正在高强度战斗中)
 */
public class HealingMsgDto  {
    /**
     * 拉人的用户头像列表
     */
    @Tag(1)
    private List<String> avatarList;

    /**
     * 数量
     */
    @Tag(2)
    private int personNum;

    /**
     * 跳转链接(话题链接)
     */
    @Tag(3)
    private String link;

    /**
     * 副标题文案
     */
    @Tag(4)
    private String content;

    /**
     * 获取 avatarList
     * @return avatarList
     */
    public List<String> getAvatarList() {
        // Returns the stored list directly; null if tag 1 was not sent.
        return avatarList;
    }

    /**
     * 获取 content
     * @return content
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取 link
     * @return link
     */
    public String getLink() {
        return link;
    }

    /**
     * 获取 personNum
     * @return personNum
     */
    public int getPersonNum() {
        // Primitive int, so it reads as 0 when tag 2 is absent. It is set separately from
        // avatarList and need not equal that list's size.
        return personNum;
    }

    /**
     * 设置 avatarList
     * @param avatarList a
     */
    public void setAvatarList(List<String> avatarList) {
        // The caller's list is kept by reference, so later changes to it show up here.
        this.avatarList = avatarList;
    }

    /**
     * 设置 content
     * @param content c
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置 link
     * @param link l
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * 设置 personNum
     * @param personNum p
     */
    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    @Override
    public String toString() {
        // Every avatar entry is printed, so long lists make long log lines.
        return "HealingMsgDto{" +
                "avatarList=" + avatarList +
                ", personNum=" + personNum +
                ", link='" + link + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
