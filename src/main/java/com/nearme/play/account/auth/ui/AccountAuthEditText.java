/*
 * Text field for the account sign-in screens that draws its own underline and a clear button.
 * initAttributes reads the style attributes once per constructor, sets the clear icon's bounds and
 * the cursor drawable, and drops the default background. Focus changes and text changes both go
 * through updateDeleteState, which shows the icon only while the field is focused and non-empty
 * and picks the line color that onDraw paints. onTouchEvent clears the text when a release lands
 * on the shown icon.
 */
package com.nearme.play.account.auth.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.nearme.play.account.auth.R;

import java.lang.reflect.Field;

/**
 * @desc 自定义EditText控件
 */
public class AccountAuthEditText extends EditText {
    /**
     * Clear icon used as the right compound drawable; its bounds are set once in initAttributes,
     * because setCompoundDrawables draws with the bounds already on the drawable.
     */
    private Drawable deleteDrawable;
    private int deleteIconRes;
    private int cursorRes;
    /**
     * Icon offset and size in pixels from the style attributes; without attributes the icon is 48
     * by 48 at offset 0, 0.
     */
    private int deleteX;
    private int deleteY;
    private int deleteWidth;
    private int deleteHeight;

    private Paint paint;
    /**
     * Distance in pixels from the bottom edge to the underline; with the default 1 and a measured
     * height of 100 the line is drawn at y 99.
     */
    private int linePosition;
    private int unfocusedLineColor;
    private int focusedLineColor;
    private int currentLineColor;

    public AccountAuthEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AccountAuthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AccountAuthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountAuthEditText);
        deleteIconRes = typedArray.getResourceId(R.styleable.AccountAuthEditText_ic_delete, R.drawable.delete);
        deleteDrawable = getResources().getDrawable(deleteIconRes);
        deleteX = typedArray.getInteger(R.styleable.AccountAuthEditText_delete_x, 0);
        deleteY = typedArray.getInteger(R.styleable.AccountAuthEditText_delete_y, 0);
        deleteWidth = typedArray.getInteger(R.styleable.AccountAuthEditText_delete_width, 48);
        deleteHeight = typedArray.getInteger(R.styleable.AccountAuthEditText_delete_height, 48);
        // setBounds takes right and bottom, not size, so the offset is added to width and height.
        deleteDrawable.setBounds(deleteX, deleteY, deleteX + deleteWidth, deleteY + deleteHeight);

        cursorRes = typedArray.getResourceId(R.styleable.AccountAuthEditText_cursor, R.drawable.cursor);
        // From API 29 the cursor can be set directly. Older releases have no such call, so the
        // private TextView field holding the cursor resource is written by reflection, and a
        // failure only logs and keeps the default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(cursorRes);
        } else {
            try {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(this, cursorRes);
            } catch (Exception e) {
                Log.e("AccountAuthEditText", "set the cursor res failed; message=　反射获取指定字段失败");
            }
        }

        paint = new Paint();
        paint.setStrokeWidth(2F);
        linePosition = typedArray.getInteger(R.styleable.AccountAuthEditText_linePosition, 1);

        // The default background is removed so only the line drawn in onDraw remains under the
        // text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(null);
        }
        typedArray.recycle();
    }

    private void updateDeleteState(boolean show, boolean focused) {
        // The right slot switches between the icon and null; onTouchEvent checks this slot to tell
        // whether the icon is shown.
        setCompoundDrawables(null, null, show ? deleteDrawable : null, null);
        currentLineColor = focused ? focusedLineColor : unfocusedLineColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(currentLineColor);
        int scrollX = getScrollX();
        // The end x adds scrollX because the canvas is shifted by the scroll, so after horizontal
        // scrolling the line still reaches the view's right edge.
        canvas.drawLine(0, getMeasuredHeight() - linePosition, scrollX + getMeasuredWidth(),
                getMeasuredHeight() - linePosition, paint);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteState(focused && length() > 0, focused);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDeleteState(hasFocus() && text.length() > 0, hasFocus());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && deleteDrawable != null
                && getCompoundDrawables()[2] == deleteDrawable) {
            // The hit area is one icon width left of the right padding: with width 300, right
            // padding 20 and a 48-wide icon, a release at x from 232 to 280 clears the text. The
            // event still goes to the superclass afterwards, so normal touch handling runs too.
            if (event.getX() <= (getWidth() - getPaddingRight())
                    && event.getX() >= (getWidth() - getPaddingRight() - deleteDrawable.getBounds().width())) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
