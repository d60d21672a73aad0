/*
 * Shows a dialog that fills the whole display with a transparent background, cannot be cancelled
 * by the back key or an outside touch, and hides the status and navigation bars. The constructor
 * records whether it was given an Activity and sets up the window only in that case. show() checks
 * the same flag, so a dialog built from any other context is never displayed and only writes a log
 * line.
 */
package app.fullscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import log.Logger2;

import app.res.Layouts;
import app.res.Styles;

/**
 * 全屏窗口
 */

public class FullScreenDialog extends Dialog {
    private boolean isActivityContext;

    public FullScreenDialog(Context context) {
        super(context, Styles.fullScreenDialog);

        // Kept in a field because show() relies on it later to refuse display for non-Activity
        // contexts.
        isActivityContext = context instanceof Activity;
        if (!isActivityContext || getWindow() == null) {
            // applicationContext 不支持 Dialog，没有窗口时也不做设置
            return;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(Layouts.fullScreenDialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Width and height come from the default display's metrics, so the window matches the
        // screen size reported when the dialog is constructed.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = displayMetrics.widthPixels;
        lp.height = displayMetrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 隐藏底部导航栏和状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    public void show() {
        if (isActivityContext) {
            super.show();
        } else {
            Logger2.log("applicationContext not support Dialog");
        }
    }
}
