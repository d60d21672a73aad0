/*
 * Overlays a rotating hint on the EditText child of this layout. When an EditText is added, its
 * hint color, size, typeface and gravity are copied once into the AssignmentDataManager helper,
 * and a text watcher shows the hint only while the field is empty. On each layout, the field's
 * text area is passed to the helper as bounds in this layout's coordinates, and draw paints the
 * hint over the children. startHintRotation drives a Timer whose ticks are posted back to the
 * calling thread; each shown hint is stored in currentHint and reported, until stopHintTimer
 * cancels the timer.
 */
package com.oplus.play.module.search.hint;

import android.content.Context;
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

import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import je.NetworkState;
import qu.HintConfig;

public class AutoHintLayout extends LinearLayout {
    private EditText editText;
    private AssignmentDataManager hintHelper;
    private String currentHint;
    private boolean drawableStateUpdating;
    private Timer hintTimer;
    private int hintIndex;
    public AutoHintLayout(Context context) {
        this(context, null);
    }

    public AutoHintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup normally skips its own draw pass, so the draw override that paints the hint
        // would never run without this.
        setWillNotDraw(false);
        hintHelper = new AssignmentDataManager(this, new HintConfig());
    }

    /**
     * Styling is read only once, when the child is added, so later style changes on the EditText
     * do not reach the helper.
     */
    private void setEditText(EditText editv){
        this.editText = editv;

        hintHelper.setHintTextColor(editText.getHintTextColors());
        hintHelper.setHintTextSize(editText.getTextSize());
        hintHelper.setHintTypeface(editText.getTypeface());
        hintHelper.setHintGravity(editText.getGravity());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint is visible exactly when the field text is empty; typing one character
                // hides it and clearing the field shows it again.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    hintHelper.setHintVisible(true);
                } else {
                    hintHelper.setHintVisible(false);
                }
            }
        });
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Each added EditText replaces the tracked one, so the last EditText added is the one the
        // hint follows and is laid out over.
        if (child instanceof EditText) {
            setEditText((EditText) child);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The hint is painted after the children, so it sits above the EditText's own drawing.
        super.draw(canvas);
        hintHelper.drawHint(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        // Guards against re-entry: if the helper's state update causes another drawable-state
        // refresh, the nested call returns at once instead of recursing.
        if (drawableStateUpdating) return;

        drawableStateUpdating = true;
        super.drawableStateChanged();
        hintHelper.updateDrawableState(getDrawableState());
        drawableStateUpdating = false;
    }

    public void stopHintTimer() {
        if (hintTimer != null) {
            hintTimer.cancel();
            hintTimer = null;
        }
    }

    public void reportHintExposure() {
        StatReporter.builder()
                .createEvent("1005", "101", StatReporter.isVisible(true))
                .addParam("page_id", StatManager.getInstance().getPageId())
                .addParam("module_id", StatManager.getInstance().getModuleId())
                .addParamEncrypted("custom_key_word", getCurrentHint(), true)
                .addParam("source_key", "0")
                .send();
    }

    public String getCurrentHint() {
        return currentHint;
    }

    /**
     * Gives the view's full rectangle in this layout's coordinates; the view must be a descendant,
     * or offsetDescendantRectToMyCoords throws IllegalArgumentException.
     */
    void computeViewRect(View view, Rect dst) {
        dst.set(0, 0, view.getWidth(), view.getHeight());
        offsetDescendantRectToMyCoords(view, dst);
    }

    public void startHintRotation(final List<String> hints, final boolean defaultLocaleIsEnglish) {
        // A null or empty list does nothing and leaves any running rotation untouched.
        if (hints != null && hints.size() > 0) {
            // Only one rotation may run, so a previous timer is cancelled before it is replaced.
            if (hintTimer != null) {
                hintTimer.cancel();
            }
            hintTimer = new Timer();

            // The Handler binds to the calling thread's Looper, so this must be called on a Looper
            // thread (normally the UI thread); Timer ticks run on a background thread and are
            // posted here.
            final Handler handler = new Handler();
            hintTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(() -> {
                        // Skipped ticks do not advance hintIndex, so rotation resumes where it
                        // stopped.
                        if (getVisibility() == View.VISIBLE && NetworkState.getCurrent() == NetworkState.getExpected()) {
                            // With 3 hints, hintIndex 0, 1, 2, 3 gives indexes 0, 1, 2, 0; the
                            // counter is not reset on a new call, so a new list starts at the
                            // carried-over count modulo its size.
                            int index = hintIndex++ % hints.size();
                            currentHint = hints.get(index);
                            hintHelper.showHint(currentHint, defaultLocaleIsEnglish);
                            reportHintExposure();
                        }
                    });
                }
            }, 300, 5000);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (editText != null) {
            Rect rect = new Rect();
            computeViewRect(editText, rect);
            // Compound padding removes both the padding and any compound drawables, so the hint
            // bounds match the area where typed text appears.
            int l = rect.left + editText.getCompoundPaddingLeft();
            int r = rect.right - editText.getCompoundPaddingRight();
            int t = rect.top + editText.getCompoundPaddingTop();
            int b = rect.bottom - editText.getCompoundPaddingBottom();

            hintHelper.setBounds(l, t, r, b);
        }
    }
}
