/*
 * A Runnable that fetches a risk token for the view's app id, stores it on the view and passes it
 * to the UI handler if the page script has already loaded.
 */
package com.dx.mobile.captcha;

import android.os.Message;

import com.dx.mobile.risk.DXRisk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class DXRiskTokenTask implements Runnable {
    public final DXCaptchaView captchaView;

    public DXRiskTokenTask(DXCaptchaView captchaView) {
        this.captchaView = captchaView;
    }

    @Override
    public void run() {
        // Changes the shared mTokenConfig map on every run.
        captchaView.mTokenConfig.put("KEY_DELAY_MS_TIME","2000");
        String token = DXRisk.getToken(captchaView.mAppId, captchaView.mTokenConfig);
        // A null token leaves mToken and the page unchanged.
        if (token == null) {
            return;
        }
        // Tokens longer than 40 characters are URL-encoded as UTF-8, so a '+' in a 41-character
        // token becomes %2B.
        if (token.length() > 40) {
            try {
                token = URLEncoder.encode(token, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        captchaView.mToken = token;
        // 若Js已加载，则通知Js
        if (captchaView.mIsJsLoaded) {
            Message m = captchaView.mUIHandler.obtainMessage(3);
            m.obj = captchaView.mToken;
            m.sendToTarget();
        }
    }
}
