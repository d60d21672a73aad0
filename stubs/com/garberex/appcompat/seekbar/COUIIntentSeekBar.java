package com.garberex.appcompat.seekbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the garberex appcompat kit's COUIIntentSeekBar: the seek bar of a video player,
 * here the same as {@link COUISeekBar}.
 */
public class COUIIntentSeekBar extends COUISeekBar {

    public COUIIntentSeekBar(Context context) {
        super(context);
    }

    public COUIIntentSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIIntentSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
