/*
 * Result screens the presenter picks; the view receives their ordinals, so order matters.
 */
package com.platform.usercenter.authentication.domain.filter;

public enum AuthResultType {
    AUTH_SUCCESS,
    AUTH_FAIL,
    REMOVE_AUTH_INFO_SUCCESS,
    REMOVE_AUTH_INFO_FAIL_DEVELOPER,
    REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE
}
