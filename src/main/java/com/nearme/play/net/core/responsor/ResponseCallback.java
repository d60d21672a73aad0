/*
 * Delivers either a response's raw body bytes or a ResponseError.
 */
package com.nearme.play.net.core.responsor;

/**
 * 回调接口
 */
public interface ResponseCallback {

    void onSuccessWithBytes(byte[] rspBytes);

    void onFailure(ResponseError error);
}
