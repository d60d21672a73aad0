package com.heytap.nearx.uikit.component.edittext.helper;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the nearx uikit's UiAndHintHelper: gives an edit text a "top hint" (the hint is
 * drawn inside the field while it is empty and unfocused, and above the text otherwise) and a
 * stroke (box mode 0 none, 1 a bottom line, 2 a box around the field) in a colour that follows
 * focus, enabled and error state.
 */
public class UiAndHintHelper {
    public static final int MODE_NONE = 0;
    public static final int MODE_LINE = 1;
    public static final int MODE_BOX = 2;

    private static final Class<?>[] NO_TYPES = new Class<?>[0];

    private final EditText editText;
    private final ErrorStateHelper errorStateHelper;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint focusedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect backgroundRect = new Rect();
    private final RectF boxRect = new RectF();
    private boolean hintEnabled;
    private boolean hintAnimationEnabled = true;
    private boolean jumpStateChanged = true;
    private CharSequence topHint;
    private int boxBackgroundMode = MODE_LINE;
    private int defaultStrokeColor = Color.argb(0x33, 0, 0, 0);
    private int focusedStrokeColor = Color.rgb(0x21, 0x44, 0xBF);
    private int disabledStrokeColor = Color.argb(0x14, 0, 0, 0);
    private int errorColor = Color.rgb(0xEB, 0x3B, 0x2F);
    private int boxStrokeColor;
    private int focusStrokeWidth;
    private int unFocusStrokeWidth;
    private ColorStateList collapsedHintColor = ColorStateList.valueOf(Color.argb(0x8C, 0, 0, 0));
    private ColorStateList expandedHintColor = ColorStateList.valueOf(Color.argb(0x4D, 0, 0, 0));
    private float collapsedTextSize;
    private float expandedTextSize;
    private int lineModePaddingTop;
    private int linePadding;
    private boolean collapsed;

