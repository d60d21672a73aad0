// Stand-in for the kit's ColorRecyclerView: androidx's RecyclerView under the kit's name.
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ColorRecyclerView extends RecyclerView {

    public ColorRecyclerView(Context context) {
        super(context);
    }

    public ColorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
