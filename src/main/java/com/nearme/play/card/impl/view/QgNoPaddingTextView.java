/*
 * Text view sized to the tight glyph bounds of its text rather than the usual line height and
 * padding. onMeasure computes those bounds into minRect and sets them as the measured size. onDraw
 * then uses that same rect to place the text, drawn directly in the current text colour.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Extend TextView to remove padding
 */

public class QgNoPaddingTextView extends QgTextView {


    private Rect minRect;

    public QgNoPaddingTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String msg = getText().toString();
        // The bounds are relative to the baseline origin, so negating left and top puts the glyph
        // box's top-left at the view's corner.
        int paddingLeft = -minRect.left;
        int taddingTop = -minRect.top;
        Paint mTextPaint = getPaint();
        mTextPaint.setColor(getCurrentTextColor());
        canvas.drawText(msg, paddingLeft, taddingTop, mTextPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(minRect==null){
            minRect=new Rect();
        }
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), minRect);
        setMeasuredDimension(minRect.width(), minRect.height());
    }

    public QgNoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgNoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
