/*
 * Plain holder for an appKey and appSecret string pair.
 */
package com.nearme.play.model.business.gamesupport.interactive;

public class InfoReq {
    public String appKey;
    public String appSecret;
}
