/*
 * A plain View with no drawing or behaviour of its own; each of its constructors forwards to the
 * matching View constructor.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class EmptyClickView extends View {
    public EmptyClickView(Context context) {
        super(context);
    }

    public EmptyClickView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
