/*
 * Holds one compile-time integer layout id constant, authLayoutId.
 */
package com.nearme.play.account.auth;

public final class AuthResIdsB {
    public static final int authLayoutId = 2131493374;
}
