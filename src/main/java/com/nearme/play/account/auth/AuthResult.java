package com.nearme.play.account.auth;

/**
 * Holds an auth result, handed with each real-name dialog: the dialog's title and content, and the
 * level the user is at. The second-confirm texts and the target level have no setters, so they keep
 * their defaults here.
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
    private String title;
    private String content;
    private String secondConfirmTitle;
    private String secondConfirmContent;
    private int targetLevel;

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

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSecondConfirmTitle() {
        return secondConfirmTitle;
    }

    public String getSecondConfirmContent() {
        return secondConfirmContent;
    }

    public int getTargetLevel() {
        return targetLevel;
    }
}
