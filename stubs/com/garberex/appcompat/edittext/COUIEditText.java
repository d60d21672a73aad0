package com.garberex.appcompat.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

/**
 * Stand-in for the garberex appcompat kit's COUIEditText: an edit text whose underline turns red
 * while it is in the error state.
 */
public class COUIEditText extends AppCompatEditText {
    private static final int ERROR_COLOR = Color.rgb(0xEB, 0x3B, 0x2F);

    private ColorStateList normalTint;
    private boolean errorState;

    public COUIEditText(Context context) {
        super(context);
    }

    public COUIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setErrorState(boolean error) {
        if (error == errorState) {
            return;
        }
        if (error) {
            normalTint = ViewCompat.getBackgroundTintList(this);
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ERROR_COLOR));
        } else {
            ViewCompat.setBackgroundTintList(this, normalTint);
        }
        errorState = error;
    }
}
