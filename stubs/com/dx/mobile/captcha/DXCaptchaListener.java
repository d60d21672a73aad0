package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

// Stand-in for the captcha SDK's listener: hears the captcha's events with their data.
public interface DXCaptchaListener {

    void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> data);
}
