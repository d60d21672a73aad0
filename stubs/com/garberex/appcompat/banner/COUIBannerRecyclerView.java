package com.garberex.appcompat.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the garberex appcompat kit's COUIBannerRecyclerView: the horizontal list a banner
 * shows in place of its pager when it does not loop.
 */
public class COUIBannerRecyclerView extends RecyclerView {

    public COUIBannerRecyclerView(Context context) {
        this(context, null);
    }

    public COUIBannerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIBannerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
