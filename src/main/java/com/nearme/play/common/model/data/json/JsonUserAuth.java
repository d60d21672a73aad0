/*
 * Gson-mapped login identity with user id, token, nickname, sex, age and avatar, exposed as public
 * fields with no accessors.
 */
package com.nearme.play.common.model.data.json;

import com.google.gson.annotations.SerializedName;

public class JsonUserAuth {
    /** 对应数据库中的 uid */
    @SerializedName("id")
    public String id;

    @SerializedName("token")
    public String token;

    /** 从服务器中来得用来填充 User 昵称*/
    @SerializedName("nickName")
    public String nickName;

    /** 性别：M-男 FM-女*/
    @SerializedName("sex")
    public String sex;

    /** 年龄*/
    @SerializedName("age")
    public int age;

    /**
     * The wire key is "avatar" while the field is named avatarUrl.
     */
    @SerializedName("avatar")
    public String avatarUrl;

}
