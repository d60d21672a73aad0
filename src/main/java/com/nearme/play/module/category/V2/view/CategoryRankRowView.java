/*
 * A horizontal LinearLayout row that keeps 16dp of padding at each end and sizes its items so that
 * four of them, with three 8dp gaps between them, fill the screen width. Each of the three
 * constructors calls initLayout. initLayout works out the pixel sizes only while edgePadding is
 * still negative, then applies horizontal orientation, the padding and non-clickable,
 * non-focusable state.
 */
package com.nearme.play.module.category.V2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DisplayUtils;

/**
 * 分类排行榜中横向排列的一行视图
 */
public class CategoryRankRowView extends LinearLayout {
    /**
     * -1 means not yet computed; initLayout replaces it with a pixel value, and endPadding is set
     * to the same value.
     */
    private int edgePadding = -1;
    private int endPadding = -1;
    private int itemSpacing = -1;
    private int itemWidth = -1;
    private boolean ready = false;
    private final RankSlot[] rankSlots = new RankSlot[4];

    public CategoryRankRowView(@NonNull Context context) {
        super(context);
        initLayout();
    }

    public CategoryRankRowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public CategoryRankRowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        if (edgePadding < 0) {
            edgePadding = DisplayUtils.dpToPxByResources(getResources(), 16f);
            endPadding = edgePadding;
            // The float gap is used in the width formula, and only the truncated int is kept in
            // itemSpacing, so rounding is applied once, on the final width.
            float itemSpacingPxF = 8 * getResources().getDisplayMetrics().density;
            itemSpacing = (int) itemSpacingPxF;
            // Example: on a 1080 px screen at density 3, if the padding converts to 48 px, the gap
            // is 24 px and the item width is (1080 - 48 - 48 - 72) / 4 + 0.5 = 228.5, which
            // truncates to 228.
            float screenWidth = DisplayUtils.getScreenWidth(getContext());
            // 一行四个条目，三个间距
            itemWidth = (int) ((screenWidth - edgePadding - endPadding - 3.0f * itemSpacingPxF) / 4.0f + 0.5f);
        }
        setClickable(false);
        setFocusable(false);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(edgePadding, 0, endPadding, 0);
    }

    private static class RankSlot {
    }
}
