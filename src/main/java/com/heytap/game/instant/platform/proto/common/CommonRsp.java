/*
 * A common response envelope: a return-code string, a message id, a body held as a protostuff
 * ByteString, and a version string. The body stays as undecoded bytes in this class, so turning it
 * into a typed message is done elsewhere. Every field is boxed or a reference, so any of them may
 * be null.
 */
package com.heytap.game.instant.platform.proto.common;

import io.protostuff.ByteString;
import io.protostuff.Tag;

import java.io.Serializable;

/**
 * 描述消息返回的基本数据结构
 */
public class CommonRsp implements Serializable {

    public CommonRsp() {
    }

    /**
     * 错误码
     */
    @Tag(1)
    private String ret;

    /**
     * 前后端消息代码
     */
    @Tag(2)
    private Integer msgId;

    /**
     * rsp内容
     */
    @Tag(3)
    private ByteString content;

    /**
     * Field 4 can be filled only through setVersion; neither constructor sets it, so it stays null
     * after the three-argument constructor.
     */
    @Tag(4)
    private String version;

    public ByteString getContent() {
        return content;
    }

    public Integer getMsgId() {
        return msgId;
    }

    public String getRet() {
        return ret;
    }

    public String getVersion() {
        return version;
    }

    public void setContent(ByteString content) {
        this.content = content;
    }

    public void setMsgId(Integer msgId) {
        this.msgId = msgId;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // content is printed through ByteString's own toString and is not decoded.
        return "CommonRsp{" +
                "ret='" + ret + '\'' +
                ", msgId=" + msgId +
                ", content=" + content +
                ", version='" + version + '\'' +
                '}';
    }

    /**
     * 全参构造函数
     *
     * @param ret     返回值
     * @param msgId   返回消息code
     * @param content 返回体
     */
    public CommonRsp(String ret, Integer msgId, ByteString content) {
        this.ret = ret;
        this.msgId = msgId;
        this.content = content;
    }
}
