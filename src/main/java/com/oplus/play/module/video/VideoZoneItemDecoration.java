/*
 * Spaces RecyclerView items with 8dp below and 4dp on each side, converted to pixels through the
 * item view's resources, so neighbouring items sit 8dp apart horizontally; the top offset is not
 * changed here.
 */
package com.oplus.play.module.video;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import util.DensityUtils;

public class VideoZoneItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, View view,
                               @NonNull RecyclerView parent, RecyclerView.State state) {

        Resources res = view.getResources();
        outRect.bottom = DensityUtils.dpToPx(res, 8.0f);
        outRect.right = DensityUtils.dpToPx(res, 4.0f);
        outRect.left = DensityUtils.dpToPx(res, 4.0f);
    }
}
