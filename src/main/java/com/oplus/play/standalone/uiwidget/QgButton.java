/*
 * Button that can render bold text and take a drawable colour from a text appearance. The
 * constructors read an optional bold flag from XML and apply it. setTextAppearance also writes a
 * colour from the appearance style into the parent button's private drawableColor field, using
 * reflection.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.garberex.appcompat.button.COUIButton;

import java.lang.reflect.Field;

import app.loader.OsVersionUtils;

import com.nearme.play.R;

public class QgButton extends COUIButton {

    /**
     * Read from the qg_bold attribute of the QgTextView styleable; it stays false when no
     * attributes are given.
     */
    private boolean fakeBold = false;

    public QgButton(Context context) {
        super(context);
        readAttributes(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QgTextView);
            fakeBold = a.getBoolean(R.styleable.QgTextView_qg_bold, false);
            a.recycle();
        }
        applyBold();
    }

    private void applyBold() {
        if (fakeBold) {
            // At OS version code 12 or below, the paint gets fake bold; above 12, a medium
            // sans-serif typeface is set instead.
            if (OsVersionUtils.getOsVersionCode() <= 12) {
                getPaint().setFakeBoldText(true);
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        TypedArray a = context.obtainStyledAttributes(resId, R.styleable.QgButton);
        int bg = a.getColor(R.styleable.QgButton_qg_drawableColor, 0);
        // A colour of 0, which is also the default when the attribute is absent, counts as unset,
        // so fully transparent black cannot be applied this way.
        if (bg != 0) {
            Field field;
            try {
                field = COUIButton.class.getDeclaredField("drawableColor");
                field.setAccessible(true);
                field.setInt(this, bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        a.recycle();
    }

    public QgButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public QgButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
}
