/*
 * Holds state common to the response handlers: the decoded entity that subclasses assign, the
 * class the protostuff subclasses decode into, and response headers; subclasses supply
 * onSuccessWithBytes and override the Accept header.
 */
package com.nearme.play.net.core.responsor;

import java.util.Map;

/**
 * 对服务端响应数据的处理者
 */
public abstract class BaseResponsor<T> implements ResponseCallback {

    /**
     * BytesResponsor, JsonResponsor and StringResponsor never assign this, so getRspEntity returns
     * null for them.
     */
    protected T rspEntity;   //接口返回的实体
    private Class rspClassType; //接口返回的实体类类型
    private Map<String, String> respHeaders;

    public Map<String, String> getRespHeaders() {
        return respHeaders;
    }

    public void setRespHeaders(Map<String, String> respHeaders) {
        this.respHeaders = respHeaders;
    }

    public Class getRspClassType() {
        return rspClassType;
    }

    public void setRspClassType(Class rspClassType) {
        this.rspClassType = rspClassType;
    }

    public T getRspEntity() {
        return rspEntity;
    }

    /**
     * 期望返回的数据格式
     */
    public String getAcceptHeader() {
        return "";
    }
}
