/*
 * Lays ViewPager pages into a stack. Pages left of the current one (negative position) get no
 * translation and stay clickable. The current page and pages to its right are pulled back over the
 * current page, shrunk a little more per step and shifted right by offsetFactor per step, and they
 * are made not clickable. Pages at position pageCount or beyond are hidden with alpha 0.
 */
package com.nearme.play.uiwidget.transformer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NewBannerTransformer implements ViewPager.PageTransformer {
    private float overlapPx;
    private float offsetFactor;
    private int pageCount;

    /**
     * Passing -1 for either value leaves that field at Java's default of 0.
     */
    public NewBannerTransformer(int pageCount, float overlapPx, float offsetFactor) {
        this.pageCount = pageCount;
        if (Float.compare(overlapPx, -1) != 0) {
            this.overlapPx = overlapPx;
        }
        if (Float.compare(offsetFactor, -1) != 0) {
            this.offsetFactor = offsetFactor;
        }
    }

    @SuppressLint("NewApi")
    private void applyTransform(View page, float position) {
        // Shrinks the page by overlapPx per step of position; for example width 1000, overlapPx 40
        // and position 1 give scale 0.96. If the scale would be 0.01 or less, the page keeps its
        // earlier scale.
        float scale = (page.getWidth() - overlapPx * position) / page.getWidth();
        if (scale > 0.01F) {
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
        page.setAlpha(1f);

        // This is the page moving into the last slot. For example pageCount 3, position 2.5 and
        // offsetFactor 20 give a current offset of 40 and a previous offset of 20, weighted by
        // 0.5, so the offset is 30.
        if (position > pageCount - 1 && position < pageCount) {
            float currentPageOffset = offsetFactor * (float)Math.floor(position);

            float prePageOffset = offsetFactor * (float) Math.floor(position - 1);

            // interpolate between the offsets of the neighbouring pages
            float offset = prePageOffset + (currentPageOffset - prePageOffset) * (1 - Math.abs(position - (int) position));
            page.setTranslationX(-page.getWidth() * position + offset);
        } else if (position <= (pageCount - 1)) {
            // Minus width times position cancels the pager's own sideways layout, so the page sits
            // on the current one and sticks out by position times offsetFactor.
            page.setTranslationX(-page.getWidth() * position + position * offsetFactor);
        } else {
            page.setAlpha(0f);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void transformPage(View page, float position) {
        // Pages to the left keep the pager's normal slide-out and are the only clickable ones.
        if (position < 0) {
            page.setTranslationX(0);
            page.setClickable(true);
        } else {
            applyTransform(page, position);
            page.setClickable(false);
        }
    }
}
