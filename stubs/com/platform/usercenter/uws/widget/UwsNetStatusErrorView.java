// Stand-in for the account SDK's UwsNetStatusErrorView: the view over a page that shows a spinner until the page has loaded.
package com.platform.usercenter.uws.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class UwsNetStatusErrorView extends FrameLayout {

    private final ProgressBar progressBar;
    private boolean loading;

    public UwsNetStatusErrorView(Context context) {
        this(context, null);
    }

    public UwsNetStatusErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loading = true;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends the loading state and hides the view.
     */
    public void endLoading() {
        loading = false;
        progressBar.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void onDestroy() {
        loading = false;
        setOnClickListener(null);
    }
}
