/*
 * Builds its layout in code, from top to bottom inside 24 dp padding: a centred 20 sp title, then
 * a scroll view holding the statement text that takes all spare height, then a full-width button,
 * then a grey centred exit text. Taps on the button and the exit text reach the listener set last
 * and are ignored while none is set. Both statement getters return the same text view.
 */
package com.heytap.nearx.uikit.widget.statement;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearMaxHeightScrollView;

/**
 * Stand-in for the nearx uikit's NearFullPageStatement: a statement page with a title, the
 * statement text in a scroll view, an agree button and an exit text button, reporting the buttons
 * to an {@link OnButtonClickListener}.
 */
public class NearFullPageStatement extends LinearLayout {

    /**
     * Told which button was clicked.
     */
    public interface OnButtonClickListener {
        void onExitButtonClick();

        void onBottomButtonClick();
    }

    private final TextView titleView;
    private final NearMaxHeightScrollView scrollTextView;
    private final TextView appStatementView;
    private final Button bottomButton;
    private final TextView exitButton;
    private OnButtonClickListener buttonListener;

    public NearFullPageStatement(Context context) {
        this(context, null);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearFullPageStatement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        scrollTextView = new NearMaxHeightScrollView(context);
        appStatementView = new TextView(context);
        appStatementView.setPadding(0, padding / 2, 0, padding / 2);
        scrollTextView.addView(appStatementView);
        addView(scrollTextView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        bottomButton = new Button(context);
        bottomButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onBottomButtonClick();
            }
        });
        addView(bottomButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        exitButton = new TextView(context);
        exitButton.setGravity(Gravity.CENTER);
        exitButton.setPadding(0, padding / 2, 0, 0);
        exitButton.setTextColor(Color.GRAY);
        exitButton.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onExitButtonClick();
            }
        });
        addView(exitButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setAppStatement(CharSequence statement) {
        appStatementView.setText(statement);
    }

    /**
     * Returns the view showing the statement text.
     */
    public TextView getAppStatement() {
        return appStatementView;
    }

    /**
     * Returns the view showing the statement text, as {@link #getAppStatement()}.
     */
    public TextView getAppStatementView() {
        return appStatementView;
    }

    public NearMaxHeightScrollView getScrollTextView() {
        return scrollTextView;
    }

    public void setButtonText(String text) {
        bottomButton.setText(text);
    }

    public void setExitButtonText(String text) {
        exitButton.setText(text);
    }

    public void setExitTextColor(int color) {
        exitButton.setTextColor(color);
    }

    public void setButtonListener(OnButtonClickListener listener) {
        buttonListener = listener;
    }
}
