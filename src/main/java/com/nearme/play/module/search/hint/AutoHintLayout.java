/*
 * Wraps an EditText and paints its own rotating hint over it through a HintDrawer instead of using
 * the field's built-in hint. When an EditText child is added, its hint colours, text size,
 * typeface and gravity go to the drawer, and the drawn hint is shown only while the field is
 * empty. startHintRotation starts a timer that posts to the main thread every five seconds to show
 * the next hint and report its exposure. The timer is cancelled on detach and restarted on
 * reattach from the saved list, and onLayout keeps the drawer's bounds on the field's text area.
 */
package com.nearme.play.module.search.hint;

import android.content.Context;
import app.stat2.StatManager;
import app.stat2.StatCache;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nearme.play.feature.state.FeatureState;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoHintLayout extends LinearLayout {

    private EditText hintEditText;
    private HintDrawer hintDrawer;
    private Timer hintTimer;
    // Last rotation started, so it can resume when the layout is attached again
    private List<String> lastHints;
    private boolean lastUpDown;

    private boolean inDrawableStateChange;
    private String currentHint;
    // Keeps counting across restarts of the rotation
    private int hintIndex;

    public String getCurrentHint() {
        return currentHint;
    }

    public AutoHintLayout(Context context) {
        this(context, null);
    }

    public AutoHintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Lets draw run for this layout even without a background, so the hint painted in draw
        // appears.
        setWillNotDraw(false);
        hintDrawer = new HintDrawer(this, new HintConfig());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Catches EditText children whether they are added from XML or from code, because both
        // paths end in this overload.
        if (child instanceof EditText) {
            setEditText(((EditText) child));
        }
    }

    private void setEditText(EditText child) {
        hintEditText = child;
        hintDrawer.setHintColors(hintEditText.getHintTextColors());
        hintDrawer.setTextSize(hintEditText.getTextSize());
        hintDrawer.setTypeface(hintEditText.getTypeface());
        hintDrawer.setGravity(hintEditText.getGravity());
        hintEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The drawn hint shows only while the field is empty, just like a native hint.
                if (TextUtils.isEmpty(hintEditText.getText().toString())) {
                    hintDrawer.setHintVisible(true);
                } else {
                    hintDrawer.setHintVisible(false);
                }
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The hint is drawn after the children so it appears on top of the field.
        hintDrawer.drawHint(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when a rotation was started before and no timer is still running.
        if (hintTimer == null && lastHints != null) {
            startHintRotation(lastHints, lastUpDown);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
        super.onDetachedFromWindow();
    }

    public void startHintRotation(List<String> hints, boolean upDown) {
        // A null or empty list is ignored and any running rotation keeps going.
        if (hints == null || hints.size() <= 0) {
            return;
        }
        lastHints = hints;
        lastUpDown = upDown;
        if (hintTimer != null) {
            hintTimer.cancel();
        }
        hintTimer = new Timer();
        // The Timer ticks on its own thread, so each tick is posted through this Handler, which is
        // bound to the calling thread's looper, to touch views there.
        final Handler handler = new Handler();
        hintTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                handler.post(() -> showNextHint(hints, upDown));
            }

            private void showNextHint(List<String> hints, boolean upDown) {
                // Ticks while the layout is hidden or the feature state does not match skip the
                // hint and do not advance the index.
                if (getVisibility() == VISIBLE && FeatureState.getCurrent() == FeatureState.getExpected()) {
                    // With three hints and hintIndex 7 this shows index 1, then 2. The counter is
                    // not reset for a new list, so rotation picks up mid-cycle.
                    int index = hintIndex++ % hints.size();
                    currentHint = hints.get(index);
                    hintDrawer.showHint(currentHint, upDown);
                    reportHintExposure();
                }
            }
        }, 300, 5_000);
    }

    public void reportHintExposure() {
        StatManager.getInstance()
                .createRawEvent("1005", "101", StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("custom_key_word", getCurrentHint())
                .put("source_key", "0")
                .report();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (hintEditText != null) {
            Rect rect = new Rect();
            computeViewRect(hintEditText, rect);
            // Compound padding removes both padding and compound drawables, so the bounds cover
            // only the text area.
            int left = rect.left + hintEditText.getCompoundPaddingLeft();
            int right = rect.right - hintEditText.getCompoundPaddingRight();
            int top = rect.top + hintEditText.getCompoundPaddingTop();
            int bottom = rect.bottom - hintEditText.getCompoundPaddingBottom();
            hintDrawer.setBounds(left, top, right, bottom);
        }
    }


    void computeViewRect(View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        // Maps the child's rectangle into this layout's coordinates, so nested EditTexts are
        // placed correctly.
        offsetDescendantRectToMyCoords(view, rect);
    }

    @Override
    protected void drawableStateChanged() {
        // Nested calls made while the drawer's state is being updated return at once.
        if (inDrawableStateChange) {
            return;
        }
        inDrawableStateChange = true;
        super.drawableStateChanged();
        hintDrawer.setDrawableState(getDrawableState());
        inDrawableStateChange = false;
    }
}
