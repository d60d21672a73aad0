/*
 * Request body for a game union POST call: a timestamp, a caller identifier, the caller's
 * signature and a JSON business payload, bound to protostuff field numbers 1 to 4. The class only
 * stores these four values; it neither checks the signature nor parses the JSON, so any such work
 * happens where the body is built or consumed.
 */
package com.heytap.instant.game.web.proto.gameunion;

import io.protostuff.Tag;

public class GameUnionPostReqBody {
    /**
     * 时间戳(当前时刻)
     */
    @Tag(1)
    private long timestamp ;

    /**
     * 调用方标识
     */
    @Tag(2)
    private String caller ;

    /**
     * 签名(调用方签名)
     */
    @Tag(3)
    private String sign ;

    /**
     * 业务数据(json)
     */
    @Tag(4)
    private String data ;

    public String getCaller() {
        return caller;
    }

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }

    /**
     * timestamp is a primitive long, so a body whose timestamp was never set reports 0 rather than
     * null.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "GameUnionPostReqBody{" +
                "timestamp=" + timestamp +
                ", caller='" + caller + '\'' +
                ", sign='" + sign + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
