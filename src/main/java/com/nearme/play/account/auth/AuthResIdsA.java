/*
 * Holds one compile-time integer resource id constant, authResId.
 */
package com.nearme.play.account.auth;

/**
 * 实名认证相关资源 id
 */
public final class AuthResIdsA {
    public static final int authResId = 2131167600;

}
