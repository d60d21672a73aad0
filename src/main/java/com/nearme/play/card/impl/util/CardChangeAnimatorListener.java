/*
 * Applies each animated value of a ValueAnimator as the alpha of up to six views fixed at
 * construction, so one animator fades them all in step. A value of 0 hides them and 1 shows them
 * fully.
 */
package com.nearme.play.card.impl.util;

import android.animation.ValueAnimator;

import com.garberex.appcompat.tagview.COUITagView;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * 换一换动画中游戏文字的淡入淡出：把动画值设为标题、副标题和角标的透明度。
 */
public class CardChangeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final QgTextView title;
    private final QgTextView subTitle;
    private final COUITagView label;
    private final COUITagView labelFull;
    private final COUITagView label0;
    private final QgTextView downloadSubTitle;

    /**
     * Title and subtitle must be present; the labels and the download subtitle may be null.
     */
    public CardChangeAnimatorListener(QgTextView title, QgTextView subTitle, COUITagView label,
                                      COUITagView labelFull, COUITagView label0, QgTextView downloadSubTitle) {
        this.title = title;
        this.subTitle = subTitle;
        this.label = label;
        this.labelFull = labelFull;
        this.label0 = label0;
        this.downloadSubTitle = downloadSubTitle;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects a float animator, such as one from ValueAnimator.ofFloat. Any other
        // value type throws ClassCastException.
        float value = (float) animation.getAnimatedValue();
        title.setAlpha(value);
        subTitle.setAlpha(value);
        // Each optional view is null-checked on every frame. This lets a card without labels or a
        // download subtitle use the same listener.
        if (label != null) {
            label.setAlpha(value);
        }
        if (labelFull != null) {
            labelFull.setAlpha(value);
        }
        if (label0 != null) {
            label0.setAlpha(value);
        }
        if (downloadSubTitle != null) {
            downloadSubTitle.setAlpha(value);
        }
    }
}
