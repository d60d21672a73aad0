/*
 * Lists the status codes and messages returned to clients, each a string code paired with a
 * Chinese description. getResponseCode maps a code string back to its constant. Codes are grouped
 * by range: 2xxx success, 4000 bad parameters, 46xx welfare grants, 47xx game-version downloads,
 * and 5xxx blocks of a hundred per business area.
 */
package com.heytap.instant.game.web.proto.common;

public enum ResponseCode {
    // 通用状态码
    SUCCESS("2000", "请求成功"),
    NO_CONTENT("2004", "无内容"),
    SYS_ERROR("5000", "系统异常"),
    PARAMS_INVALID("4000", "参数错误"),
    SIGN_INVALID("5001", "签名错误"),
    NOT_LOGIN("5002", "用户没有登录"),
    @Deprecated
    DATA_NOT_EXISTS("5003", "数据不存在"),
    DUPLICATE_REQUEST("5004", "重复的请求"),
    NETWORK_ERROR("5005", "网络异常，请稍后重试"),
    PHONE_FORMAT_ERROR("5006", "手机格式不正确"),
    USERTASK_STATUS_ERROR("5100", "任务状态不正确"),

    USER_COIN_NOT_ENOUGH("5200", "兑换金币不足"),
    GOODS_STOCK_NOT_ENOUGH("5201", "商品库存不足"),
    GOODS_NOT_EXISTS("5202", "商品不存在"),
    ORDER_NOT_EXISTS("5203", "订单不存在"),
    ORDER_ERROR("5204", "订单错误"),
    EXCHANGE_LIMIT("5205", "兑换数量达到上限"),
    MARKET_CARD_NOT_ENOUGH("5206", "集市卡数量不足"),

    TOURIST_FAVORITE_ERROR("5300", "游客添加收藏失败"),
    PACKAGE_NOT_EXIST("5301", "游戏包不存在"),
    FAVORITE_LIMIT("5302", "收藏数量达到上限"),
    GAME_REMOVED("5303", "游戏已下架"),
    FAVORITE_REJECT("5304", "游戏不支持收藏"),

    TEXT_ILLEGAL_ERROR("5400", "文本中包含敏感信息"),
    IMAGE_ILLEGAL_ERROR("5401", "图片中包含敏感信息"),
    VALID_CODE_FAIL("5402", "验证失败"),
    SHOULD_EXAMINE_MSG_CAPTCHA("5403", "风险请求，需要验证短信验证码"),
    SHOULD_EXAMINE_GRAPHICS_CAPTCHA("5404", "风险请求，需要验证图形验证码"),
    REJECT_DANGER_REQUEST("5405", "您的行为被识别为高风险恶意行为，当前请求已被拒绝，如有疑问请咨询客服人员"),
    MSG_CAPTCHA_SEND_FAIL("5406", "短信发送失败"),

    PUSH_AUTH_ERROR("5500", "推送平台鉴权失败"),
    PUSH_MSG_REVOKED("5501", "消息已撤回"),
    PUSH_MSG_NOT_SEND("5502", "消息尚未发送"),
    PUSH_MSG_SEND_ERROR("5503", "撤回消息发送失败"),

    KE_BI_VOUCHER_NOT_STORAGE("5600", "可币券库存不足"),

    DATA_NOT_UPDATE("5700", "数据无变更"),
    IN_BLACK_LIST("5701", "游戏已加入黑名单"),

    AD_FREE_RIGHTS_NOT_EXIST("5800", "没有权益"),
    
    VIRTUAL_PKG_BIND_NOT_EXISTS("5900", "虚拟包名绑定关系不存在"),
    GAME_NOT_EXISTS("5901", "游戏不存在"),
    
    INSERT_FAIL_VIRTUAL_PKG_EXISTS("5902", "虚拟包名存在时, 插入操作失败"),
    UPDATE_FAIL_VIRTUAL_PKG_NOT_EXISTS("5903", "虚拟包名不存在时, 更新操作失败"),

    NO_WELFARE("4601", "福利已失效"),
    DUPLICATE_GRANT("4602", "福利已发放"),
    GRANT_ERROR("4603", "福利发放失败，请重试"),

    GAME_VERSION_DOWNLOAD_TIMES_USED_UP("4701", "二维码下载次数用光"),
    GAME_VERSION_EXPIRE("4702", "当前游戏版本过期"),
    GAME_VERSION_NO_FIND("4703", "找不到当前游戏版本"),
    GAME_VERSION_QUERY_ERROR("4704", "查询下载链接异常"),
    GAME_IN_BLACK_LIST("4705", "当前游戏已被封禁");

    /**
     * 错误码
     */
    private String code;
    /**
     * 错误描述
     */
    private String desc;

    ResponseCode(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * 按错误码查找枚举值，找不到时返回SYS_ERROR
     */
    public static ResponseCode getResponseCode(String code) {
        // Linear scan with exact, case-sensitive matching, e.g. "5202" returns GOODS_NOT_EXISTS
        // and "9999" falls through. A null code throws NullPointerException here.
        for (ResponseCode responseCode : ResponseCode.values()) {
            if (code.equals(responseCode.getCode())) {
                return responseCode;
            }
        }
        // Unknown codes map to SYS_ERROR, which keeps its own code.
        return SYS_ERROR;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Enum constants are shared singletons, so changing code or desc here changes them for every
     * caller and also changes what getResponseCode matches.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
