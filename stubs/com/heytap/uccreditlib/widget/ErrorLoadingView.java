// Stand-in for the credits SDK's ErrorLoadingView: the view that shows a page's loading or error state with its message.
package com.heytap.uccreditlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ErrorLoadingView extends FrameLayout {

    /** No network. */
    public static final int TYPE_NO_NETWORK = 0;
    /** The server refused the page (the message says why). */
    public static final int TYPE_SERVER_ERROR = 1;

    private final ProgressBar progressBar;
    private final TextView messageView;
    private int errorType = TYPE_NO_NETWORK;

    public ErrorLoadingView(Context context) {
        this(context, null);
    }

    public ErrorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    public void setErrorType(int type) {
        errorType = type;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Shows the view in its loading state (true) or its error state (false).
     */
    public void showLoadingError(boolean loading) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(loading ? GONE : VISIBLE);
    }
}
