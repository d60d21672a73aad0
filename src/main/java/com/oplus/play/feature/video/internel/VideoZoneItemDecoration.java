/*
 * Adds fixed spacing around every item of the video zone RecyclerView: 8dp below and 4dp on each
 * side, converted to pixels from the item view's resources, with no top offset, so horizontally
 * adjacent items end up 8dp apart.
 */
package com.oplus.play.feature.video.internel;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtils;

/**
 * 视频专区界面 间隔
 */
public class VideoZoneItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        Resources res = view.getResources();
        outRect.bottom = DisplayUtils.dpToPxByResources(res, 8.0F);
        outRect.right = DisplayUtils.dpToPxByResources(res, 4.0F);
        outRect.left = DisplayUtils.dpToPxByResources(res, 4.0F);
    }
}
