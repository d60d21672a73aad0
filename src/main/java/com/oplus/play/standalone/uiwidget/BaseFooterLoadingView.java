/*
 * Abstract relative layout that sets the contract for footer loading views. Subclasses must
 * implement the loading and retry states. The "more" state, styling, clickability and
 * click-listener hooks do nothing by default.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 适配不同的加载的控件的实现。
 */
public abstract class BaseFooterLoadingView extends RelativeLayout {

    public BaseFooterLoadingView(Context context) {
        super(context);
    }

    public BaseFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFooterLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public abstract void showLoadingText(String loadingMessage);

    public abstract void showRetryText(String retryMessage);

    public void showMoreText(String moreMsg){};

    /**
     * The body is empty, so a subclass that keeps this default ignores setClickable, and its
     * clickable flag never changes through this call.
     */
    @Override
    public void setClickable(boolean clickable) {
    }
    public void setMoreTextStyle(int color, float textSize, Drawable drawable, int padding){}
    public void setMoreTextClickable(boolean clickable) {
    }

    public void setOCL(OnClickListener listener) {
    }

    public void setTextColor(int color) {

    }
}
