package com.nearme.play.account.auth;

/**
 * Holds an auth result. Only msg, age and code have setters, so the other fields keep their
 * defaults here.
 */
public class AuthResult {
    private int level;
    private String token;
    private String realName;
    private int age;
    private Boolean authenticated;
    private String msg;
    private String code;
    private Integer retryCount;

    public String getMsg() {
        return msg;
    }

    public int getLevel() {
        return level;
    }

    public String getToken() {
        return token;
    }

    public String getRealName() {
        return realName;
    }

    public int getAge() {
        return age;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    /**
     * May return null.
     */
    public Boolean isAuthenticated() {
        return authenticated;
    }


    public String getCode() {
        return code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setAge(int age) {
        this.age = age;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
