package com.nearme.play.commonui.component.deleteDialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.nearme.play.battle.R;

/**
 * Custom View that draws one line of text centred in the padded content area, with an optional
 * drawable laid over it at the same bounds.
 */
public class DeleteDialog extends View {
    private String exampleString; // TODO: use a default from R.string...
    private int exampleColor = Color.RED; // TODO: use a default from R.color...
    private float exampleDimension = 0f; // TODO: use a default from R.dimen...
    private Drawable exampleDrawable;

    private TextPaint textPaint;
    private float textWidth;
    private float fontBottom;

    public DeleteDialog(Context context) {
        super(context);
        init(null, 0);
    }

    public DeleteDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DeleteDialog(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DeleteDialog, defStyle, 0);

        // May be null when the attribute is absent; an empty string is used instead so that
        // measureText and drawText never receive null.
        exampleString = a.getString(
                R.styleable.DeleteDialog_exampleString);
        if (exampleString == null) {
            exampleString = "";
        }
        // The current field value is passed as the fallback, so Color.RED and 0f stay in effect
        // when the attribute is missing.
        exampleColor = a.getColor(
                R.styleable.DeleteDialog_exampleColor,
                exampleColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        exampleDimension = a.getDimension(
                R.styleable.DeleteDialog_exampleDimension,
                exampleDimension);

        if (a.hasValue(R.styleable.DeleteDialog_exampleDrawable)) {
            exampleDrawable = a.getDrawable(
                    R.styleable.DeleteDialog_exampleDrawable);
            // The callback lets an animated or state-changing drawable ask this view to redraw
            // itself.
            exampleDrawable.setCallback(this);
        }

        // Recycle only after every value has been read; the TypedArray must not be used past this
        // point.
        a.recycle();

        // Set up a default TextPaint object
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Update TextPaint and text measurements from attributes
        updatePaint();

    }

    /**
     * Recomputes the cached text width and font bottom; every setter that affects text size,
     * colour or content must call this before the next draw.
     */
    private void updatePaint(){
        textPaint.setTextSize(exampleDimension);
        textPaint.setColor(exampleColor);
        textWidth = textPaint.measureText(exampleString);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        fontBottom = fontMetrics.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        // Width and height are zero before layout, so these values can be negative and the text
        // may start left of or above the padding.
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        //draw text
        canvas.drawText(exampleString,
                paddingLeft + (contentWidth - textWidth) / 2,
                paddingTop + (contentHeight + fontBottom)/2 , textPaint);


        // Draw the example drawable on top of the text.
        if (exampleDrawable != null) {
            // The drawable fills the padded content area and is drawn after the text, so an opaque
            // drawable hides the text.
            exampleDrawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            exampleDrawable.draw(canvas);
        }
    }

    /**
     * Gets the example string attribute value.
     *
     * @return The example string attribute value.
     */
    public String getExampleString() {
        return exampleString;
    }

    /**
     * Sets the view's example string attribute value. In the example view, this string
     * is the text to draw.
     *
     * @param exampleString The example string attribute value to use.
     */
    public void setExampleString(String exampleString) {
        this.exampleString = exampleString;
        updatePaint();
    }

    /**
     * Gets the example color attribute value.
     *
     * @return The example color attribute value.
     */
    public int getExampleColor() {
        return exampleColor;
    }

    /**
     * Sets the view's example color attribute value. In the example view, this color
     * is the font color.
     *
     * @param exampleColor The example color attribute value to use.
     */
    public void setExampleColor(int exampleColor) {
        this.exampleColor = exampleColor;
        updatePaint();
    }

    /**
     * Gets the example dimension attribute value.
     *
     * @return The example dimension attribute value.
     */
    public float getExampleDimension() {
        return exampleDimension;
    }

    /**
     * Sets the view's example dimension attribute value. In the example view, this dimension
     * is the font size.
     *
     * @param exampleDimension The example dimension attribute value to use.
     */
    public void setExampleDimension(float exampleDimension) {
        this.exampleDimension = exampleDimension;
        updatePaint();
    }

    /**
     * Gets the example drawable attribute value.
     *
     * @return The example drawable attribute value.
     */
    public Drawable getExampleDrawable() {
        return exampleDrawable;
    }

    /**
     * Sets the view's example drawable attribute value. In the example view, this drawable is
     * drawn above the text.
     *
     * @param exampleDrawable The example drawable attribute value to use.
     */
    public void setExampleDrawable(Drawable exampleDrawable) {
        // Unlike the other setters this neither calls updatePaint nor sets a callback, so the new
        // drawable appears only on the next draw.
        this.exampleDrawable = exampleDrawable;
    }
}
