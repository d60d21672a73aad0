package com.nearme.play.common.model.data.json;

import serialization.JsonKeyAnnotation;

/**
 * Login auth payload. age is a primitive int and reads as 0 when the key is missing.
 */
public class JsonUserAuth {
    /** 对应数据库中的 uid */
    @JsonKeyAnnotation("id")
    public String id;

    @JsonKeyAnnotation("token")
    public String token;

    /** 从服务器中来得用来填充 User 昵称*/
    @JsonKeyAnnotation("nickName")
    public String nickName;

    /** 性别：M-男 FM-女*/
    @JsonKeyAnnotation("sex")
    public String sex;

    /** 年龄*/
    @JsonKeyAnnotation("age")
    public int age;

    /**
     * Maps the JSON key "avatar" onto avatarUrl.
     */
    @JsonKeyAnnotation("avatar")
    public String avatarUrl;

}
