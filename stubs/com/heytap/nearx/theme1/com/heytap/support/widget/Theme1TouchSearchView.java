package com.heytap.nearx.theme1.com.heytap.support.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the theme1 kit's Theme1TouchSearchView: a vertical index bar of the letters A to Z
 * and "#"; touching or sliding over it tells a {@link c_2} listener the letter under the finger,
 * which is drawn highlighted until {@link #a()} clears it.
 */
public class Theme1TouchSearchView extends View {

    /**
     * Listener of the touched letter, as the kit's callers name it.
     */
    public interface c_2 {
        void a(CharSequence key);
    }

    private static final String[] KEYS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c_2 touchSearchActionListener;
    private int touchedIndex = -1;

    public Theme1TouchSearchView(Context context) {
        this(context, null);
    }

    public Theme1TouchSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Theme1TouchSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keyPaint.setTextAlign(Paint.Align.CENTER);
        keyPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setTouchSearchActionListener(c_2 listener) {
        touchSearchActionListener = listener;
    }

    /**
     * Clears the highlighted letter.
     */
    public void a() {
        touchedIndex = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) KEYS.length;
        for (int i = 0; i < KEYS.length; i++) {
            keyPaint.setColor(i == touchedIndex ? Color.rgb(0x21, 0x44, 0xBF) : Color.argb(0x8C, 0, 0, 0));
            float baseline = cellHeight * i + cellHeight / 2f - (keyPaint.ascent() + keyPaint.descent()) / 2f;
            canvas.drawText(KEYS[i], getWidth() / 2f, baseline, keyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / (getHeight() / (float) KEYS.length));
                index = Math.max(0, Math.min(KEYS.length - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (touchSearchActionListener != null) {
                        touchSearchActionListener.a(KEYS[index]);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
