/*
 * Enumerates response outcomes, each pairing a message with a string code; success uses code "0"
 * with an empty message and the failures use "1001" to "1011".
 */
package com.heytap.instant.game.web.proto.login;

public enum ResponseKey {



    SUCCESS("","0"),

    FAIL_SYSTEM("系统错误","1001"),        //系统错误
    FAIL_NOT_NULL("必须参数为空","1002"), //必须参数为空
    FAIL_SIGN("签名认证失败","1003"),      //签名错误
    FAIL_CHANNEL("渠道不存在","1004"),      //渠道错误
    FAIL_USER_ILLEGAL("用户非法","1005"),     //用户非法
    FAIL_TOKEN_INVALID("Token失效","1006"),   //Token错误
    FAIL_DEVICE_HAVE_FORMAL_USER("设备已绑定正式用户","1007"),
    FAIL_GAME_NOT_SUPPORT_TOURIST("此游戏不支持游客访问","1008"),
    FAIL_USER_NOT_EXIST("用户不存在","1009") ,
    /**
     * These two entries have empty messages, so callers showing msg() get nothing for them.
     */
    NOT_ALLOWED("","1010"),
    INVALID_PARAM("","1011");


    private String msg ;      // 返回消息
    private String code;      // 错误码

    ResponseKey(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }

    /**
     * Codes are strings, so callers compare them with equals rather than numerically.
     */
    public String code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
