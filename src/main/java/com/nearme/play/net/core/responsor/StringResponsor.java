/*
 * Decodes the whole body with the platform default charset, passes the text to handleString, and
 * returns an empty Accept header.
 */
package com.nearme.play.net.core.responsor;

public abstract class StringResponsor extends BaseResponsor<String> {


    @Override
    public void onSuccessWithBytes(byte[] rspBytes) {
        handleString(new String(rspBytes));
    }

    public abstract void handleString(String text);

    @Override
    public String getAcceptHeader() {
        return "";
    }

}
