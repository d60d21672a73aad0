/*
 * A NearButton that can render bold text and tint its drawable. At construction time it reads a
 * qg_bold flag from the layout attributes and applies the bold look in one of two ways, depending
 * on the OS version. setTextAppearance also reads qg_drawableColor from the given style and writes
 * it by reflection into the library's private drawableColor field.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.internal.widget.InnerButton;
import com.heytap.nearx.uikit.widget.NearButton;

import java.lang.reflect.Field;

import app.loader.OsVersionUtils;

public class QgButton extends NearButton {
    private boolean needBold = false;

    public QgButton(Context context) {
        super(context);
        init(context, null);
    }

    public QgButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QgButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The bold flag is read from the QgTextView styleable, not a button-specific one. When
            // attrs is null, as in the one-argument constructor, needBold stays false.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QgTextView);
            needBold = a.getBoolean(R.styleable.QgTextView_qg_bold, false);
            a.recycle();
        }
        update();
    }

    private void update() {
        if (needBold) {
            // On OS version codes up to 12 the paint's fake-bold flag is used. Later versions
            // switch the typeface to sans-serif-medium instead. This runs only during
            // construction, so needBold has no effect later.
            if (OsVersionUtils.getOsVersionCode() <= 12) {
                getPaint().setFakeBoldText(true);
            } else {
                setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            }
        }
    }

    @Override
    public void setTextAppearance(Context context, int viewResourceId) {
        super.setTextAppearance(context, viewResourceId);
        TypedArray a = context.obtainStyledAttributes(viewResourceId, R.styleable.QgButton);
        int drawableColor = a.getColor(R.styleable.QgButton_qg_drawableColor, 0);
        // A color value of 0 is treated as unset, so fully transparent black can never be applied
        // through this attribute.
        if (drawableColor != 0) {
            try {
                Field drawableColorField = InnerButton.class.getDeclaredField("drawableColor");
                drawableColorField.setAccessible(true);
                drawableColorField.setInt(this, drawableColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        a.recycle();
    }


}
