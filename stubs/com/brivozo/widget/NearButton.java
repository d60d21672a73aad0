// Stand-in for the Near kit's NearButton (com.brivozo): a plain button of the kit.
package com.brivozo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class NearButton extends AppCompatButton {

    public NearButton(Context context) {
        super(context);
    }

    public NearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
