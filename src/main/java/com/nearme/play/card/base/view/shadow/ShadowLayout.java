/*
 * Wraps its children in a FrameLayout whose shadowed background updateBackground rebuilds each
 * time either setter runs. Corner and shadow radius can therefore be set in any order, and each
 * rebuild uses both current values.
 */
package com.nearme.play.card.base.view.shadow;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.base.view.RoundRectDrawable;

/**
 * 带圆角阴影背景的容器；阴影半径之内留出边距，内容不会盖住阴影。
 */
public class ShadowLayout extends FrameLayout {
    /**
     * An alpha of 0x09 on black gives a shadow of about 3.5% opacity (9/255).
     */
    private static final int SHADOW_COLOR = 0x09000000;
    private int cornerRadius;
    private int shadowRadius;

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        updateBackground();
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        updateBackground();
    }

    private void updateBackground() {
        // A zero or negative shadow radius removes the background and sets all padding to zero.
        if (shadowRadius <= 0) {
            setBackground(null);
            setPadding(0, 0, 0, 0);
            return;
        }
        // The shadow layer is drawn only in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The corner radius given to the drawable is whatever was last set, so it is 0 until
        // setCornerRadius is called.
        setBackground(new RoundRectDrawable.RoundRectDrawableBuilder()
                .setCornerRadius(cornerRadius)
                .setShadowColor(SHADOW_COLOR)
                .setShadowRadius(shadowRadius)
                .setBgColor(Color.TRANSPARENT)
                .build());
        // Padding on every side equals the shadow radius. A radius of 12 px insets the children 12
        // px from each edge, so the shadow stays visible around them. This replaces any earlier
        // padding.
        setPadding(shadowRadius, shadowRadius, shadowRadius, shadowRadius);
    }
}
