/*
 * Wraps all drawing of this FrameLayout in a GrayscaleLayer helper. Both draw and dispatchDraw
 * call the helper's saveLayer before the normal drawing and restoreLayer after it, so the helper's
 * layer surrounds the view's own content and its children. The helper is built from the content
 * description, turned into a string tag, once in the constructor and again on every
 * setContentDescription call.
 */
package com.nearme.play.feature.gray;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import grayscale.GrayscaleLayer;

/**
 * 在onCreate中，调用setContentDescription，设置ID
 */
public class GreyscaleFrameLayout extends FrameLayout {
    /**
     * Replaced rather than updated on each content-description change; the next draw uses
     * whichever helper is current.
     */
    private GrayscaleLayer greyscaleHelper;

    public GreyscaleFrameLayout(Context context) {
        this(context, null);
    }

    public GreyscaleFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GreyscaleFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GreyscaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        CharSequence contentDescription = getContentDescription();
        String tag = contentDescription != null ? contentDescription.toString() : null;
        greyscaleHelper = new GrayscaleLayer(tag);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Both overrides are needed because the framework can draw a group's children through
        // dispatchDraw without calling draw; when draw does run it reaches dispatchDraw too, so
        // the save and restore calls nest.
        greyscaleHelper.saveLayer(canvas);
        super.dispatchDraw(canvas);
        greyscaleHelper.restoreLayer(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        greyscaleHelper.saveLayer(canvas);
        super.draw(canvas);
        greyscaleHelper.restoreLayer(canvas);
    }

    @Override
    public void setContentDescription(CharSequence contentDescription) {
        super.setContentDescription(contentDescription);
        String tag = contentDescription != null ? contentDescription.toString() : null;
        // A null description gives a null tag.
        greyscaleHelper = new GrayscaleLayer(tag);
    }
}
