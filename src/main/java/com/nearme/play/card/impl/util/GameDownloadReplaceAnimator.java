/*
 * Flips the items of a game list card between two stacked copies of each item. Each item's icons
 * turn about the Y axis in three chained stages while its title, subtitle and labels fade, and
 * after a shared AnimatorSet ends one copy stays shown and the other is gone. replaceAnimator
 * pairs children by index across two sibling containers, while replaceAnimator2 and
 * replaceAnimator3 use one container whose children each stack a first and a second copy. Which
 * copy is in front is remembered between runs, in a shared flag or per key, and that memory picks
 * the start angles of the next run. A run is marked unfinished when it starts and finished, with
 * ReplaceAnimatorCallBack.animatorEnd called if a callback was given, when the last item's settle
 * stage ends, which is later than the shared set's end.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import log.Logger2;

/**
 * Between calls it keeps only the context, the flags that say which copy is in front, the finished
 * flags and mAnimatorIndex. The views and animators belong to a single call and are found again by
 * id each time, so each call expects the item layouts to carry the ids it looks up.
 */
public class GameDownloadReplaceAnimator {
    /**
     * Accepted orientation values. Any other value adds no item animators, so the shared set
     * starts empty, only its end listener does work, and the finished flag set to false at the
     * start of the call is not set back.
     */
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;
    /**
     * Log tag that replaceAnimator2 and replaceAnimator3 pass to Logger2.
     */
    public static final String TAG = GameDownloadReplaceAnimator.class.getSimpleName();
    /**
     * Per-key front/behind flag used only by replaceAnimator3 and the keyed accessors, so several
     * lists sharing the single instance keep separate state. As a ConcurrentHashMap it accepts
     * neither a null key nor a null value.
     */
    private final ConcurrentHashMap<String, Boolean> isChangeContainerList = new ConcurrentHashMap<>();
    /**
     * Per-key finished flag. replaceAnimator3 writes false for its key at the start and true when
     * that run's last item settles with a callback present, and isAnimatorEnd(key) reads it back.
     */
    private final ConcurrentHashMap<String, Boolean> isAnimatorEndList = new ConcurrentHashMap<>();
    /**
     * True when the second copy (the views with 0-suffixed names, from mContentChangeContainer or
     * the _second ids) is the one kept shown. It is read at the start of replaceAnimator and
     * replaceAnimator2 so that the icon of the shown copy starts its turn at 0 degrees and the
     * other at 180.
     */
    private Boolean isChangeContainer = false;
    /**
     * Shared finished flag for replaceAnimator and replaceAnimator2. It starts true, so a fresh
     * instance reports no run in progress.
     */
    private boolean isAnimatorEnd = true;
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static GameDownloadReplaceAnimator sInstance;
    /**
     * Index within a row of the last item that has a title. It is written at the start of each row
     * in replaceAnimator and whenever an empty title is met.
     */
    private int mAnimatorIndex;

    /**
     * Receives the end of a run. animatorEnd is called from the settle listener of the item that
     * ends the run, right after the matching finished flag has been set to true.
     */
    public interface ReplaceAnimatorCallBack {
        void animatorStart();

        void animatorEnd();
    }

