package com.dx.mobile.captcha;

// Stand-in for the captcha SDK's events.
public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL
}
