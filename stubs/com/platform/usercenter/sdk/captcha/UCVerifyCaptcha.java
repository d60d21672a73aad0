// Stand-in for the account SDK's UCVerifyCaptcha: shows a captcha page in a web view and sends its result (message 111) to the caller's handler.
package com.platform.usercenter.sdk.captcha;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class UCVerifyCaptcha {

    /**
     * Name under which the captcha page finds its callbacks (onVerifySuccess, onVerifyFail).
     */
    public static final String JS_INTERFACE_NAME = "captchaCallback";

    private static final String VERIFY_ACTIVITY = "com.platform.usercenter.sdk.captcha.UCCaptchaVerifyActivity";
    private static final String DIALOG_ACTIVITY = "com.platform.usercenter.sdk.captcha.UCCaptchaDialogActivity";

    private static UCVerifyCaptcha instance;

    private WebView captchaView;

    public static synchronized UCVerifyCaptcha getInstance() {
        if (instance == null) {
            instance = new UCVerifyCaptcha();
        }
        return instance;
    }

    public static UCVerifyCaptcha getVerifyCaptcha() {
        return getInstance();
    }

    /**
     * Frees the captcha view when its screen goes.
     */
    public static synchronized void onDestory() {
        if (instance != null && instance.captchaView != null) {
            instance.captchaView.destroy();
            instance.captchaView = null;
        }
    }

    /**
     * Opens the full-screen captcha page; the result goes to handler.
     */
    public void startVerify(Activity activity, Handler handler, String html, CaptchaPageResponse.DialogSize size,
                            boolean homeKeyToFinish) {
        start(activity, VERIFY_ACTIVITY, handler, html, size, homeKeyToFinish);
    }

    /**
     * Opens the captcha page in a dialog of the given size; the result goes to handler.
     */
    public void startCaptchaDialogActivity(Activity activity, Handler handler, CaptchaPageResponse.DialogSize size,
                                           String html, boolean homeKeyToFinish) {
        start(activity, DIALOG_ACTIVITY, handler, html, size, homeKeyToFinish);
    }

    private void start(Activity activity, String screen, Handler handler, String html,
                       CaptchaPageResponse.DialogSize size, boolean homeKeyToFinish) {
        Intent intent = new Intent().setClassName(activity, screen);
        intent.putExtra("EXTRA_CAPTCHA_HTML", html);
        intent.putExtra("EXTRA_CALLBACK_MESSENGER", new Messenger(handler));
        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", size);
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", homeKeyToFinish);
        activity.startActivity(intent);
    }

    /**
     * A web view showing the captcha HTML, height pixels high, that tells listener how the user
     * did.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public View getCaptchaView(Context context, String html, int height, final UCCaptchaVerifyLisenter listener) {
        WebView webView = new WebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        webView.getSettings().setJavaScriptEnabled(true);
        final Handler main = new Handler(Looper.getMainLooper());
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onVerifySuccess(final String result) {
                main.post(() -> listener.onVerifySuccess(result));
            }

            @JavascriptInterface
            public void onVerifyFail() {
                main.post(listener::onVerifyFail);
            }
        }, JS_INTERFACE_NAME);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        synchronized (UCVerifyCaptcha.class) {
            captchaView = webView;
        }
        return webView;
    }

    public interface UCCaptchaVerifyLisenter {

        void onVerifyFail();

        void onVerifySuccess(String result);
    }

    /**
     * How a captcha ended: success with its result, or the failure's reason.
     */
    public static class UCCaptchaVerifyResult {

        public boolean success;
        public String result;
        public String failReson;

        @Override
        public String toString() {
            return "UCCaptchaVerifyResult{success=" + success + ", result='" + result
                    + "', failReson='" + failReson + "'}";
        }
    }
}
