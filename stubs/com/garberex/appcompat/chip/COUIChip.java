package com.garberex.appcompat.chip;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;

/**
 * Stand-in for the garberex appcompat kit's COUIChip: a material chip (it needs a
 * MaterialComponents theme, as material's ChipGroup beside it does).
 */
public class COUIChip extends Chip {

    public COUIChip(Context context) {
        super(context);
    }

    public COUIChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
