package com.heytap.instant.game.web.proto.signin;

import com.heytap.instant.game.web.proto.captcha.CaptchaReq;

import io.protostuff.Tag;

/**
 * Signs the user in, with the captcha answer when one was asked.
 */
public class SignInReqDto {
    @Tag(1)
    private String token;

    @Tag(2)
    private CaptchaReq captchaReq;

    public void setToken(String token) {
        this.token = token;
    }

    public void setCaptchaReq(CaptchaReq captchaReq) {
        this.captchaReq = captchaReq;
    }
}