    /**
     * Creates the shared instance lazily under the class lock. Only the context of the first call
     * is stored; contexts passed on later calls are ignored because the instance already exists.
     */
    public static synchronized GameDownloadReplaceAnimator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GameDownloadReplaceAnimator(context);
        }
        return sInstance;
    }

    /**
     * While replaceAnimator2 runs this reflects the last title check of its loop; once its shared
     * set ends it holds the value that run applied.
     */
    public boolean getIsChangeContainer() {
        return isChangeContainer;
    }

    /**
     * False from the start of a run until the item that ends the run finishes its settle, or until
     * replaceAnimator meets a missing child and returns early.
     */
    public boolean isAnimatorEnd() {
        return isAnimatorEnd;
    }

    /**
     * Used only to load the transparent color and the pressable background drawables.
     */
    private final Context mContext;

    /**
     * Public, so instances besides the shared one can be built. Each instance has its own flags,
     * maps and mAnimatorIndex.
     */
    public GameDownloadReplaceAnimator(Context context) {
        mContext = context;
    }

    /**
     * Turns each pair of items at the same index in mContentChangeContainer and mContentContainer,
     * then leaves one container visible. Items start 50 ms apart, so with four vertical items the
     * last one starts at 150 ms. The shared set ends when the first turns and fades end, about 150
     * + 500 = 650 ms here. The chained second turn (500 ms) and settle (300 ms) run on until about
     * 150 + 1300 = 1450 ms, which is when animatorEnd is called.
     */
    public void replaceAnimator(final ViewGroup mContentChangeContainer, final ViewGroup mContentContainer,
            int orientation, int mShowGameNum, final ReplaceAnimatorCallBack callBack) {
        // Holds two sets per item, one per copy. They all start together, and each one's offset
        // comes from the start delays set on its own animators.
        List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet animatorSet = new AnimatorSet();

        // Both containers are visible during the run so that the icon swap can reveal either copy.
        // The shared set's end listener hides one of them again.
        mContentChangeContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);

        // This is reset to true by the end listener of the last item, or by an early return for a
        // missing child, where no animation starts.
        isAnimatorEnd = false;

        // Vertical lists: child i of each container is one RelativeLayout item, and the items at
        // the same index are turned as a pair.
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            // names ending in 0 belong to the item behind, the others to the item in front
            int firstStartRotationY;
            int firstMiddleRotationY;
            int firstEndRotationY;
            int firstStartRotationY0;
            int firstMiddleRotationY0;
            int firstEndRotationY0;

            // The icon of the copy shown now starts at 0 and the other at 180. Example with the
            // front copy shown: the front icon goes 0 to -200, back to -175, then to 0; the behind
            // icon goes 180 to -20, on to 5, then to 0. Each first stage covers 200 degrees and
            // each second stage 25 degrees.
            if (!isChangeContainer) {
                firstStartRotationY0 = 180;
                firstMiddleRotationY0 = -20;
                firstEndRotationY0 = 5;
                firstStartRotationY = 0;
                firstMiddleRotationY = -200;
                firstEndRotationY = -175;
            } else {
                firstStartRotationY0 = 0;
                firstMiddleRotationY0 = -200;
                firstEndRotationY0 = -175;
                firstStartRotationY = 180;
                firstMiddleRotationY = -20;
                firstEndRotationY = 5;
            }

            // startDelay grows by 50 per item. alphaFrom and alphaTo live across items and are
            // overwritten only when a title alpha is exactly 0 or 1, so an alpha in between keeps
            // the previous item's pair, or 0 to 0 on the first item.
            long startDelay = 0;
            int alphaFrom = 0;
            int alphaTo = 0;
            // The loop runs up to mShowGameNum whatever the children counts are. The null check
            // below ends the run when either container runs short.
            for (int i = 0; i < mShowGameNum; i++) {
                RelativeLayout firstChangeContainer = (RelativeLayout) mContentChangeContainer.getChildAt(i);
                RelativeLayout firstContainer = (RelativeLayout) mContentContainer.getChildAt(i);
                // Returning here skips building and starting the shared set, so no item from the
                // earlier passes turns, and isAnimatorEnd is set back because no settle listener
                // will ever fire.
                if (firstChangeContainer == null || firstContainer == null) {
                    isAnimatorEnd = true;
                    return;
                }

                // The 0-suffixed views come from the item in mContentChangeContainer. Icon,
                // titles, subtitle and container are used without null checks; only the labels and
                // the progress view are checked.
                final QgRoundedImageView icon0 = firstChangeContainer.findViewById(R.id.card_game_list_item_icon);
                final QgTextView desc0 = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title);
                final QgTextView title0 = firstChangeContainer.findViewById(R.id.card_game_list_item_title);
                final ComponentCardLabelView labelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label);
                final ComponentCardLabelView secondLabelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_btn);
                final RelativeLayout itemContainer0 = firstChangeContainer.findViewById(R.id.card_game_list_container);
                // The background is cleared to transparent for the turn and replaced with
                // press_down_selector when this item's settle ends.
                itemContainer0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                final QgRoundedImageView icon = firstContainer.findViewById(R.id.card_game_list_item_icon);
                final QgTextView desc = firstContainer.findViewById(R.id.card_game_list_item_sub_title);
                final QgTextView title = firstContainer.findViewById(R.id.card_game_list_item_title);
                final ComponentCardLabelView labelView = firstContainer.findViewById(R.id.card_game_list_item_label);
                final ComponentCardLabelView secondLabelView = firstContainer.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressView1 = firstContainer.findViewById(R.id.card_game_list_item_btn);
                final RelativeLayout itemContainer = firstContainer.findViewById(R.id.card_game_list_container);
                itemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                // A title alpha of 0 marks the copy that is hidden now. Its icon is hidden so only
                // one icon is drawn, and if it has a title its progress view is shown opaque. A
                // copy with any other alpha counts as shown: its icon is visible and its progress
                // view is hidden and transparent.
                if (title0.getAlpha() == 0) {
                    icon0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title0.getText())) {
                        if (progressView0 != null) {
                            progressView0.setVisibility(View.VISIBLE);
                            progressView0.setAlpha(1);
                        }
                    }
                } else {
                    icon0.setVisibility(View.VISIBLE);
                    if (progressView0 != null) {
                        progressView0.setVisibility(View.INVISIBLE);
                        progressView0.setAlpha(0);
                    }
                }
                // The same preparation for the item in mContentContainer. It must run before the
                // swap listener is chosen, since that choice reads the icon's visibility.
                if (title.getAlpha() == 0) {
                    icon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title.getText())) {
                        if (progressView1 != null) {
                            progressView1.setVisibility(View.VISIBLE);
                            progressView1.setAlpha(1);
                        }
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                    if (progressView1 != null) {
                        progressView1.setVisibility(View.INVISIBLE);
                        progressView1.setAlpha(0);
                    }
                }

                // Each copy gets its own set holding its first-stage turn, plus its fade when that
                // copy is the one fading out.
                AnimatorSet innerAnimatorSet = new AnimatorSet();
                final AnimatorSet innerAnimatorSet1 = new AnimatorSet();

                // the icons turn in two stages and then settle back to 0
                final ObjectAnimator firstObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstStartRotationY0, firstMiddleRotationY0);
                // First stage: 500 ms on the same cubic path for both icons. Both are delayed by
                // startDelay, so the two icons of one item move together while items start in
                // sequence.
                firstObjectAnimator0.setDuration(500);
                firstObjectAnimator0.setStartDelay(startDelay);
                firstObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator firstObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstStartRotationY, firstMiddleRotationY);
                firstObjectAnimator.setDuration(500);
                firstObjectAnimator.setStartDelay(startDelay);
                firstObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                // The second-stage animators carry no start delay because they are started by hand
                // from a listener once the first stage ends, not by the shared set.
                ObjectAnimator secondObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstMiddleRotationY0, firstEndRotationY0);
                secondObjectAnimator0.setDuration(500);

                ObjectAnimator secondObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstMiddleRotationY, firstEndRotationY);
                secondObjectAnimator.setDuration(500);

                secondObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));
                secondObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                // The front icon's first-stage end starts stage two for both icons. Both first
                // stages share delay, duration and path, so the behind icon's own first stage ends
                // at the same moment and needs no listener.
                firstObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // These starts happen inside a listener, so the shared set's end does not
                        // wait for the second stage or the settle.
                        secondObjectAnimator0.start();
                        secondObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Settle stage: 300 ms, decelerating from the second-stage end angle back to 0.
                // For example the behind icon goes 5 to 0 when the front copy was shown, and the
                // front icon goes -175 to 0.
                ObjectAnimator firstObjectAnimatorSlow0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstEndRotationY0, 0);
                firstObjectAnimatorSlow0.setDuration(300);
                ObjectAnimator objectAnimatorSlow = ObjectAnimator.ofFloat(icon, "rotationY", firstEndRotationY, 0);
                objectAnimatorSlow.setDuration(300);
                firstObjectAnimatorSlow0.setInterpolator(new DecelerateInterpolator());
                objectAnimatorSlow.setInterpolator(new DecelerateInterpolator());

                // The behind icon's second-stage end starts both settles, so stage three also
                // begins for both icons at once.
                secondObjectAnimator0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstObjectAnimatorSlow0.start();
                        objectAnimatorSlow.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // swap the visible icon once it has turned past 100 degrees
                if (icon.getVisibility() == View.VISIBLE) {
                    // The listener goes on the first-stage animator of whichever icon is visible
                    // now. Its own isChange field limits the swap to one per run, although updates
                    // keep coming for the rest of the 500 ms.
                    firstObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Example: for the front icon turning 0 to -200, the first update past
                            // -100 hides it and shows the behind icon, which is then drawn through
                            // the rest of the turn.
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.INVISIBLE);
                                    icon0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    // When the front icon is hidden, the behind icon is the one turning away. If
                    // it starts at 0, as it does when isChangeContainer was true, it swaps on
                    // passing -100. If it starts at 180, its first update already exceeds 100 and
                    // the swap happens at once.
                    firstObjectAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon0.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.VISIBLE);
                                    icon0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
                // Copy of i for the listener, which runs long after the loop has moved on.
                final int index = i;
                // Only the behind icon's settle reports the end. The item at index mShowGameNum -
                // 1 sets isAnimatorEnd and calls animatorEnd, and it does both only when a
                // callback was passed.
                firstObjectAnimatorSlow0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (index == mShowGameNum - 1) {
                            if (callBack != null) {
                                isAnimatorEnd = true;
                                callBack.animatorEnd();
                            }
                        }
                        // Every item, not only the last, gets its pressable background back as
                        // soon as its own settle ends.
                        itemContainer0.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));
                        itemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Sets the shared flag from this item's behind title. Transparent means the behind
                // copy fades in and will be kept, so the flag becomes true and the fade runs 0 to
                // 1. An opaque behind title gives false and a 1 to 0 fade. The last item checked
                // decides the value read by the set's end listener.
                if (title0.getAlpha() == 0) {
                    isChangeContainer = true;
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title0.getAlpha() == 1) {
                    isChangeContainer = false;
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                // One value drives the behind copy's title, subtitle and both labels. The labels
                // can be absent from a layout, hence the checks in the listener.
                final ValueAnimator alphaAnimator0 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                alphaAnimator0.setDuration(250);
                alphaAnimator0.setStartDelay(startDelay);
                alphaAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title0.setAlpha(a);
                        desc0.setAlpha(a);
                        if (labelView0 != null) {
                            labelView0.setAlpha(a);
                        }

                        if (secondLabelView0 != null) {
                            secondLabelView0.setAlpha(a);
                        }
                    }
                });
                // The same choice for the front copy. For example a front title at alpha 1 gives 1
                // to 0, a fade out, while the behind copy fades in.
                if (title.getAlpha() == 0) {
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title.getAlpha() == 1) {
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                alphaAnimator.setDuration(250);
                alphaAnimator.setStartDelay(startDelay);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title.setAlpha(a);
                        desc.setAlpha(a);
                        if (labelView != null) {
                            labelView.setAlpha(a);
                        }
                        if (secondLabelView != null) {
                            secondLabelView.setAlpha(a);
                        }

                    }
                });

                // The fading-in copy is not part of the shared set. Its fade is posted on title0
                // to start 100 ms later and then waits its own start delay. Example for item 2
                // with the front copy shown: the front fade out starts at 100 ms, and the behind
                // fade in at about 100 + 100 = 200 ms.
                if (title0.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator.start();
                        }
                    }, 100);
                }

                // Mirror case: an opaque front title means the behind copy is the one fading in,
                // so its fade is the one posted.
                if (title.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator0.start();
                        }
                    }, 100);
                }

                // The fade joins a copy's set only when that copy's title is opaque. The set's
                // length is set by the 500 ms turns, which outlast the 250 ms fades.
                if (title0.getAlpha() == 1) {
                    innerAnimatorSet.playTogether(firstObjectAnimator0, alphaAnimator0);
                } else {
                    innerAnimatorSet.playTogether(firstObjectAnimator0);
                }
                // Both sets of the item go into the list. Their order has no effect because the
                // list is played together.
                animatorList.add(innerAnimatorSet);
                if (title.getAlpha() == 1) {
                    innerAnimatorSet1.playTogether(firstObjectAnimator, alphaAnimator);
                } else {
                    innerAnimatorSet1.playTogether(firstObjectAnimator);
                }
                animatorList.add(innerAnimatorSet1);

                // Delays run 0, 50, 100 and 150 ms for four items.
                startDelay += 50;
            }
        }
        // 横版动画
        else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            // Rows of four items each: the ceiling of mShowGameNum / 4, so 8 gives 2 rows and 10
            // gives 3.
            int line = mShowGameNum % 4 == 0 ? mShowGameNum / 4 : mShowGameNum / 4 + 1;
            int firstStartRotationY;
            int firstMiddleRotationY;
            int firstEndRotationY;
            int firstStartRotationY0;
            int firstMiddleRotationY0;
            int firstEndRotationY0;
            // The same angle table as the vertical branch, chosen from the flag's value before any
            // row is examined.
            if (!isChangeContainer) {
                firstStartRotationY0 = 180;
                firstMiddleRotationY0 = -20;
                firstEndRotationY0 = 5;
                firstStartRotationY = 0;
                firstMiddleRotationY = -200;
                firstEndRotationY = -175;
            } else {
                firstStartRotationY0 = 0;
                firstMiddleRotationY0 = -200;
                firstEndRotationY0 = -175;
                firstStartRotationY = 180;
                firstMiddleRotationY = -20;
                firstEndRotationY = 5;
            }

            int alphaFrom = 0;
            int alphaTo = 0;
            // One delay counter runs across all rows. When row 0 is full, the first item of row 1
            // starts at 200 ms.
            long startDelay = 0;
            // Child i of each container is a row, a LinearLayout of items, and the rows pair up by
            // index.
            for (int i = 0; i < line; i++) {
                final LinearLayout linearLayout0 = (LinearLayout) mContentChangeContainer.getChildAt(i);
                final LinearLayout linearLayout1 = (LinearLayout) mContentContainer.getChildAt(i);
                if (linearLayout0 == null || linearLayout1 == null) {
                    isAnimatorEnd = true;
                    return;
                }
                mAnimatorIndex = linearLayout1.getChildCount() - 1;
                // The front row's child count bounds the walk, and the behind item is read from
                // the behind row at the same index.
                for (int j = 0; j < linearLayout1.getChildCount(); j++) {
                    LinearLayout lineItem0 = (LinearLayout) linearLayout0.getChildAt(j);
                    final FrameLayout icon0 = lineItem0.findViewById(R.id.card_game_list_item_icon_container);
                    final QgTextView desc0 = lineItem0.findViewById(R.id.card_game_list_item_sub_title);
                    final QgTextView title0 = lineItem0.findViewById(R.id.card_game_list_item_title);
                    final ComponentCardLabelView labelView0 = lineItem0.findViewById(R.id.card_game_list_item_label);
                    COUIInstallLoadProgress progressView0 = lineItem0.findViewById(R.id.card_game_list_item_btn);

                    // The same preparation as the vertical branch. It runs before the empty-title
                    // check, so the item that ends the row also gets its icon and progress set.
                    if (title0.getAlpha() == 0) {
                        icon0.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(title0.getText())) {
                            if (progressView0 != null) {
                                progressView0.setVisibility(View.VISIBLE);
                                progressView0.setAlpha(1);
                            }
                        }
                    } else {
                        icon0.setVisibility(View.VISIBLE);
                        if (progressView0 != null) {
                            progressView0.setVisibility(View.INVISIBLE);
                            progressView0.setAlpha(0);
                        }
                    }

                    // the last filled item of the row ends the animation
                    if (TextUtils.isEmpty(title0.getText())) {
                        // Example: a row whose third item (j = 2) has no behind title stops there
                        // with mAnimatorIndex 1. Only j = 0 and j = 1 animate, and in the last row
                        // the settle of j = 1 ends the run.
                        mAnimatorIndex = j - 1;
                        break;
                    }

                    // The front item is read only after the behind item is known to have a title.
                    LinearLayout lineItem1 = (LinearLayout) linearLayout1.getChildAt(j);
                    final FrameLayout icon1 = lineItem1.findViewById(R.id.card_game_list_item_icon_container);
                    final QgTextView desc = lineItem1.findViewById(R.id.card_game_list_item_sub_title);
                    final QgTextView title = lineItem1.findViewById(R.id.card_game_list_item_title);
                    final ComponentCardLabelView labelView = lineItem1.findViewById(R.id.card_game_list_item_label);
                    COUIInstallLoadProgress progressView1 = lineItem1.findViewById(R.id.card_game_list_item_btn);

                    if (title.getAlpha() == 0) {
                        icon1.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(title.getText())) {
                            if (progressView1 != null) {
                                progressView1.setVisibility(View.VISIBLE);
                                progressView1.setAlpha(1);
                            }
                        }
                    } else {
                        icon1.setVisibility(View.VISIBLE);
                        if (progressView1 != null) {
                            progressView1.setVisibility(View.INVISIBLE);
                            progressView1.setAlpha(0);
                        }
                    }

                    AnimatorSet innerAnimatorSet = new AnimatorSet();
                    final AnimatorSet innerAnimatorSet1 = new AnimatorSet();

                    // the icons turn in two stages and then settle back to 0
                    final ObjectAnimator firstObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstStartRotationY0, firstMiddleRotationY0);
                    firstObjectAnimator0.setDuration(500);
                    // Delay of this item, counted across every item animated in earlier rows.
                    firstObjectAnimator0.setStartDelay(startDelay);
                    firstObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                    ObjectAnimator firstObjectAnimator = ObjectAnimator.ofFloat(icon1, "rotationY", firstStartRotationY, firstMiddleRotationY);
                    firstObjectAnimator.setDuration(500);
                    firstObjectAnimator.setStartDelay(startDelay);
                    firstObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                    ObjectAnimator secondObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstMiddleRotationY0, firstEndRotationY0);
                    secondObjectAnimator0.setDuration(500);

                    ObjectAnimator secondObjectAnimator = ObjectAnimator.ofFloat(icon1, "rotationY", firstMiddleRotationY, firstEndRotationY);
                    secondObjectAnimator.setDuration(500);

                    secondObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));
                    secondObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                    // The same chaining as the vertical branch: the front icon's first-stage end
                    // starts stage two for both icons.
                    firstObjectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            secondObjectAnimator0.start();
                            secondObjectAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    // Settle stage for horizontal items, the same 300 ms decelerating return to 0.
                    // It is started from the behind icon's second-stage end.
                    ObjectAnimator firstObjectAnimatorSlow = ObjectAnimator.ofFloat(icon0, "rotationY", firstEndRotationY0, 0);
                    firstObjectAnimatorSlow.setDuration(300);
                    ObjectAnimator objectAnimatorSlow = ObjectAnimator.ofFloat(icon1, "rotationY", firstEndRotationY, 0);
                    objectAnimatorSlow.setDuration(300);
                    firstObjectAnimatorSlow.setInterpolator(new DecelerateInterpolator());
                    objectAnimatorSlow.setInterpolator(new DecelerateInterpolator());
                    secondObjectAnimator0.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            firstObjectAnimatorSlow.start();
                            objectAnimatorSlow.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // swap the visible icon once it has turned past 100 degrees
                    if (icon1.getVisibility() == View.VISIBLE) {
                        // The same one-time swap, here between the icon containers (FrameLayout)
                        // rather than the image views.
                        firstObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                final float anim = Math.abs((Float) animation.getAnimatedValue());
                                if (Math.abs(anim) > 100 && !isChange) {
                                    isChange = true;
                                    if (icon1.getVisibility() == View.VISIBLE) {
                                        icon1.setVisibility(View.INVISIBLE);
                                        icon0.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    } else {
                        firstObjectAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float anim = Math.abs((Float) animation.getAnimatedValue());
                                if (Math.abs(anim) > 100 && !isChange) {
                                    isChange = true;
                                    if (icon0.getVisibility() == View.VISIBLE) {
                                        icon1.setVisibility(View.VISIBLE);
                                        icon0.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });
                    }

                    // The row index, the row count and the column are captured for the end check.
                    // mAnimatorIndex itself is read when the settle ends, so it holds the value
                    // left by the last row processed.
                    final int index = i;
                    final int finalLine = line;
                    final int finalJ = j;
                    firstObjectAnimatorSlow.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only the settle of the last row's last titled item ends the run.
                            // Example: with 3 rows whose last row has titles at j = 0 and 1, item
                            // (2, 1) ends it. If the last row's first item has no title,
                            // mAnimatorIndex is -1 and no settle reports the end.
                            if (index == finalLine - 1 && finalJ == mAnimatorIndex) {
                                if (callBack != null) {
                                    isAnimatorEnd = true;
                                    callBack.animatorEnd();
                                }
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    // As in the vertical branch, each titled item overwrites the shared flag from
                    // its behind title's alpha.
                    if (title0.getAlpha() == 0) {
                        isChangeContainer = true;
                        alphaFrom = 0;
                        alphaTo = 1;
                    } else if (title0.getAlpha() == 1) {
                        isChangeContainer = false;
                        alphaFrom = 1;
                        alphaTo = 0;
                    }
                    final ValueAnimator alphaAnimator0 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                    alphaAnimator0.setDuration(250);
                    alphaAnimator0.setStartDelay(startDelay);
                    // Horizontal items have a single label, so only one label view follows the
                    // fade.
                    alphaAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator value) {
                            float a = (float) value.getAnimatedValue();
                            title0.setAlpha(a);
                            desc0.setAlpha(a);
                            if (labelView0 != null) {
                                labelView0.setAlpha(a);
                            }
                        }
                    });

                    if (title.getAlpha() == 0) {
                        alphaFrom = 0;
                        alphaTo = 1;
                    } else if (title.getAlpha() == 1) {
                        alphaFrom = 1;
                        alphaTo = 0;
                    }
                    final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                    alphaAnimator.setDuration(250);
                    alphaAnimator.setStartDelay(startDelay);
                    alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator value) {
                            float a = (float) value.getAnimatedValue();
                            title.setAlpha(a);
                            desc.setAlpha(a);
                            if (labelView != null) {
                                labelView.setAlpha(a);
                            }
                        }
                    });

                    // The fading-in copy is started 100 ms late on title0's queue, on top of its
                    // start delay, as in the vertical branch.
                    if (title0.getAlpha() == 1) {
                        title0.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alphaAnimator.start();
                            }
                        }, 100);
                    }

                    if (title.getAlpha() == 1) {
                        title0.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alphaAnimator0.start();
                            }
                        }, 100);
                    }

                    if (title0.getAlpha() == 1) {
                        innerAnimatorSet.playTogether(firstObjectAnimator0, alphaAnimator0);
                    } else {
                        innerAnimatorSet.playTogether(firstObjectAnimator0);
                    }
                    animatorList.add(innerAnimatorSet);
                    if (title.getAlpha() == 1) {
                        innerAnimatorSet1.playTogether(firstObjectAnimator, alphaAnimator);
                    } else {
                        innerAnimatorSet1.playTogether(firstObjectAnimator);
                    }
                    animatorList.add(innerAnimatorSet1);

                    // Counts only the items that got this far, so items skipped after a break add
                    // no delay.
                    startDelay += 50;
                }
            }
        }

        // All per-copy sets start together, and each animator's start delay gives the 50 ms
        // stagger.
        animatorSet.playTogether(animatorList);
        animatorSet.start();

        // This listener fires when the first-stage turns and the fades in the set end, before the
        // chained second stage and settle finish.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isChangeContainer now holds what the last item's behind title decided. True
                // keeps mContentChangeContainer and removes mContentContainer from layout; false
                // does the reverse.
                if (isChangeContainer) {
                    mContentContainer.setVisibility(View.GONE);
                    mContentChangeContainer.setVisibility(View.VISIBLE);
                } else {
                    mContentContainer.setVisibility(View.VISIBLE);
                    mContentChangeContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Single-container variant: each child of mContentContainer is a FrameLayout stacking a first
     * copy and a second copy, the second told apart by the _second ids. Unlike replaceAnimator it
     * logs the call. At the end of the shared set it sets the shared flag to the opposite of its
     * value at entry and switches each child's first and second containers to match.
     */
    public void replaceAnimator2(final ViewGroup mContentContainer,
                                 int orientation, int mShowGameNum, final ReplaceAnimatorCallBack callBack) {
        Logger2.log(TAG, "replaceAnimator2");
        List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet animatorSet = new AnimatorSet();

        mContentContainer.setVisibility(View.VISIBLE);

        // Cleared here. The settle listener of the last item sets it back to true when a callback
        // was given.
        isAnimatorEnd = false;

        // Captured before the loop because the loop rewrites isChangeContainer for each item, and
        // the end listener applies this negated entry value. Example: entering with false, the run
        // ends with true and every second copy shown.
        boolean sIsChangeContainer = !isChangeContainer;
        // Index of the item whose settle ends the run. It sits in a one-element array so that
        // listeners built earlier in the loop see a later change made on break. The vertical
        // branch never changes it.
        final int[] lastIndex = {mShowGameNum - 1};
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            // names ending in 0 belong to the second (behind) item, the others to the first (front) item
            int firstStartRotationY;
            int firstMiddleRotationY;
            int firstEndRotationY;
            int firstStartRotationY0;
            int firstMiddleRotationY0;
            int firstEndRotationY0;

            // The same angle table as replaceAnimator, keyed by the flag at entry.
            if (!isChangeContainer) {
                firstStartRotationY0 = 180;
                firstMiddleRotationY0 = -20;
                firstEndRotationY0 = 5;
                firstStartRotationY = 0;
                firstMiddleRotationY = -200;
                firstEndRotationY = -175;
            } else {
                firstStartRotationY0 = 0;
                firstMiddleRotationY0 = -200;
                firstEndRotationY0 = -175;
                firstStartRotationY = 180;
                firstMiddleRotationY = -20;
                firstEndRotationY = 5;
            }

            long startDelay = 0;
            int alphaFrom = 0;
            int alphaTo = 0;
            for (int i = 0; i < mShowGameNum; i++) {
                // Each child is one stacked item, and the cast requires a FrameLayout.
                FrameLayout firstChangeContainer = (FrameLayout) mContentContainer.getChildAt(i);
                // A missing child stops the method before the shared set starts, so no item turns
                // and no end listener is attached.
                if (firstChangeContainer == null) {
                    return;
                }

                // The second copy's views. Note that the progress names are swapped compared with
                // replaceAnimator: progressView1 belongs to the second copy and progressView0 to
                // the first.
                final QgRoundedImageView icon0 = firstChangeContainer.findViewById(R.id.card_game_list_item_icon_second);
                final QgTextView desc0 = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title_second);
                final QgTextView title0 = firstChangeContainer.findViewById(R.id.card_game_list_item_title_second);
                final COUITagView labelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label_second);
                final COUITagView secondLabelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label0_second);
                COUIInstallLoadProgress progressView1 = firstChangeContainer.findViewById(R.id.card_game_list_item_progress_second);
                final RelativeLayout itemContainer0 = firstChangeContainer.findViewById(R.id.card_game_list_container_second);
                itemContainer0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                // Both copies' containers are made visible, since the end listener of the previous
                // run left one of them gone.
                itemContainer0.setVisibility(View.VISIBLE);

                final QgRoundedImageView icon = firstChangeContainer.findViewById(R.id.card_game_list_item_icon);
                final QgTextView desc = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title);
                final QgTextView title = firstChangeContainer.findViewById(R.id.card_game_list_item_title);
                final COUITagView labelView = firstChangeContainer.findViewById(R.id.card_game_list_item_label);
                final COUITagView secondLabelView = firstChangeContainer.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_progress);
                final RelativeLayout itemContainer = firstChangeContainer.findViewById(R.id.card_game_list_container_first);
                itemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                itemContainer.setVisibility(View.VISIBLE);

                // The same hidden-copy preparation as replaceAnimator: a title at alpha 0 marks
                // the copy that will fade in, and its icon starts hidden.
                if (title0.getAlpha() == 0) {
                    icon0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title0.getText())) {
                        if (progressView1 != null) {
                            progressView1.setVisibility(View.VISIBLE);
                            progressView1.setAlpha(1);
                        }
                    }
                } else {
                    icon0.setVisibility(View.VISIBLE);
                    if (progressView1 != null) {
                        progressView1.setVisibility(View.INVISIBLE);
                        progressView1.setAlpha(0);
                    }
                }
                if (title.getAlpha() == 0) {
                    icon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title.getText())) {
                        if (progressView0 != null) {
                            progressView0.setVisibility(View.VISIBLE);
                            progressView0.setAlpha(1);
                        }
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                    if (progressView0 != null) {
                        progressView0.setVisibility(View.INVISIBLE);
                        progressView0.setAlpha(0);
                    }
                }

                AnimatorSet innerAnimatorSet = new AnimatorSet();
                final AnimatorSet innerAnimatorSet1 = new AnimatorSet();

                // the icons turn in two stages and then settle back to 0
                final ObjectAnimator firstObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstStartRotationY0, firstMiddleRotationY0);
                // First-stage turn of the second copy's icon, delayed with the item so that items
                // start in sequence.
                firstObjectAnimator0.setDuration(500);
                firstObjectAnimator0.setStartDelay(startDelay);
                firstObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator firstObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstStartRotationY, firstMiddleRotationY);
                firstObjectAnimator.setDuration(500);
                firstObjectAnimator.setStartDelay(startDelay);
                firstObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator secondObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstMiddleRotationY0, firstEndRotationY0);
                secondObjectAnimator0.setDuration(500);

                ObjectAnimator secondObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstMiddleRotationY, firstEndRotationY);
                secondObjectAnimator.setDuration(500);

                secondObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));
                secondObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                // As in replaceAnimator, the first copy's first-stage end starts stage two for
                // both icons, outside the shared set.
                firstObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        secondObjectAnimator0.start();
                        secondObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                ObjectAnimator firstObjectAnimatorSlow0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstEndRotationY0, 0);
                firstObjectAnimatorSlow0.setDuration(300);
                ObjectAnimator objectAnimatorSlow = ObjectAnimator.ofFloat(icon, "rotationY", firstEndRotationY, 0);
                objectAnimatorSlow.setDuration(300);
                firstObjectAnimatorSlow0.setInterpolator(new DecelerateInterpolator());
                objectAnimatorSlow.setInterpolator(new DecelerateInterpolator());

                // The second copy's second-stage end starts both settles together.
                secondObjectAnimator0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstObjectAnimatorSlow0.start();
                        objectAnimatorSlow.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // swap the visible icon once it has turned past 100 degrees
                if (icon.getVisibility() == View.VISIBLE) {
                    // A one-shot swap tied to the icon that is visible now. It fires on the first
                    // update whose absolute angle exceeds 100.
                    firstObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.INVISIBLE);
                                    icon0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    firstObjectAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon0.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.VISIBLE);
                                    icon0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
                final int index = i;
                // Settle end of the second copy's icon. The last item records completion and calls
                // back, then both copies get press_down_selector_transparent, not the
                // press_down_selector used by replaceAnimator.
                firstObjectAnimatorSlow0.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (index == mShowGameNum - 1) {
                            if (callBack != null) {
                                isAnimatorEnd = true;
                                callBack.animatorEnd();
                            }
                        }
                        itemContainer0.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                        itemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                // A per-item write of the shared flag. The end listener overwrites it with the
                // negated entry value, so this value matters only during the run.
                if (title0.getAlpha() == 0) {
                    isChangeContainer = true;
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title0.getAlpha() == 1) {
                    isChangeContainer = false;
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                // Fade of the second copy's title, subtitle and both tag views, running in the
                // direction chosen just above.
                final ValueAnimator alphaAnimator0 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                alphaAnimator0.setDuration(250);
                alphaAnimator0.setStartDelay(startDelay);
                alphaAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title0.setAlpha(a);
                        desc0.setAlpha(a);
                        if (labelView0 != null) {
                            labelView0.setAlpha(a);
                        }

                        if (secondLabelView0 != null) {
                            secondLabelView0.setAlpha(a);
                        }
                    }
                });
                if (title.getAlpha() == 0) {
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title.getAlpha() == 1) {
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                // animator14 is this method's front-copy fade. It is put in the set or started
                // late exactly as alphaAnimator is in replaceAnimator.
                final ValueAnimator animator14 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                animator14.setDuration(250);
                animator14.setStartDelay(startDelay);
                animator14.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title.setAlpha(a);
                        desc.setAlpha(a);
                        if (labelView != null) {
                            labelView.setAlpha(a);
                        }
                        if (secondLabelView != null) {
                            secondLabelView.setAlpha(a);
                        }

                    }
                });

                // The fading-in copy is posted 100 ms late on title0's queue, then also waits its
                // start delay.
                if (title0.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animator14.start();
                        }
                    }, 100);
                }

                if (title.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator0.start();
                        }
                    }, 100);
                }

                // Only an opaque copy fades inside the set, so the set ends with the 500 ms turns.
                if (title0.getAlpha() == 1) {
                    innerAnimatorSet.playTogether(firstObjectAnimator0, alphaAnimator0);
                } else {
                    innerAnimatorSet.playTogether(firstObjectAnimator0);
                }
                animatorList.add(innerAnimatorSet);
                if (title.getAlpha() == 1) {
                    innerAnimatorSet1.playTogether(firstObjectAnimator, animator14);
                } else {
                    innerAnimatorSet1.playTogether(firstObjectAnimator);
                }
                animatorList.add(innerAnimatorSet1);

                startDelay += 50;
            }
        }
        // 横版动画
        else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            int line = mShowGameNum % 4 == 0 ? mShowGameNum / 4 : mShowGameNum / 4;
            int firstStartRotationY;
            int firstMiddleRotationY;
            int firstEndRotationY;
            int firstStartRotationY0;
            int firstMiddleRotationY0;
            int firstEndRotationY0;
            if (!isChangeContainer) {
                firstStartRotationY0 = 180;
                firstMiddleRotationY0 = -20;
                firstEndRotationY0 = 5;
                firstStartRotationY = 0;
                firstMiddleRotationY = -200;
                firstEndRotationY = -175;
            } else {
                firstStartRotationY0 = 0;
                firstMiddleRotationY0 = -200;
                firstEndRotationY0 = -175;
                firstStartRotationY = 180;
                firstMiddleRotationY = -20;
                firstEndRotationY = 5;
            }

            int alphaFrom = 0;
            int alphaTo = 0;
            long startDelay = 0;
            // Horizontal items are direct children here, one per game up to mShowGameNum, with no
            // row nesting.
            for (int i = 0; i < mShowGameNum; i++) {
                final FrameLayout firstChangeContainer = (FrameLayout) mContentContainer.getChildAt(i);
                if (firstChangeContainer == null) {
                    return;
                }

                final QgRoundedImageView icon0 = firstChangeContainer.findViewById(R.id.card_game_list_item_icon_second);
                final QgTextView desc0 = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title_second);
                final QgTextView title0 = firstChangeContainer.findViewById(R.id.card_game_list_item_title_second);
                final ComponentCardLabelView labelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label_second);
                COUIInstallLoadProgress progressView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_progress_second);

                // Horizontal copies use LinearLayout containers. This branch clears their
                // backgrounds and makes them visible but sets no pressable background afterwards.
                LinearLayout itemContainer0 = firstChangeContainer.findViewById(R.id.card_game_list_container_second);
                itemContainer0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                itemContainer0.setVisibility(View.VISIBLE);

                final QgRoundedImageView icon = firstChangeContainer.findViewById(R.id.card_game_list_item_icon);
                final QgTextView desc = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title);
                final QgTextView title = firstChangeContainer.findViewById(R.id.card_game_list_item_title);
                final ComponentCardLabelView labelView = firstChangeContainer.findViewById(R.id.card_game_list_item_label);
                COUIInstallLoadProgress progressView1 = firstChangeContainer.findViewById(R.id.card_game_list_item_progress);

                LinearLayout itemContainer = firstChangeContainer.findViewById(R.id.card_game_list_container_first);
                itemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                itemContainer.setVisibility(View.VISIBLE);

                if (title0.getAlpha() == 0) {
                    icon0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title0.getText())) {
                        if (progressView0 != null) {
                            progressView0.setVisibility(View.VISIBLE);
                            progressView0.setAlpha(1);
                        }
                    }
                } else {
                    icon0.setVisibility(View.VISIBLE);
                    if (progressView0 != null) {
                        progressView0.setVisibility(View.INVISIBLE);
                        progressView0.setAlpha(0);
                    }
                }

                // The first item without a second-copy title ends the walk, and lastIndex moves to
                // the previous item so that its settle reports the end. Example: titles at items 0
                // to 5 and none at 6 give lastIndex 5. With no title at item 0 it becomes -1 and
                // no settle matches.
                if (TextUtils.isEmpty(title0.getText())) {
                    // The shared mAnimatorIndex gets the same value, but the end check of this
                    // method reads lastIndex.
                    mAnimatorIndex = i - 1;
                    lastIndex[0] = i - 1;
                    break;
                }

                // The first copy is prepared only for items that will animate, after the
                // empty-title check.
                if (title.getAlpha() == 0) {
                    icon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title.getText())) {
                        if (progressView1 != null) {
                            progressView1.setVisibility(View.VISIBLE);
                            progressView1.setAlpha(1);
                        }
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                    if (progressView1 != null) {
                        progressView1.setVisibility(View.INVISIBLE);
                        progressView1.setAlpha(0);
                    }
                }

                final AnimatorSet innerAnimatorSet = new AnimatorSet();
                final AnimatorSet innerAnimatorSet1 = new AnimatorSet();

                // the icons turn in two stages and then settle back to 0
                final ObjectAnimator firstObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstStartRotationY0, firstMiddleRotationY0);
                firstObjectAnimator0.setDuration(500);
                firstObjectAnimator0.setStartDelay(startDelay);
                firstObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator firstObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstStartRotationY, firstMiddleRotationY);
                firstObjectAnimator.setDuration(500);
                firstObjectAnimator.setStartDelay(startDelay);
                firstObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator secondObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstMiddleRotationY0, firstEndRotationY0);
                secondObjectAnimator0.setDuration(500);

                ObjectAnimator secondObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstMiddleRotationY, firstEndRotationY);
                secondObjectAnimator.setDuration(500);

                secondObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));
                secondObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                firstObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        secondObjectAnimator0.start();
                        secondObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Settle stage, 300 ms back to 0, started from the second copy's second-stage end.
                ObjectAnimator firstObjectAnimatorSlow = ObjectAnimator.ofFloat(icon0, "rotationY", firstEndRotationY0, 0);
                firstObjectAnimatorSlow.setDuration(300);
                ObjectAnimator objectAnimatorSlow = ObjectAnimator.ofFloat(icon, "rotationY", firstEndRotationY, 0);
                objectAnimatorSlow.setDuration(300);
                firstObjectAnimatorSlow.setInterpolator(new DecelerateInterpolator());
                objectAnimatorSlow.setInterpolator(new DecelerateInterpolator());
                secondObjectAnimator0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstObjectAnimatorSlow.start();
                        objectAnimatorSlow.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // swap the visible icon once it has turned past 100 degrees
                if (icon.getVisibility() == View.VISIBLE) {
                    // The same one-shot swap as the vertical branch, with the isChange field
                    // preventing a second swap.
                    firstObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            final float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.INVISIBLE);
                                    icon0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    firstObjectAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon0.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.VISIBLE);
                                    icon0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                // index is compared with lastIndex[0] when the settle ends. By then the loop has
                // finished and any break has set the final value.
                final int index = i;
                firstObjectAnimatorSlow.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The end is reported only when the last animated item settles.
                        if (index == lastIndex[0]) {
                            if (callBack != null) {
                                isAnimatorEnd = true;
                                callBack.animatorEnd();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Writes the shared flag from the second copy's title alpha, as in the vertical
                // branch.
                if (title0.getAlpha() == 0) {
                    isChangeContainer = true;
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title0.getAlpha() == 1) {
                    isChangeContainer = false;
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                final ValueAnimator alphaAnimator0 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                alphaAnimator0.setDuration(250);
                alphaAnimator0.setStartDelay(startDelay);
                alphaAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title0.setAlpha(a);
                        desc0.setAlpha(a);
                        if (labelView0 != null) {
                            labelView0.setAlpha(a);
                        }
                    }
                });

                if (title.getAlpha() == 0) {
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title.getAlpha() == 1) {
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                alphaAnimator.setDuration(250);
                alphaAnimator.setStartDelay(startDelay);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title.setAlpha(a);
                        desc.setAlpha(a);
                        if (labelView != null) {
                            labelView.setAlpha(a);
                        }

                    }
                });

                // The fade of whichever copy is transparent now is posted 100 ms late, so the two
                // fades overlap only partly.
                if (title0.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator.start();
                        }
                    }, 100);
                }

                if (title.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator0.start();
                        }
                    }, 100);
                }

                if (title0.getAlpha() == 1) {
                    innerAnimatorSet.playTogether(firstObjectAnimator0, alphaAnimator0);
                } else {
                    innerAnimatorSet.playTogether(firstObjectAnimator0);
                }
                animatorList.add(innerAnimatorSet);
                if (title.getAlpha() == 1) {
                    innerAnimatorSet1.playTogether(firstObjectAnimator, alphaAnimator);
                } else {
                    innerAnimatorSet1.playTogether(firstObjectAnimator);
                }
                animatorList.add(innerAnimatorSet1);

                startDelay += 50;
            }
        }

        // The set holds only the first-stage turns and the fades of opaque copies.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        // Effectively final copy of the entry value for the listener below.
        boolean finalIsChangeContainer = sIsChangeContainer;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Logs the flag left by the loop next to the value about to be applied.
                Logger2.log(TAG, " replaceAnimator2 isChangeContainer = " + isChangeContainer + " sIsChangeContainer = " + finalIsChangeContainer);
                // Applies the negated entry value, replacing whatever the loop wrote, so
                // consecutive runs alternate between the two copies.
                setChangeContainer(finalIsChangeContainer);
                FrameLayout lineItem1;
                // True hides every first copy and shows every second one. The walk stops at the
                // first missing child and leaves later items unchanged.
                if (finalIsChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        lineItem1 = (FrameLayout) mContentContainer.getChildAt(i);
                        if (lineItem1 == null) {
                            return;
                        }
                        lineItem1.findViewById(R.id.card_game_list_container_first).setVisibility(View.GONE);
                        lineItem1.findViewById(R.id.card_game_list_container_second).setVisibility(View.VISIBLE);
                    }
                } else {
                    // False shows every first copy and removes every second one from layout.
                    for (int i = 0; i < mShowGameNum; i++) {
                        lineItem1 = (FrameLayout) mContentContainer.getChildAt(i);
                        if (lineItem1 == null) {
                            return;
                        }

                        lineItem1.findViewById(R.id.card_game_list_container_first).setVisibility(View.VISIBLE);
                        lineItem1.findViewById(R.id.card_game_list_container_second).setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Keyed variant of replaceAnimator2: the front/behind state and the finished state live in
     * isChangeContainerList and isAnimatorEndList under key, so lists sharing the single instance
     * do not disturb each other. It looks up progress views by the _btn ids. In the horizontal
     * branch it also fades the tag row, and isShowProgress decides whether progress views and
     * shown-copy icons are touched.
     */
    public void replaceAnimator3(final ViewGroup mContentContainer,
                                 int orientation, int mShowGameNum, final String key, final ReplaceAnimatorCallBack callBack, boolean isShowProgress) {
        Logger2.log(TAG, "replaceAnimator3");
        List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet animatorSet = new AnimatorSet();

        mContentContainer.setVisibility(View.VISIBLE);

        // Marks this key unfinished. isAnimatorEnd(key) reports false until the last item settles
        // with a callback present.
        isAnimatorEndList.put(key, false);

        // Requires an entry for key, for example from setChangeContainer(key, value), because the
        // Boolean returned by get is unboxed here. The negated value is what the end listener
        // stores.
        boolean sIsChangeContainer = !isChangeContainerList.get(key);
        // The same end-index holder as replaceAnimator2, so a break can move the end to an earlier
        // item.
        final int[] lastIndex = {mShowGameNum - 1};
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            // names ending in 0 belong to the second (behind) item, the others to the first (front) item
            int firstStartRotationY;
            int firstMiddleRotationY;
            int firstEndRotationY;
            int firstStartRotationY0;
            int firstMiddleRotationY0;
            int firstEndRotationY0;

            // Angles are chosen from the key's flag at entry, read before any item changes it.
            if (!isChangeContainerList.get(key)) {
                firstStartRotationY0 = 180;
                firstMiddleRotationY0 = -20;
                firstEndRotationY0 = 5;
                firstStartRotationY = 0;
                firstMiddleRotationY = -200;
                firstEndRotationY = -175;
            } else {
                firstStartRotationY0 = 0;
                firstMiddleRotationY0 = -200;
                firstEndRotationY0 = -175;
                firstStartRotationY = 180;
                firstMiddleRotationY = -20;
                firstEndRotationY = 5;
            }

            long startDelay = 0;
            int alphaFrom = 0;
            int alphaTo = 0;
            for (int i = 0; i < mShowGameNum; i++) {
                // Each child is a FrameLayout stacking both copies of one item.
                FrameLayout firstChangeContainer = (FrameLayout) mContentContainer.getChildAt(i);
                if (firstChangeContainer == null) {
                    return;
                }

                final QgRoundedImageView icon0 = firstChangeContainer.findViewById(R.id.card_game_list_item_icon_second);
                final QgTextView desc0 = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title_second);
                final QgTextView title0 = firstChangeContainer.findViewById(R.id.card_game_list_item_title_second);
                final COUITagView labelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label_second);
                final COUITagView secondLabelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label0_second);
                // Progress views here use the _btn ids rather than the _progress ids of
                // replaceAnimator2.
                COUIInstallLoadProgress progressView1 = firstChangeContainer.findViewById(R.id.card_game_list_item_btn_second);
                final RelativeLayout itemContainer0 = firstChangeContainer.findViewById(R.id.card_game_list_container_second);
                itemContainer0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                itemContainer0.setVisibility(View.VISIBLE);

                final QgRoundedImageView icon = firstChangeContainer.findViewById(R.id.card_game_list_item_icon);
                final QgTextView desc = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title);
                final QgTextView title = firstChangeContainer.findViewById(R.id.card_game_list_item_title);
                final COUITagView labelView = firstChangeContainer.findViewById(R.id.card_game_list_item_label);
                final COUITagView secondLabelView = firstChangeContainer.findViewById(R.id.card_game_list_item_label0);
                COUIInstallLoadProgress progressView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_btn);
                final RelativeLayout itemContainer = firstChangeContainer.findViewById(R.id.card_game_list_container_first);
                itemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                itemContainer.setVisibility(View.VISIBLE);

                // A transparent title marks the copy that will fade in: its icon starts hidden and
                // its progress view is shown if it has a title.
                if (title0.getAlpha() == 0) {
                    icon0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title0.getText())) {
                        if (progressView1 != null) {
                            progressView1.setVisibility(View.VISIBLE);
                            progressView1.setAlpha(1);
                        }
                    }
                } else {
                    icon0.setVisibility(View.VISIBLE);
                    if (progressView1 != null) {
                        progressView1.setVisibility(View.INVISIBLE);
                        progressView1.setAlpha(0);
                    }
                }
                if (title.getAlpha() == 0) {
                    icon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title.getText())) {
                        if (progressView0 != null) {
                            progressView0.setVisibility(View.VISIBLE);
                            progressView0.setAlpha(1);
                        }
                    }
                } else {
                    icon.setVisibility(View.VISIBLE);
                    if (progressView0 != null) {
                        progressView0.setVisibility(View.INVISIBLE);
                        progressView0.setAlpha(0);
                    }
                }

                AnimatorSet innerAnimatorSet = new AnimatorSet();
                final AnimatorSet innerAnimatorSet1 = new AnimatorSet();

                // the icons turn in two stages and then settle back to 0
                final ObjectAnimator firstObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstStartRotationY0, firstMiddleRotationY0);
                firstObjectAnimator0.setDuration(500);
                firstObjectAnimator0.setStartDelay(startDelay);
                firstObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator firstObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstStartRotationY, firstMiddleRotationY);
                firstObjectAnimator.setDuration(500);
                firstObjectAnimator.setStartDelay(startDelay);
                firstObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator secondObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstMiddleRotationY0, firstEndRotationY0);
                secondObjectAnimator0.setDuration(500);

                ObjectAnimator secondObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstMiddleRotationY, firstEndRotationY);
                secondObjectAnimator.setDuration(500);

                secondObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));
                secondObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                // The first copy's first-stage end starts stage two for both icons.
                firstObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        secondObjectAnimator0.start();
                        secondObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                ObjectAnimator firstObjectAnimatorSlow0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstEndRotationY0, 0);
                firstObjectAnimatorSlow0.setDuration(300);
                ObjectAnimator objectAnimatorSlow = ObjectAnimator.ofFloat(icon, "rotationY", firstEndRotationY, 0);
                objectAnimatorSlow.setDuration(300);
                firstObjectAnimatorSlow0.setInterpolator(new DecelerateInterpolator());
                objectAnimatorSlow.setInterpolator(new DecelerateInterpolator());

                secondObjectAnimator0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstObjectAnimatorSlow0.start();
                        objectAnimatorSlow.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // swap the visible icon once it has turned past 100 degrees
                if (icon.getVisibility() == View.VISIBLE) {
                    // A one-shot icon swap past 100 degrees, attached to the icon visible now.
                    firstObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.INVISIBLE);
                                    icon0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    firstObjectAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon0.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.VISIBLE);
                                    icon0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }
                final int index = i;
                // Settle end of the second copy's icon. The last item records completion under key
                // and calls back, then both copies get press_down_selector_transparent.
                firstObjectAnimatorSlow0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @SuppressLint("UseCompatLoadingForDrawables")
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (index == mShowGameNum - 1) {
                            if (callBack != null) {
                                isAnimatorEndList.put(key, true);
                                callBack.animatorEnd();
                            }
                        }
                        itemContainer0.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                        itemContainer.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

                // A per-item write to the key's flag, which the end listener replaces with the
                // negated entry value.
                if (title0.getAlpha() == 0) {
                    isChangeContainerList.put(key, true);
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title0.getAlpha() == 1) {
                    isChangeContainerList.put(key, false);
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                final ValueAnimator alphaAnimator0 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                alphaAnimator0.setDuration(250);
                alphaAnimator0.setStartDelay(startDelay);
                alphaAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title0.setAlpha(a);
                        desc0.setAlpha(a);
                        if (labelView0 != null) {
                            labelView0.setAlpha(a);
                        }

                        if (secondLabelView0 != null) {
                            secondLabelView0.setAlpha(a);
                        }
                    }
                });
                if (title.getAlpha() == 0) {
                    alphaFrom = 0;
                    alphaTo = 1;
                } else if (title.getAlpha() == 1) {
                    alphaFrom = 1;
                    alphaTo = 0;
                }
                // The first copy's fade, used in the set when that copy is opaque, or posted late
                // when it is the one fading in.
                final ValueAnimator animator14 = ValueAnimator.ofFloat(alphaFrom, alphaTo);
                animator14.setDuration(250);
                animator14.setStartDelay(startDelay);
                animator14.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title.setAlpha(a);
                        desc.setAlpha(a);
                        if (labelView != null) {
                            labelView.setAlpha(a);
                        }
                        if (secondLabelView != null) {
                            secondLabelView.setAlpha(a);
                        }

                    }
                });

                // The fading-in copy starts 100 ms late via title0's queue.
                if (title0.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animator14.start();
                        }
                    }, 100);
                }

                if (title.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator0.start();
                        }
                    }, 100);
                }

                if (title0.getAlpha() == 1) {
                    innerAnimatorSet.playTogether(firstObjectAnimator0, alphaAnimator0);
                } else {
                    innerAnimatorSet.playTogether(firstObjectAnimator0);
                }
                animatorList.add(innerAnimatorSet);
                if (title.getAlpha() == 1) {
                    innerAnimatorSet1.playTogether(firstObjectAnimator, animator14);
                } else {
                    innerAnimatorSet1.playTogether(firstObjectAnimator);
                }
                animatorList.add(innerAnimatorSet1);

                startDelay += 50;
            }
        }
        // 横版动画
        else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            int firstStartRotationY;
            int firstMiddleRotationY;
            int firstEndRotationY;
            int firstStartRotationY0;
            int firstMiddleRotationY0;
            int firstEndRotationY0;
            // The same angle table, keyed by the key's flag at entry.
            if (!isChangeContainerList.get(key)) {
                firstStartRotationY0 = 180;
                firstMiddleRotationY0 = -20;
                firstEndRotationY0 = 5;
                firstStartRotationY = 0;
                firstMiddleRotationY = -200;
                firstEndRotationY = -175;
            } else {
                firstStartRotationY0 = 0;
                firstMiddleRotationY0 = -200;
                firstEndRotationY0 = -175;
                firstStartRotationY = 180;
                firstMiddleRotationY = -20;
                firstEndRotationY = 5;
            }

            int alphaFrom = 0;
            int alphaTo = 0;
            long startDelay = 0;
            // As in replaceAnimator2, horizontal items are direct children, up to mShowGameNum.
            for (int i = 0; i < mShowGameNum; i++) {
                final FrameLayout firstChangeContainer = (FrameLayout) mContentContainer.getChildAt(i);
                if (firstChangeContainer == null) {
                    return;
                }

                final QgRoundedImageView icon0 = firstChangeContainer.findViewById(R.id.card_game_list_item_icon_second);
                final QgTextView desc0 = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title_second);
                // Each copy's tag row fades together with its title and subtitle in this branch.
                final LinearLayout tagLayout0 = firstChangeContainer.findViewById(R.id.tag_icon_parent_second_id);
                final QgTextView title0 = firstChangeContainer.findViewById(R.id.card_game_list_item_title_second);
                final COUITagView labelView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_label_second);
                COUIInstallLoadProgress progressView0 = firstChangeContainer.findViewById(R.id.card_game_list_item_btn_second);

                LinearLayout itemContainer0 = firstChangeContainer.findViewById(R.id.card_game_list_container_second);
                itemContainer0.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                itemContainer0.setVisibility(View.VISIBLE);

                final QgRoundedImageView icon = firstChangeContainer.findViewById(R.id.card_game_list_item_icon);
                final QgTextView desc = firstChangeContainer.findViewById(R.id.card_game_list_item_sub_title);
                final LinearLayout tagLayout = firstChangeContainer.findViewById(R.id.tag_icon_parent_id);
                final QgTextView title = firstChangeContainer.findViewById(R.id.card_game_list_item_title);
                final COUITagView labelView = firstChangeContainer.findViewById(R.id.card_game_list_item_label);
                COUIInstallLoadProgress progressView1 = firstChangeContainer.findViewById(R.id.card_game_list_item_btn);

                LinearLayout itemContainer = firstChangeContainer.findViewById(R.id.card_game_list_container_first);
                itemContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                itemContainer.setVisibility(View.VISIBLE);

                // Progress views on the hidden copy are shown only when isShowProgress is true.
                // For the shown copy, isShowProgress false leaves the icon and progress views as
                // they are, so the icon visibility from earlier layout decides which icon the swap
                // listener follows.
                if (title0.getAlpha() == 0) {
                    icon0.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title0.getText()) && isShowProgress) {
                        if (progressView0 != null) {
                            progressView0.setVisibility(View.VISIBLE);
                            progressView0.setAlpha(1);
                        }
                    }
                } else {
                    if (isShowProgress) {
                        icon0.setVisibility(View.VISIBLE);
                        if (progressView0 != null) {
                            progressView0.setVisibility(View.INVISIBLE);
                            progressView0.setAlpha(0);
                        }
                    }
                }

                // The same empty-title stop as replaceAnimator2, checked after the second copy's
                // preparation. The shared mAnimatorIndex gets the value as well.
                if (TextUtils.isEmpty(title0.getText())) {
                    mAnimatorIndex = i - 1;
                    lastIndex[0] = i - 1;
                    break;
                }

                // The first copy's preparation, again conditioned on isShowProgress.
                if (title.getAlpha() == 0) {
                    icon.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(title.getText()) && isShowProgress) {
                        if (progressView1 != null) {
                            progressView1.setVisibility(View.VISIBLE);
                            progressView1.setAlpha(1);
                        }
                    }
                } else {
                    if (isShowProgress) {
                        icon.setVisibility(View.VISIBLE);
                        if (progressView1 != null) {
                            progressView1.setVisibility(View.INVISIBLE);
                            progressView1.setAlpha(0);
                        }
                    }
                }

                final AnimatorSet innerAnimatorSet = new AnimatorSet();
                final AnimatorSet innerAnimatorSet1 = new AnimatorSet();

                // the icons turn in two stages and then settle back to 0
                final ObjectAnimator firstObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstStartRotationY0, firstMiddleRotationY0);
                firstObjectAnimator0.setDuration(500);
                firstObjectAnimator0.setStartDelay(startDelay);
                firstObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator firstObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstStartRotationY, firstMiddleRotationY);
                firstObjectAnimator.setDuration(500);
                firstObjectAnimator.setStartDelay(startDelay);
                firstObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                ObjectAnimator secondObjectAnimator0 = ObjectAnimator.ofFloat(icon0, "rotationY", firstMiddleRotationY0, firstEndRotationY0);
                secondObjectAnimator0.setDuration(500);

                ObjectAnimator secondObjectAnimator = ObjectAnimator.ofFloat(icon, "rotationY", firstMiddleRotationY, firstEndRotationY);
                secondObjectAnimator.setDuration(500);

                secondObjectAnimator0.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));
                secondObjectAnimator.setInterpolator(new PathInterpolator(0.3f, 0.000f, 0.10f, 1.0f));

                firstObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        secondObjectAnimator0.start();
                        secondObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                // Settle stage for this item, 300 ms back to 0, started from the second copy's
                // second-stage end.
                ObjectAnimator firstObjectAnimatorSlow = ObjectAnimator.ofFloat(icon0, "rotationY", firstEndRotationY0, 0);
                firstObjectAnimatorSlow.setDuration(300);
                ObjectAnimator objectAnimatorSlow = ObjectAnimator.ofFloat(icon, "rotationY", firstEndRotationY, 0);
                objectAnimatorSlow.setDuration(300);
                firstObjectAnimatorSlow.setInterpolator(new DecelerateInterpolator());
                objectAnimatorSlow.setInterpolator(new DecelerateInterpolator());
                secondObjectAnimator0.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        firstObjectAnimatorSlow.start();
                        objectAnimatorSlow.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // swap the visible icon once it has turned past 100 degrees
                if (icon.getVisibility() == View.VISIBLE) {
                    firstObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            final float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.INVISIBLE);
                                    icon0.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    firstObjectAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float anim = Math.abs((Float) animation.getAnimatedValue());
                            if (Math.abs(anim) > 100 && !isChange) {
                                isChange = true;
                                if (icon0.getVisibility() == View.VISIBLE) {
                                    icon.setVisibility(View.VISIBLE);
                                    icon0.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
                }

                final int index = i;
                // Completion check against lastIndex[0], read after the loop has set its final
                // value.
                firstObjectAnimatorSlow.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (index == lastIndex[0]) {
                            if (callBack != null) {
                                isAnimatorEndList.put(key, true);
                                callBack.animatorEnd();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Here the branches assign the reverse pair and the animator below takes them in
                // reverse order, which gives the same direction as elsewhere. A second-copy title
                // at alpha 0 sets from 1 and to 0, and ofFloat(alphaTo, alphaFrom) then runs 0 to
                // 1, a fade in.
                if (title0.getAlpha() == 0) {
                    isChangeContainerList.put(key, true);
                    alphaFrom = 1;
                    alphaTo = 0;
                } else if (title0.getAlpha() == 1) {
                    isChangeContainerList.put(key, false);
                    alphaFrom = 0;
                    alphaTo = 1;
                }
                final ValueAnimator alphaAnimator0 = ValueAnimator.ofFloat(alphaTo, alphaFrom);
                alphaAnimator0.setDuration(250);
                alphaAnimator0.setStartDelay(startDelay);
                alphaAnimator0.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title0.setAlpha(a);
                        desc0.setAlpha(a);
                        tagLayout0.setAlpha(a);

                        if (labelView0 != null) {
                            labelView0.setAlpha(a);
                        }
                    }
                });

                // The same reversed pairing for the first copy: a title at alpha 1 yields from 0
                // and to 1, so ofFloat(1, 0) fades it out.
                if (title.getAlpha() == 0) {
                    alphaFrom = 1;
                    alphaTo = 0;
                } else if (title.getAlpha() == 1) {
                    alphaFrom = 0;
                    alphaTo = 1;
                }
                final ValueAnimator alphaAnimator = ValueAnimator.ofFloat(alphaTo, alphaFrom);
                alphaAnimator.setDuration(250);
                alphaAnimator.setStartDelay(startDelay);
                alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator value) {
                        float a = (float) value.getAnimatedValue();
                        title.setAlpha(a);
                        desc.setAlpha(a);
                        tagLayout.setAlpha(a);

                        if (labelView != null) {
                            labelView.setAlpha(a);
                        }

                    }
                });

                if (title0.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator.start();
                        }
                    }, 100);
                }

                if (title.getAlpha() == 1) {
                    title0.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alphaAnimator0.start();
                        }
                    }, 100);
                }

                if (title0.getAlpha() == 1) {
                    innerAnimatorSet.playTogether(firstObjectAnimator0, alphaAnimator0);
                } else {
                    innerAnimatorSet.playTogether(firstObjectAnimator0);
                }
                animatorList.add(innerAnimatorSet);
                if (title.getAlpha() == 1) {
                    innerAnimatorSet1.playTogether(firstObjectAnimator, alphaAnimator);
                } else {
                    innerAnimatorSet1.playTogether(firstObjectAnimator);
                }
                animatorList.add(innerAnimatorSet1);

                startDelay += 50;
            }
        }

        // The set holds the first-stage turns and the fades of opaque copies. Second stages and
        // settles run outside it.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        boolean finalIsChangeContainer = sIsChangeContainer;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Logs the key's flag left by the loop next to the value about to be applied.
                Logger2.log(TAG, " replaceAnimator3 isChangeContainer = " + isChangeContainerList.get(key) + " sIsChangeContainer = " + finalIsChangeContainer);
                // Stores the negated entry value for this key only, so the next call on the same
                // key starts from the other copy.
                isChangeContainerList.put(key, finalIsChangeContainer);
                FrameLayout lineItem1;
                // True hides every first copy and shows every second one, stopping at the first
                // missing child.
                if (finalIsChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        lineItem1 = (FrameLayout) mContentContainer.getChildAt(i);
                        if (lineItem1 == null) {
                            return;
                        }
                        lineItem1.findViewById(R.id.card_game_list_container_first).setVisibility(View.GONE);
                        lineItem1.findViewById(R.id.card_game_list_container_second).setVisibility(View.VISIBLE);
                    }
                } else {
                    for (int i = 0; i < mShowGameNum; i++) {
                        lineItem1 = (FrameLayout) mContentContainer.getChildAt(i);
                        if (lineItem1 == null) {
                            return;
                        }

                        lineItem1.findViewById(R.id.card_game_list_container_first).setVisibility(View.VISIBLE);
                        lineItem1.findViewById(R.id.card_game_list_container_second).setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Overrides the shared finished flag read by isAnimatorEnd(). Running animators are not
     * affected, and the last settle listener may set it again later.
     */
    public void setAnimatorEnd(boolean animatorEnd) {
        isAnimatorEnd = animatorEnd;
    }

    /**
     * Sets the shared flag that picks start angles in replaceAnimator and replaceAnimator2.
     * replaceAnimator2's end listener calls this as well.
     */
    public void setChangeContainer(Boolean changeContainer) {
        isChangeContainer = changeContainer;
    }

    /**
     * An unknown key counts as the first copy shown (false).
     */
    public boolean getIsChangeContainer(String key) {
        if (isChangeContainerList.containsKey(key)) {
            return isChangeContainerList.get(key);
        }
        return false;
    }

    /**
     * An unknown key counts as finished, matching the initial true of the shared flag.
     */
    public boolean isAnimatorEnd(String key) {
        if (isAnimatorEndList.containsKey(key)) {
            return isAnimatorEndList.get(key);
        }
        return true;
    }

    /**
     * Seeds or overrides a key's flag, which replaceAnimator3 needs before its first run on that
     * key. ConcurrentHashMap rejects a null key or value with NullPointerException.
     */
    public void setChangeContainer(String key, Boolean changeContainer) {
        isChangeContainerList.put(key, changeContainer);
    }
}
