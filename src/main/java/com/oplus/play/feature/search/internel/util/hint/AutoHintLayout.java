/*
 * Draws a rotating, cross-fading search hint over an EditText child of this LinearLayout. Adding
 * an EditText copies its hint color, text size, typeface and gravity into the TextCrossfader, and
 * a text listener hides the drawn hint while the field has text. onLayout keeps the crossfader's
 * bounds on the EditText's text area. startAutoHint runs a Timer whose ticks move to the main
 * thread, pick the next hint in round-robin order, animate it in and report an exposure event, and
 * stopHintTimer cancels that timer.
 */
package com.oplus.play.feature.search.internel.util.hint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.stat2.StatCache;
import app.stat2.StatManager;
import app.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ui.text.TextCrossfader;

public class AutoHintLayout extends LinearLayout {

    private String currentHint;//当前搜索框提示词

    /**
     * Keeps counting across startAutoHint calls, so a new hint list resumes from the running count
     * rather than from its first entry.
     */
    private int hintIndex;//当前搜索框提示词下标

    private Timer hintTimer;
    /**
     * Re-entrancy flag for drawableStateChanged; while it is true, nested calls return at once.
     */
    private boolean drawingState;
    private final TextCrossfader hintHelper;
    private EditText hintEditText;

    public AutoHintLayout(Context context) {
        this(context, null);
    }

    public AutoHintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own drawing by default; clearing this flag makes draw run so the
        // crossfader can paint the hint.
        setWillNotDraw(false);
        hintHelper = new TextCrossfader(this);
    }

    private void setEditText(EditText editText) {
        hintEditText = editText;
        hintHelper.setTextColor(hintEditText.getCurrentHintTextColor());
        hintHelper.setTextSize(hintEditText.getTextSize());
        hintHelper.setTypeface(hintEditText.getTypeface());
        hintHelper.setGravity(hintEditText.getGravity());
        hintEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The drawn hint shows only while the field is empty: typing "a" hides it, and
                // deleting that character shows it again.
                hintHelper.setVisible(TextUtils.isEmpty(hintEditText.getText().toString()));
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Each EditText added is wired up; a later one replaces hintEditText, but the earlier one
        // keeps its text listener.
        if (child instanceof EditText) {
            setEditText((EditText) child);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The hint is painted after the children, so it sits on top of the EditText.
        hintHelper.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        // Returns early when setColors or the superclass call leads back into this method.
        if (drawingState) {
            return;
        }
        drawingState = true;
        super.drawableStateChanged();
        hintHelper.setColors(getDrawableState());
        drawingState = false;
    }

    public void stopHintTimer() {
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
    }

    public void reportHintExposure() {
        StatManager.getInstance().createRawEvent("1005", "101", StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .addWithOption("custom_key_word", getCurrentHint(), true)
                .put("source_key", "0")
                .send();
    }

    public TextCrossfader getAutoHintHelper() {
        return hintHelper;
    }

    public String getCurrentHint() {
        return currentHint;
    }

    /**
     * Turns the view's own 0,0,width,height rect into this layout's coordinates; the view must be
     * a descendant of this layout, or offsetDescendantRectToMyCoords throws
     * IllegalArgumentException.
     */
    void getViewBoundsInParent(View view, Rect outRect) {
        outRect.set(0, 0, view.getWidth(), view.getHeight());
        this.offsetDescendantRectToMyCoords(view, outRect);
    }

    public void startAutoHint(List<String> hints, boolean animate) {
        // A null or empty list leaves any running timer untouched.
        if (hints != null && hints.size() > 0) {
            if (hintTimer != null) {
                hintTimer.cancel();
            }
            // The previous timer is cancelled before the new one starts, so only one rotation runs
            // at a time.
            hintTimer = new Timer();
            // First tick after 300 ms, then one every 5000 ms.
            hintTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread; the update is posted to the main
                    // thread because it touches the view and the crossfader.
                    ThreadUtils.postToMainThread(() -> updateHint(hints, animate));
                }

                private void updateHint(List hints, boolean animate) {
                    // Ticks while this view is hidden or another activity is in front are skipped
                    // without advancing hintIndex, so no hint is shown or reported for them.
                    if (getVisibility() != View.VISIBLE || ActivityTracker.getCurrentActivity() != ActivityTracker.getMainActivity()) {
                        return;
                    }
                    // Round-robin pick: with three hints, successive shown ticks use indices 0, 1,
                    // 2, 0.
                    int index = hintIndex++ % hints.size();
                    currentHint = (String) hints.get(index);
                    hintHelper.setText(currentHint, animate);
                    reportHintExposure();
                }
            }, 300L, 5000L);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (hintEditText != null) {
            Rect rect = new Rect();
            getViewBoundsInParent(hintEditText, rect);
            // Compound paddings include drawable and text padding, so the hint lines up with where
            // the EditText draws its own text.
            int left = rect.left + hintEditText.getCompoundPaddingLeft();
            int top = rect.top + hintEditText.getCompoundPaddingTop();
            int right = rect.right - hintEditText.getCompoundPaddingRight();
            int bottom = rect.bottom - hintEditText.getCompoundPaddingBottom();
            hintHelper.setBounds(left, top, right, bottom);
        }
    }
}
