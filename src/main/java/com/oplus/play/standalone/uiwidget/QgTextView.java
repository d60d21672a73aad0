/*
 * AppCompatTextView that can draw its text bold when the qg_bold attribute is set in XML. Each
 * constructor calls init after super, which reads the attribute and then applies the bold style
 * once.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.loader.OsVersionUtils;

import com.nearme.play.R;

public class QgTextView extends AppCompatTextView {

    /**
     * Stays false for views built in code without attributes; there is no setter, so it is fixed
     * after construction.
     */
    private boolean needBold = false;

    public QgTextView(Context context) {
        super(context);
        init(context, null);
    }

    public QgTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.QgTextView);
            needBold = attributes.getBoolean(R.styleable.QgTextView_qg_bold, false);
            attributes.recycle();
        }
        update();
    }

    private void update() {
        if (needBold) {
            // OS versions up to 12 reported by OsVersionUtils get synthetic bold on the paint;
            // later ones get the sans-serif-medium typeface instead.
            if (OsVersionUtils.getOsVersion() <= 12) {
                getPaint().setFakeBoldText(true);
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
    }

}
