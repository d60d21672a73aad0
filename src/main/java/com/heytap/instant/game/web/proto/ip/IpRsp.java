/*
 * Profile of a game IP character: name, birthday, constellation, character, speciality, a brief
 * introduction and a guide link, each under a fixed protostuff tag with a getter and setter.
 */
package com.heytap.instant.game.web.proto.ip;

import io.protostuff.Tag;

import java.util.Date;

/**
 * 游戏IP信息
 */

public class IpRsp {
    /**
     * 名字
     */
    @Tag(1)
    private String name;
    /**
     * 生日
     */
    @Tag(2)
    private Date birthday;
    /**
     * 星座
     */
    @Tag(3)
    private String constellation;
    /**
     * 性格
     */
    @Tag(4)
    private String character;
    /**
     * 特长
     */
    @Tag(5)
    private String speciality;
    /**
     * 内容简介
     */
    @Tag(6)
    private String briefIntro;
    /**
     * 攻略地址
     */
    @Tag(7)
    private String RaidersUrl;

    /**
     * Returns the stored Date object itself rather than a copy, so a caller that mutates it also
     * changes this response.
     */
    public Date getBirthday() {
        return birthday;
    }

    public String getBriefIntro() {
        return briefIntro;
    }

    public String getCharacter() {
        return character;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getName() {
        return name;
    }

    /**
     * The backing field is spelled RaidersUrl with a capital R; getRaidersUrl and setRaidersUrl
     * are the bean accessors that read and write it.
     */
    public String getRaidersUrl() {
        return RaidersUrl;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setBriefIntro(String briefIntro) {
        this.briefIntro = briefIntro;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRaidersUrl(String raidersUrl) {
        this.RaidersUrl = raidersUrl;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }
}
