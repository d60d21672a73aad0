/*
 * A FrameLayout that, whichever constructor runs, inflates the card_horizontal_auto_scroll_layout
 * resource and adds it as a child filling the whole view. Each constructor calls super first and
 * then inflateLayout, so the child exists as soon as construction ends.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.R;

public class HorizontalAutoScrollView extends FrameLayout {


    public HorizontalAutoScrollView(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    /**
     * Inflates with a null parent, so the XML root gets no layout params; explicit MATCH_PARENT
     * params are passed to addView instead. It then gives this view its own RecyclerView params,
     * full width and content height, so it can sit directly as a RecyclerView item.
     */
    private void inflateLayout() {
        final View containerView = LayoutInflater.from(getContext()).inflate(R.layout
                .card_horizontal_auto_scroll_layout, null, false);
        super.addView(containerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams
                .MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        final RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        super.setLayoutParams(lp);
    }

    public HorizontalAutoScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public HorizontalAutoScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }
}