    /**
     * Sets the helper up on the edit text; with the top hint enabled, the edit text's own hint
     * becomes the top hint. The style config is the kit's and is not read here.
     */
    public UiAndHintHelper(EditText editText, AttributeSet attrs, int defStyleAttr, boolean hintEnabled, int styleConfig) {
        this.editText = editText;
        errorStateHelper = new ErrorStateHelper();
        float density = editText.getResources().getDisplayMetrics().density;
        focusStrokeWidth = Math.max(1, (int) (2 * density));
        unFocusStrokeWidth = Math.max(1, (int) density);
        collapsedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, editText.getResources().getDisplayMetrics());
        expandedTextSize = editText.getTextSize();
        normalPaint.setColor(defaultStrokeColor);
        focusedPaint.setColor(focusedStrokeColor);
        setHintEnabled(hintEnabled);
        refreshStroke();
    }

    /**
     * The edit text's error state, and its listeners (the edit text's own listener type, called by
     * name: onErrorStateChanged(boolean) and onErrorStateChangeAnimationEnd(boolean)).
     */
    public class ErrorStateHelper {
        private final List<Object> listeners = new ArrayList<>();
        private boolean errorState;

        public boolean isErrorState() {
            return errorState;
        }

        public void setErrorState(boolean errorState) {
            if (this.errorState == errorState) {
                return;
            }
            this.errorState = errorState;
            refreshStroke();
            Class<?>[] types = {boolean.class};
            Object[] args = {errorState};
            for (Object listener : new ArrayList<>(listeners)) {
                EditTextCalls.call(listener, "onErrorStateChanged", types, args, null);
                EditTextCalls.call(listener, "onErrorStateChangeAnimationEnd", types, args, null);
            }
        }

        public void addOnErrorStateChangedListener(Object listener) {
            listeners.add(listener);
        }

        public void removeOnErrorStateChangedListener(Object listener) {
            listeners.remove(listener);
        }
    }

    public ErrorStateHelper getErrorStateHelper() {
        return errorStateHelper;
    }

    // ---- hint ----

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    public void setHintEnabled(boolean enabled) {
        if (enabled && !hintEnabled) {
            if (TextUtils.isEmpty(topHint)) {
                topHint = editText.getHint();
            }
            editText.setHint(null);
        } else if (!enabled && hintEnabled) {
            editText.setHint(topHint);
        }
        hintEnabled = enabled;
        updateLabelState(false, true);
    }

    public CharSequence getTopHint() {
        return topHint;
    }

    public void setTopHint(CharSequence topHint) {
        this.topHint = topHint;
        editText.invalidate();
    }

    public boolean isProvidingHint() {
        return hintEnabled && !TextUtils.isEmpty(topHint);
    }

    public boolean isHintAnimationEnabled() {
        return hintAnimationEnabled;
    }

    /**
     * Keeps whether the hint moves animated; this helper moves it at once.
     */
    public void setHintAnimationEnabled(boolean enabled) {
        hintAnimationEnabled = enabled;
    }

    /**
     * Keeps whether state changes animate; this helper changes state at once.
     */
    public void setJumpStateChanged(boolean jumpStateChanged) {
        this.jumpStateChanged = jumpStateChanged;
    }

    public void setCollapsedHintColor(ColorStateList color) {
        collapsedHintColor = color;
        editText.invalidate();
    }

    public void setExpandedHintColor(ColorStateList color) {
        expandedHintColor = color;
        editText.invalidate();
    }

    /**
     * Takes the collapsed hint's text size from a text appearance style, and its colour.
     */
    public void setCollapsedTextAppearance(int resId, ColorStateList color) {
        TypedArray array = editText.getContext().obtainStyledAttributes(resId, new int[]{android.R.attr.textSize});
        collapsedTextSize = array.getDimension(0, collapsedTextSize);
        array.recycle();
        setCollapsedHintColor(color);
    }

    /**
     * Sets the collapsed hint's text size in pixels.
     */
    public void setCollapsedTextSize(float size) {
        collapsedTextSize = size;
        editText.invalidate();
    }

    /**
     * Makes the expanded hint take the edit text's text size and hint colour.
     */
    public void setExpandedTextSizeAndColor() {
        expandedTextSize = editText.getTextSize();
        if (editText.getHintTextColors() != null) {
            expandedHintColor = editText.getHintTextColors();
        }
        editText.invalidate();
    }

    public int getLabelMarginTop() {
        hintPaint.setTextSize(collapsedTextSize);
        return (int) Math.ceil(hintPaint.getFontSpacing());
    }

    public void setLineModePaddingTop(int paddingTop) {
        lineModePaddingTop = paddingTop;
    }

    /**
     * Returns the top padding the field needs in line mode: room for the collapsed hint above the
     * set padding.
     */
    public int getModePaddingTop() {
        return lineModePaddingTop + (hintEnabled ? getLabelMarginTop() : 0);
    }

    /**
     * Works out whether the hint is collapsed (focused or not empty) and redraws when it changed
     * or when forced.
     */
    public void updateLabelState(boolean animate, boolean force) {
        boolean shouldCollapse = editText.hasFocus() || !TextUtils.isEmpty(editText.getText());
        if (force || shouldCollapse != collapsed) {
            collapsed = shouldCollapse;
            editText.invalidate();
        }
    }

    public boolean isEllipsized() {
        Layout layout = editText.getLayout();
        return layout != null && layout.getLineCount() > 0 && layout.getEllipsisCount(0) > 0;
    }

    // ---- stroke ----

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
        editText.invalidate();
    }

    public void setDefaultStrokeColor(int color) {
        defaultStrokeColor = color;
        refreshStroke();
    }

    public void setFocusedStrokeColor(int color) {
        focusedStrokeColor = color;
        refreshStroke();
    }

    public void setDisabledStrokeColor(int color) {
        disabledStrokeColor = color;
        refreshStroke();
    }

    public void setEditTextErrorColor(int color) {
        errorColor = color;
        refreshStroke();
    }

    public void setFocusStrokeWidth(int width) {
        focusStrokeWidth = width;
        editText.invalidate();
    }

    public void setUnFocusStrokeWidth(int width) {
        unFocusStrokeWidth = width;
        editText.invalidate();
    }

    public void setNormalPaint(Paint paint) {
        normalPaint = paint;
        editText.invalidate();
    }

    public void setFocusedPaint(Paint paint) {
        focusedPaint = paint;
        editText.invalidate();
    }

    /**
     * Sets how far the line stays in from the field's start and end.
     */
    public void setLinePadding(int padding) {
        linePadding = padding;
        editText.invalidate();
    }

    public int getBoxStrokeColor() {
        return boxStrokeColor;
    }

    public Rect getBackgroundRect() {
        return backgroundRect;
    }

    /**
     * Tells whether the box's top edge is open for the collapsed hint.
     */
    public boolean cutoutIsOpen() {
        return boxBackgroundMode == MODE_BOX && collapsed && isProvidingHint();
    }

    private void refreshStroke() {
        if (!editText.isEnabled()) {
            boxStrokeColor = disabledStrokeColor;
        } else if (errorStateHelper.isErrorState()) {
            boxStrokeColor = errorColor;
        } else if (editText.hasFocus()) {
            boxStrokeColor = focusedStrokeColor;
        } else {
            boxStrokeColor = defaultStrokeColor;
        }
        editText.invalidate();
    }

    /**
     * Runs the edit text's own state handling (through its superDrawableStateChanged, when it has
     * one) and then follows the new state.
     */
    public void drawableStateChanged() {
        EditTextCalls.call(editText, "superDrawableStateChanged", NO_TYPES, new Object[0], null);
        refreshStroke();
        updateLabelState(hintAnimationEnabled, false);
    }

    public void refresh() {
        refreshStroke();
        updateLabelState(false, true);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backgroundRect.set(0, hintEnabled ? getLabelMarginTop() / 2 : 0, right - left, bottom - top);
    }

    /**
     * Draws the stroke; called before the edit text draws.
     */
    public void draw(Canvas canvas) {
        if (boxBackgroundMode == MODE_NONE) {
            return;
        }
        boolean focused = editText.hasFocus();
        Paint paint = focused ? focusedPaint : normalPaint;
        paint.setColor(boxStrokeColor);
        paint.setStrokeWidth(focused ? focusStrokeWidth : unFocusStrokeWidth);
        int scrollX = editText.getScrollX();
        int scrollY = editText.getScrollY();
        if (boxBackgroundMode == MODE_LINE) {
            paint.setStyle(Paint.Style.FILL);
            float strokeWidth = paint.getStrokeWidth();
            float bottom = scrollY + editText.getHeight();
            canvas.drawRect(scrollX + linePadding, bottom - strokeWidth,
                    scrollX + editText.getWidth() - linePadding, bottom, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            float inset = paint.getStrokeWidth() / 2f;
            boxRect.set(backgroundRect);
            boxRect.offset(scrollX, scrollY);
            boxRect.inset(inset, inset);
            float radius = 8 * editText.getResources().getDisplayMetrics().density;
            canvas.drawRoundRect(boxRect, radius, radius, paint);
        }
    }

    /**
     * Draws the top hint; called after the edit text drew its text.
     */
    public void onDraw(Canvas canvas) {
        if (!isProvidingHint()) {
            return;
        }
        updateLabelState(false, false);
        int[] state = editText.getDrawableState();
        float x = editText.getScrollX() + editText.getCompoundPaddingLeft();
        float y;
        if (collapsed) {
            hintPaint.setTextSize(collapsedTextSize);
            hintPaint.setColor(collapsedHintColor.getColorForState(state, collapsedHintColor.getDefaultColor()));
            y = editText.getScrollY() - hintPaint.ascent();
        } else {
            hintPaint.setTextSize(expandedTextSize);
            hintPaint.setColor(expandedHintColor.getColorForState(state, expandedHintColor.getDefaultColor()));
            y = editText.getScrollY() + editText.getBaseline();
        }
        canvas.drawText(topHint, 0, topHint.length(), x, y, hintPaint);
    }
}
