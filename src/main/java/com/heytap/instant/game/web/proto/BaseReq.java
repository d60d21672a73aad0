/*
 * Protostuff request base that carries optional captcha data under field tag 1000.
 */
package com.heytap.instant.game.web.proto;

import com.heytap.instant.game.web.proto.captcha.CaptchaReq;

import io.protostuff.Tag;

/*
* 基本请求信息，包含验证码请求信息等。
* **/
public class BaseReq {
    /**
     * Tag numbers identify fields on the wire, so changing 1000 breaks reading data that was
     * written before.
     */
    @Tag(value = 1000)
    private CaptchaReq captchaReq;

    public CaptchaReq getCaptchaReq() {
        return captchaReq;
    }

    public void setCaptchaReq(CaptchaReq captchaReq) {
        this.captchaReq = captchaReq;
    }

    @Override
    public String toString() {
        return "BaseReq{" +
                "captchaReq=" + captchaReq +
                '}';
    }
}
