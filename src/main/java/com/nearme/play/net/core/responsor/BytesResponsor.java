/*
 * Hands the undecoded body to handleBytes and returns an empty Accept header.
 */
package com.nearme.play.net.core.responsor;

public abstract class BytesResponsor extends BaseResponsor<byte[]> {

    @Override
    public void onSuccessWithBytes(byte[] rspBytes) {
        handleBytes(rspBytes);
    }

    public abstract void handleBytes(byte[] bytes);

    /**
     * 期望返回的数据格式
     */
    @Override
    public String getAcceptHeader() {
        return "";
    }
}
