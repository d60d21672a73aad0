/*
 * Animates each ViewPager page from its offset to the current page. Pages to the left slide
 * sideways at full scale. The page at or to the right of centre (0 to 1) shrinks from full size
 * towards minScale and shifts up and left as its position grows, and it reports that position to
 * the callback. Pages further right stay at the fully shrunk, fully shifted pose, and pages beyond
 * -1 are hidden.
 */
package com.oplus.play.module.welfare.component.export.level;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import log.Logger2;

public class PhotoPageTransformer implements ViewPager.PageTransformer {

    private float minAlpha = 0.3f;
    private float maxScale = 0.9f;
    private float minScale = 0.7998f;
    private float translationFactor = 0.05f;
    private float offsetFactor = 0.088f;
    /**
     * Dereferenced on every call with position in [0, 1], so it must be non-null before the pager
     * transforms any page.
     */
    AssignmentDataManager.Callback callback;

    public PhotoPageTransformer(AssignmentDataManager.Callback callback) {
        this.callback = callback;
    }

    /**
     * @param page     即为每一个itemView
     * @param position itemView距离当前的偏移 -1 ~ 1
     */
    @Override
    public void transformPage(View page, float position) {
        int height = page.getHeight();
        int width = page.getWidth();
        Logger2.d("PhotoPageTransformer", " pageHeight= " + height);
        if (position < -1) {//此中状况是该itemView已经彻底进取屏幕左侧看不到了
            page.setScaleX(1f);
            // The sideways shift is scaled by page height, not width; for height 400 at position
            // -1.5 it is 0.05 × 400 × -1.5 = -30 px.
            page.setTranslationX(translationFactor * height * position);
            Logger2.d("PhotoPageTransformer", " position=A " + position);
            page.setVisibility(View.GONE);
        } else if (position <= 1) {  //这个范围是已经进来而且没有彻底移出的itemView  包含currentFragment和即将要显示的Fragment
            // Pages are reused across branches, so one hidden in the first branch must be made
            // visible again here.
            page.setVisibility(View.VISIBLE);
            if (position < 0) {
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setTranslationY(0f);
                page.setTranslationX(translationFactor * height * position);
                Logger2.d("PhotoPageTransformer", " position=B " + position);
            } else {
                // Worked example: at position 0.5, alpha is 0.3 + 0.7 × 0.5 = 0.65.
                float alpha = minAlpha + (1 - minAlpha) * (1 - position);
                callback.onScroll(position);
                // Scale falls linearly from 1 at position 0 to minScale at 1; at 0.5 it is 0.7998
                // + 0.2002 × 0.5 ≈ 0.9.
                page.setScaleX(minScale + (1f - minScale) * (1 - position));
                page.setScaleY(minScale + (1f - minScale) * (1 - position));
                // For a 1000 px tall page at position 0.5 this lifts the page by 1000 × 0.088 ×
                // 0.5 = 44 px.
                page.setTranslationY(-height * (offsetFactor * position));
                page.setTranslationX(-width * (offsetFactor * position));
                Logger2.d("PhotoPageTransformer", " position=C " + position);
                Logger2.d("PhotoPageTransformer", " factor=C " + alpha);
            }
        } else {    //这个范围是还没有进来的itemView
            // Equals the position-1 end state of the branch above, so a page entering that range
            // does not jump.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setTranslationY(-height * offsetFactor);
            page.setTranslationX(-width * offsetFactor);
            Logger2.d("PhotoPageTransformer", " position=D " + position);
        }
    }

}
