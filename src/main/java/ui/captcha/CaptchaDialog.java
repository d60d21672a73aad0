package ui.captcha;

import android.app.Dialog;
import android.content.Context;

import com.dx.mobile.captcha.DXCaptchaListener;
import com.dx.mobile.captcha.DXCaptchaView;

/**
 * Shows the captcha of the given captcha app in a dialog; the listener hears its result.
 */
public class CaptchaDialog extends Dialog {

    private final DXCaptchaView captchaView;

    private DXCaptchaListener captchaListener;

    public CaptchaDialog(Context context, String appId) {
        super(context);
        captchaView = new DXCaptchaView(context);
        captchaView.init(appId);
        setContentView(captchaView);
    }

    /**
     * The captcha the server asks for (code 5404) before it takes a request again; with
     * isAutoDismiss false the dialog stays open until the captcha is solved or the user closes it.
     */
    public CaptchaDialog(Context context, boolean isAutoDismiss) {
        this(context, (String) null);
        setCanceledOnTouchOutside(isAutoDismiss);
    }

    public void setCaptchaListener(DXCaptchaListener listener) {
        this.captchaListener = listener;
    }

    @Override
    public void show() {
        captchaView.startToLoad(captchaListener);
        super.show();
    }

    /**
     * The dialog is not shown again, so its web view is released with it.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        captchaView.destroy();
    }
}
