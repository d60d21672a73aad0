/*
 * Lists the login response errors, each pairing a message with a numeric string code, read back
 * through code() and msg().
 */
package com.oppo.instant.game.web.proto.login;

/**
 * 响应的错误码及说明
 */
public enum ResponseKey {
    SUCCESS("", "0"),
    FAIL_SYSTEM("系统错误", "1001"),
    FAIL_NOT_NULL("必须参数为空", "1002"),
    FAIL_SIGN("签名认证失败", "1003"),
    FAIL_CHANNEL("渠道不存在", "1004"),
    FAIL_USER_ILLEGAL("用户非法", "1005"),
    FAIL_TOKEN_INVALID("Token失效", "1006");

    private String msg;
    private String code;

    /**
     * The message comes before the code, matching the order used in each constant above.
     */
    ResponseKey(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }

    public String code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
