/*
 * Flips a game list item's icon while fading its text views out and back in, and tracks per page
 * id whether that flip has finished. onChangeAnimator marks the page busy, runs the first rotation
 * stage and a text fade-out together, then chains a rolling stage and a flip-back stage through
 * end listeners; only the last stage marks the page done. The CardChangeListener is called once to
 * swap the icon mid-turn and once to swap the item data between fade-out and fade-in. The class is
 * a lazily created shared instance.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.concurrent.ConcurrentHashMap;

import callback.CardChangeListener;

public class CardChangeAnimatorUtil {

    private static CardChangeAnimatorUtil sInstance;

    /**
     * Page id to finished flag: false from the start of onChangeAnimator until the flip-back stage
     * ends. ConcurrentHashMap rejects null keys, so page ids must not be null.
     */
    private final ConcurrentHashMap<String, Boolean> isAnimatorEndList = new ConcurrentHashMap<>();

    public static synchronized CardChangeAnimatorUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CardChangeAnimatorUtil();
        }
        return sInstance;
    }

    /**
     * Pages that never ran the animation count as finished, so callers only wait on pages that are
     * mid-flip.
     */
    public boolean isAnimatorEnd(String reportPageId) {
        if (isAnimatorEndList.containsKey(reportPageId)) {
            return Boolean.TRUE.equals(isAnimatorEndList.get(reportPageId));
        }
        return true;
    }

    public void onChangeAnimator(View view, String reportPageId, CardChangeListener listener) {
        isAnimatorEndList.put(reportPageId, false);
        // Icon, title and subtitle are used below without null checks, so the item layout must
        // contain them; the three labels and the download subtitle are optional.
        QgRoundedImageView mCardGameListItemIcon = view.findViewById(R.id.card_game_list_item_icon);
        QgTextView mCardGameListItemTitle = view.findViewById(R.id.card_game_list_item_title);
        QgTextView mCardGameListItemSubTitle = view.findViewById(R.id.card_game_list_item_sub_title);
        COUITagView mCardGameListItemLabel = view.findViewById(R.id.card_game_list_item_label);
        COUITagView mCardGameListItemLabelFull = view.findViewById(R.id.card_game_list_item_label_full);
        COUITagView mCardGameListItemLabel0 = view.findViewById(R.id.card_game_list_item_label0);
        QgTextView mCardGameDownloadListItemSubTitle = view.findViewById(R.id.card_game_download_list_item_sub_title);

        AnimatorSet animatorSet = new AnimatorSet();

        // The icon turns in three chained stages: 180 to -20 degrees over 500ms, -20 to 5 over
        // 500ms, then 5 to 0 over 300ms, about 1300ms in all, ending flat at 0.
        ValueAnimator rotationAnimator = ValueAnimator.ofFloat(180, -20);
        rotationAnimator.setDuration(500);
        rotationAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));

        ValueAnimator rollingAnimation = ValueAnimator.ofFloat(-20, 5);
        rollingAnimation.setDuration(500);
        rollingAnimation.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));

        ValueAnimator flipBackAnimator = ValueAnimator.ofFloat(5, 0);
        flipBackAnimator.setDuration(300);
        flipBackAnimator.setInterpolator(new DecelerateInterpolator());

        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final; it makes onIconChange fire once per run.
        final boolean[] isIconChanged = {false};
        rotationAnimator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            // Above 90 the angle is shifted by 180 so the icon is drawn face-on rather than
            // mirrored: 180 shows as 0, 150 as -30, 90 as -90; at the crossing the view jumps from
            // -90 to about 89, both edge-on, so the jump is not seen.
            if (value < 90) {
                mCardGameListItemIcon.setRotationY(value);
            } else {
                mCardGameListItemIcon.setRotationY(value - 180);
            }
            // The icon is swapped on the first frame below 105, drawn as -75, shortly before the
            // icon turns edge-on.
            if (!isIconChanged[0] && value < 105) {
                isIconChanged[0] = true;
                listener.onIconChange();
            }
        });

        rollingAnimation.addUpdateListener(animation -> {
            float rollingValue = (Float) animation.getAnimatedValue();
            mCardGameListItemIcon.setRotationY(rollingValue);
        });

        flipBackAnimator.addUpdateListener(animation -> {
            float flipBackValue = (Float) animation.getAnimatedValue();
            mCardGameListItemIcon.setRotationY(flipBackValue);
        });

        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting the next stage from onAnimationEnd chains the stages; the AnimatorSet
                // below holds only the first one.
                rollingAnimation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        rollingAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                flipBackAnimator.start();
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });

        flipBackAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Only this final stage marks the page finished, so isAnimatorEnd stays false
                // through all three stages.
                isAnimatorEndList.put(reportPageId, true);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });

        // Text timing: fade-out runs from 0 to 100ms beside the rotation, the item data is swapped
        // at its end, and fade-in starts about 100ms later, ending near 300ms.
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1, 0);
        fadeOutAnimator.setDuration(100);
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0, 1);
        fadeInAnimator.setDuration(100);
        // Fade-out updates go through CardChangeAnimatorListener, built with the same six views
        // the fade-in lambda below updates.
        CardChangeAnimatorListener cardChangeAnimatorListener = new CardChangeAnimatorListener(mCardGameListItemTitle, mCardGameListItemSubTitle, mCardGameListItemLabel, mCardGameListItemLabelFull, mCardGameListItemLabel0, mCardGameDownloadListItemSubTitle);
        fadeOutAnimator.addUpdateListener(cardChangeAnimatorListener);
        fadeInAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            mCardGameListItemTitle.setAlpha(value);
            mCardGameListItemSubTitle.setAlpha(value);
            if (mCardGameListItemLabel != null) {
                mCardGameListItemLabel.setAlpha(value);
            }
            if (mCardGameListItemLabelFull != null) {
                mCardGameListItemLabelFull.setAlpha(value);
            }
            if (mCardGameListItemLabel0 != null) {
                mCardGameListItemLabel0.setAlpha(value);
            }
            if (mCardGameDownloadListItemSubTitle != null) {
                mCardGameDownloadListItemSubTitle.setAlpha(value);
            }
        });
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                listener.onItemChange();
                // Posting on the title view delays fade-in by 100ms, keeping the text hidden while
                // the new data is bound.
                mCardGameListItemTitle.postDelayed(fadeInAnimator::start, 100);
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {
            }
        });

        // The set starts the first rotation stage and the fade-out together; later stages start
        // from the listeners above, so the set ends before the whole flip does.
        animatorSet.playTogether(rotationAnimator, fadeOutAnimator);
        animatorSet.start();
    }

    /**
     * The animator's current value is the alpha; title and subtitle must be non-null, while the
     * other four views are skipped when null.
     */
    public static void setViewsAlpha(QgTextView title, QgTextView subtitle, COUITagView label, COUITagView labelFull, COUITagView label0, QgTextView downloadSubTitle, ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        title.setAlpha(alpha);
        subtitle.setAlpha(alpha);
        if (label != null) {
            label.setAlpha(alpha);
        }
        if (labelFull != null) {
            labelFull.setAlpha(alpha);
        }
        if (label0 != null) {
            label0.setAlpha(alpha);
        }
        if (downloadSubTitle != null) {
            downloadSubTitle.setAlpha(alpha);
        }
    }
}
