// Stand-in for the Near kit's NearSeekBar (com.brivozo): the kit's seek bar, on the kit's NearAppCompatSeekBar.
package com.brivozo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brivozo.android.appcompat.widget.NearAppCompatSeekBar;

public class NearSeekBar extends NearAppCompatSeekBar {

    public NearSeekBar(Context context) {
        super(context);
    }

    public NearSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
