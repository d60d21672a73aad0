/*
 * Runs a staggered card-flip that swaps two layers of game-list items: the layer showing before
 * the call and the layer showing after it. Each replace method walks the item views and sets icon
 * and button visibility from each title's current alpha. For every item it then builds a rotationY
 * flip in three chained phases, adds title fades, and starts each item 50 ms after the one before.
 * The shared field isChangeContainer records which layer is showing. It picks the flip angles when
 * a run starts and is rewritten during and after the run, so runs on one instance must alternate
 * to keep layers and angles in step. isAnimatorEnd is cleared when a run starts and set again when
 * the last animated item settles with a non-null callback.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

/**
 * Holds the state shared by one run at a time: the Context used for colours and drawables, the
 * layer flag, the end flag and the index of the last animated item. Instances come from
 * getInstance or from the public constructor, and only getInstance hands out one shared instance.
 */
public class BaseReplaceAnimator {

    /**
     * Log tag for the Logger2 calls in replaceAnimator2.
     */
    public static final String TAG = "BaseReplaceAnimator";

    /**
     * True when the behind layer is the one showing; that layer is the change container in
     * replaceAnimator and the _second views in the other methods. It is read at the start of a run
     * to pick the flip angles. It is then rewritten for each item from the behind title's alpha.
     * It is a boxed Boolean and every check unboxes it, so it must never hold null.
     */
    private Boolean isChangeContainer = false;
    /**
     * 列表方向：水平滚动
     */
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    /**
     * 列表方向：垂直滚动
     */
    protected static final int LIST_ORIENTATION_VERTICAL = 2;

    /**
     * Used only for resources: the transparent colour put on item containers during a flip, and
     * the selector drawables put back after it. With getInstance this is the Context of the first
     * call, kept for the life of the instance.
     */
    private Context mContext;

    /**
     * Index of the last item that gets animators in the current run: a slot in a row, or a frame.
     * The end listeners read it when they fire, which is after the build loop has finished, so
     * they see its final value. The horizontal branches and replaceThreeGamesAnimator set it. The
     * vertical branches compare against mShowGameNum - 1 instead.
     */
    private int mAnimatorIndex;
    /**
     * Starts true. Each replace method sets it false before building animators, and it goes back
     * to true only inside the null check on the callback. A run given a null callback, or one that
     * returns early on a missing child view, therefore leaves it false.
     */
    private boolean isAnimatorEnd = true;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static BaseReplaceAnimator sInstance;

    /**
     * Only stores the context. isChangeContainer starts false, so the first run treats the front
     * layer as the one showing.
     */
    public BaseReplaceAnimator(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Creates the shared instance lazily; synchronized so two threads cannot each create one. The
     * context passed on later calls is ignored. All callers of this method share
     * isChangeContainer, mAnimatorIndex and isAnimatorEnd.
     */
    public synchronized static BaseReplaceAnimator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BaseReplaceAnimator(context);
        }
        return sInstance;
    }

    /**
     * Lets a caller state which layer is showing; the end listener in replaceAnimator2 also calls
     * it. A null value here makes the next run throw when the flag is unboxed.
     */
    public void setChangeContainer(Boolean changeContainer) {
        isChangeContainer = changeContainer;
    }

    /**
     * Unboxes the flag. During replaceAnimator and replaceThreeGamesAnimator the item loop writes
     * it while the animators are being built, so it may change before anything has played.
     */
    public boolean getIsChangeContainer() {
        return isChangeContainer;
    }

    /**
     * The only way besides the replace methods to set the flag. A run that never reaches
     * animatorEnd leaves it false until this is called.
     */
    public void setAnimatorEnd(boolean animatorEnd) {
        isAnimatorEnd = animatorEnd;
    }

    /**
     * False from the start of a run until the last animated item's settle phase ends and a
     * non-null callback is called.
     */
    public boolean isAnimatorEnd() {
        return isAnimatorEnd;
    }

    /**
     * Flips items between two sibling containers. mContentChangeContainer holds the behind layer
     * and mContentContainer the front layer, in the same child order, so item i of one pairs with
     * item i of the other. A missing child or row on either side ends the method at once: nothing
     * is started and isAnimatorEnd stays false. An orientation that matches neither constant
     * builds no item animators.
     */
    public void replaceAnimator(ViewGroup mContentChangeContainer, ViewGroup mContentContainer, int orientation, int mShowGameNum, ReplaceAnimatorCallBack replaceAnimatorCallBack) {
        // Collects two AnimatorSets per item, one for behind and one for front. They are merged
        // into animatorSet and started together at the end; the stagger comes only from each
        // animator's own start delay.
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();


        // Both containers are shown so the behind and front icons can trade places mid-flip. The
        // end listener hides one of them again with GONE.
        mContentChangeContainer.setVisibility(View.VISIBLE);
        mContentContainer.setVisibility(View.VISIBLE);

        // Cleared before any early return below, so a missing child leaves the flag false.
        isAnimatorEnd = false;

        // Start delay of the current item, growing by 50 ms per item: items 0, 1, 2 and 3 start at
        // 0, 50, 100 and 150 ms. In the horizontal branch it keeps growing across rows instead of
        // restarting for each row.
        long delay = 0;
        AnimatorSet set1;
        AnimatorSet set2;

        // 图标翻转：起始角 -> 中间角 -> 结束角 -> 0
        int behindFrom, behindMid, behindTo, frontFrom, frontMid, frontTo;
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            // With the front layer showing, the behind icon goes 180 → -20 → 5 → 0 and the front
            // icon goes 0 → -200 → -175 → 0. With the behind layer showing, the two sets swap, so
            // the layer recorded as showing starts at 0 and the other starts at 180.
            if (!isChangeContainer) {
                behindFrom = 180;
                behindMid = -20;
                behindTo = 5;
                frontFrom = 0;
                frontMid = -200;
                frontTo = -175;
            } else {
                behindFrom = 0;
                behindMid = -200;
                behindTo = -175;
                frontFrom = 180;
                frontMid = -20;
                frontTo = 5;
            }

            // Declared outside the loop. An item whose title alpha is neither exactly 0 nor
            // exactly 1 reuses the values left by the previous item, or 0 → 0 for the first item.
            int fromAlpha = 0;
            int toAlpha = 0;
            // One pass per shown item; each pass adds exactly two sets to animatorList.
            for (int i = 0; i < mShowGameNum; i++) {

                // Each child is cast to RelativeLayout, and a child of another type throws
                // ClassCastException. getChildAt returns null for an index past the last child,
                // which the next check catches.
                RelativeLayout behindChild = (RelativeLayout) mContentChangeContainer.getChildAt(i);
                RelativeLayout frontChild = (RelativeLayout) mContentContainer.getChildAt(i);
                // Stops before animatorSet is started, so the animators built for earlier items
                // never play.
                if (behindChild == null || frontChild == null) {
                    return;
                }

                // Both layers are looked up by the same ids inside their own item. The title's
                // alpha, not its visibility, is what tells which layer is currently shown.
                QgRoundedImageView behindQgiv = behindChild.findViewById(R.id.card_game_list_item_icon);
                QgTextView behindTvSubName = behindChild.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView behindTvName = behindChild.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView behindTvNodeLabelView = behindChild.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView behindTvUpdateLabelView = behindChild.findViewById(R.id.card_game_list_item_label0);
                ComponentCardButtonView behindBtnBookEnter = behindChild.findViewById(R.id.card_game_list_item_btn);
                RelativeLayout behindRlContainer = behindChild.findViewById(R.id.card_game_list_container);

                // The container goes transparent for the flip. The settle listener puts the
                // press_down_selector drawable back on both containers.
                behindRlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));

                QgRoundedImageView frontQgiv = frontChild.findViewById(R.id.card_game_list_item_icon);
                QgTextView frontTvSubName = frontChild.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView frontTvName = frontChild.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView frontTvNodeLabelView = frontChild.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView frontTvUpdateLabelView = frontChild.findViewById(R.id.card_game_list_item_label0);
                ComponentCardButtonView frontBtnBookEnter = frontChild.findViewById(R.id.card_game_list_item_btn);
                RelativeLayout frontRlContainer = frontChild.findViewById(R.id.card_game_list_container);

                frontRlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                // A title at alpha 0 marks the hidden layer. Its icon is hidden until the mid-flip
                // swap shows it, and its button is shown only if the title has text. Any other
                // alpha marks the shown layer: icon visible, button invisible.
                if (behindTvName.getAlpha() == 0.0f) {
                    behindQgiv.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(behindTvName.getText())) {
                        behindBtnBookEnter.setVisibility(View.VISIBLE);
                    }
                } else {
                    behindQgiv.setVisibility(View.VISIBLE);
                    behindBtnBookEnter.setVisibility(View.INVISIBLE);
                }
                // Same rule for the front layer. Which front icon ends up visible here decides,
                // below, whether the swap listener goes on the front or on the behind first-phase
                // animator.
                if (frontTvName.getAlpha() == 0.0f) {
                    frontQgiv.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(frontTvName.getText())) {
                        frontBtnBookEnter.setVisibility(View.VISIBLE);
                    }
                } else {
                    frontQgiv.setVisibility(View.VISIBLE);
                    frontBtnBookEnter.setVisibility(View.INVISIBLE);
                }

                // Fresh sets for each item. set1 holds the behind first phase, plus the behind
                // title fade when that title is fading out. set2 holds the same for the front.
                set1 = new AnimatorSet();
                set2 = new AnimatorSet();

                // First phase: 500 ms from the start angle to the mid angle, after the item's
                // delay. PathInterpolator needs API 21, so older devices keep the default
                // interpolator.
                ObjectAnimator behindObjectAnimator = ObjectAnimator.ofFloat(behindQgiv, "rotationY", behindFrom, behindMid); //icon翻转动画
                behindObjectAnimator.setDuration(500); //定义动画时长
                behindObjectAnimator.setStartDelay(delay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    behindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                // Same duration and delay as the behind first phase, so the two first phases end
                // together. That matters because only this animator's end listener drives the next
                // phase.
                ObjectAnimator frontObjectAnimator = ObjectAnimator.ofFloat(frontQgiv, "rotationY", frontFrom, frontMid); //icon翻转动画
                frontObjectAnimator.setDuration(500); //定义动画时长
                frontObjectAnimator.setStartDelay(delay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    frontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                // Second phase: 500 ms from the mid angle to the end angle. It has no start delay
                // because it is started from an end listener, not by the set.
                ObjectAnimator endBehindObjectAnimator = ObjectAnimator.ofFloat(behindQgiv, "rotationY", behindMid, behindTo); //icon翻转动画
                endBehindObjectAnimator.setDuration(500); //定义动画时长
                ObjectAnimator endFrontObjectAnimator = ObjectAnimator.ofFloat(frontQgiv, "rotationY", frontMid, frontTo); //icon翻转动画
                endFrontObjectAnimator.setDuration(500); //定义动画时长
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    endBehindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                    endFrontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                // Only the front first phase chains onward, and it starts both second phases. An
                // item's second phase therefore begins about delay + 500 ms after the run starts.
                frontObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        endBehindObjectAnimator.start();
                        endFrontObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


                // Third phase: 300 ms with deceleration, bringing both icons from their end angle
                // back to 0. With the front layer showing, that is behind 5 → 0 and front -175 →
                // 0.
                ObjectAnimator slowBehindObjectAnimator = ObjectAnimator.ofFloat(behindQgiv, "rotationY", behindTo, 0); //icon翻转动画
                slowBehindObjectAnimator.setDuration(300); //定义动画时长
                ObjectAnimator slowFrontObjectAnimator = ObjectAnimator.ofFloat(frontQgiv, "rotationY", frontTo, 0); //icon翻转动画
                slowFrontObjectAnimator.setDuration(300); //定义动画时长
                // DecelerateInterpolator is set under the same API check, so below API 21 this
                // phase also keeps the default interpolator.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    slowBehindObjectAnimator.setInterpolator(new DecelerateInterpolator());
                    slowFrontObjectAnimator.setInterpolator(new DecelerateInterpolator());
                }


                // The behind second phase starts both third phases. As in the first phase, one
                // listener drives both icons of the pair.
                endBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slowBehindObjectAnimator.start();
                        slowFrontObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // The swap listener goes on the first phase of whichever icon is visible now. When
                // that icon's angle passes 100 degrees either way, it is hidden and its partner
                // shown, so the change happens while the card faces away. For a front icon going 0
                // → -200, the swap falls on the first frame beyond -100.
                if (frontQgiv.getVisibility() == View.VISIBLE) {
                    frontObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // One latch per listener: the swap runs at most once, even though the
                        // angle stays past 100 for the rest of the phase.
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float angle = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                isChange = true;
                                // If the front icon is no longer visible when the threshold is
                                // crossed, nothing is swapped, but the latch is still set.
                                if (frontQgiv.getVisibility() == View.VISIBLE) {
                                    frontQgiv.setVisibility(View.INVISIBLE);
                                    behindQgiv.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });
                } else {
                    // Here the behind icon is the visible one. With the behind layer recorded as
                    // showing, its first phase goes 0 → -200 and the swap falls on the first frame
                    // beyond -100, as for the front icon.
                    behindObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float angle = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                isChange = true;
                                if (behindQgiv.getVisibility() == View.VISIBLE) {
                                    frontQgiv.setVisibility(View.VISIBLE);
                                    behindQgiv.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    });
                }

                // Copy of i that the anonymous listener below can capture.
                int position = i;
                slowBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Only the last item in list order reports the end. Its settle phase
                        // starts 50 × (mShowGameNum - 1) ms after the first item's, so it finishes
                        // last. With 4 items that is 150 + 500 + 500 + 300 = 1450 ms after the
                        // start.
                        if (position == mShowGameNum - 1) {
                            if (replaceAnimatorCallBack != null) {
                                // Set inside the null check, so a null callback leaves
                                // isAnimatorEnd false after the run.
                                isAnimatorEnd = true;
                                replaceAnimatorCallBack.animatorEnd();
                            }
                        }

                        // Every item gets its selector back when its own settle phase ends, not
                        // only the last item. setBackground needs API 16, hence the annotation on
                        // this method.
                        behindRlContainer.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));
                        frontRlContainer.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector));


                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // A behind title at 0 fades in and makes the behind layer the shown one, so the
                // flag becomes true; a title at 1 fades out and the flag becomes false. The flag
                // is written per item, so after the loop it holds the result of the last item
                // whose title alpha was exactly 0 or 1, and the end listener uses that value.
                if (behindTvName.getAlpha() == 0.0f) {
                    fromAlpha = 0;
                    toAlpha = 1;
                    isChangeContainer = true;
                } else if (behindTvName.getAlpha() == 1.0f) {
                    fromAlpha = 1;
                    toAlpha = 0;
                    isChangeContainer = false;
                }

                // 250 ms fade of the behind title, subtitle and both labels, with the same item
                // delay as the flips.
                ValueAnimator behindAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                behindAlphaAnimator.setDuration(250);
                behindAlphaAnimator.setStartDelay(delay);
                behindAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        behindTvName.setAlpha(alpha);
                        behindTvSubName.setAlpha(alpha);
                        behindTvNodeLabelView.setAlpha(alpha);
                        behindTvUpdateLabelView.setAlpha(alpha);
                    }
                });

                // Same choice for the front title. fromAlpha and toAlpha are overwritten here, so
                // the behind animator must already have taken its values from them.
                if (frontTvName.getAlpha() == 0.0f) {
                    fromAlpha = 0;
                    toAlpha = 1;
                } else if (frontTvName.getAlpha() == 1.0f) {
                    fromAlpha = 1;
                    toAlpha = 0;
                }

                // Front fade of the same four views, also 250 ms after the item delay.
                ValueAnimator frontAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                frontAlphaAnimator.setDuration(250);
                frontAlphaAnimator.setStartDelay(delay);
                frontAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        frontTvName.setAlpha(alpha);
                        frontTvSubName.setAlpha(alpha);
                        frontTvNodeLabelView.setAlpha(alpha);
                        frontTvUpdateLabelView.setAlpha(alpha);
                    }
                });

                // The layer fading in starts its fade from a post outside the set, 100 ms later,
                // with its own start delay added on top. For item 2 (delay 100), the fade-out
                // begins at 100 ms and the fade-in at about 100 + 100 = 200 ms.
                if (behindTvName.getAlpha() == 1.0f) {
                    behindTvName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frontAlphaAnimator.start();
                        }
                    },100);
                }
                // A front title at 1 means the behind layer fades in. Both posts go through
                // behindTvName's message queue.
                if (frontTvName.getAlpha() == 1.0f) {
                    behindTvName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            behindAlphaAnimator.start();
                        }
                    },100);
                }

                // Only a fading-out title animator joins the set; the fading-in one is started by
                // the post above. Each fade therefore runs once when exactly one title of the pair
                // is at 1.
                if (behindTvName.getAlpha() == 1.0f) {
                    set1.playTogether(behindObjectAnimator, behindAlphaAnimator);
                } else {
                    set1.playTogether(behindObjectAnimator);
                }

                animatorList.add(set1);
                // The front fade joins set2 under the same rule, based on the front title's alpha.
                if (frontTvName.getAlpha() == 1.0f) {
                    set2.playTogether(frontObjectAnimator, frontAlphaAnimator);
                } else {
                    set2.playTogether(frontObjectAnimator);
                }
                animatorList.add(set2);
                // The next item starts 50 ms later.
                delay += 50;
            }
        } else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            // Rows needed for mShowGameNum items at four per row, rounded up: 10 items give 10 / 4
            // + 1 = 3 rows, and 8 items give 2.
            int mMaxNum = mShowGameNum % 4 == 0 ? mShowGameNum / 4 : mShowGameNum / 4 + 1;
            // Same angle choice as the vertical branch.
            if (!isChangeContainer) {
                behindFrom = 180;
                behindMid = -20;
                behindTo = 5;
                frontFrom = 0;
                frontMid = -200;
                frontTo = -175;
            } else {
                behindFrom = 0;
                behindMid = -200;
                behindTo = -175;
                frontFrom = 180;
                frontMid = -20;
                frontTo = 5;
            }

            AnimatorSet animatorSet1;
            AnimatorSet animatorSet2;

            int fromAlpha = 0;
            int toAlpha = 0;
            // Each child of the two containers is a row LinearLayout, and rows pair by index like
            // the vertical items.
            for (int i = 0; i < mMaxNum; i++) {
                LinearLayout behindLlHorizontalContainer = (LinearLayout) mContentChangeContainer.getChildAt(i);
                LinearLayout frontLlHorizontalContainer = (LinearLayout) mContentContainer.getChildAt(i);
                // A missing row on either side ends the method before anything is started.
                if (behindLlHorizontalContainer == null || frontLlHorizontalContainer == null) {
                    return;
                }
                // Reset to the row's last slot before each row, so only the value left by the last
                // row remains after the loop. The end listeners read it only after all rows are
                // built.
                mAnimatorIndex = frontLlHorizontalContainer.getChildCount() - 1;
                // The slot count comes from the front row. The behind row needs at least as many
                // children, because getChildAt returns null past its end and the findViewById
                // below would then throw.
                for (int j = 0; j < frontLlHorizontalContainer.getChildCount(); j++) {
                    LinearLayout frontLlContainer = (LinearLayout) frontLlHorizontalContainer.getChildAt(j);
                    LinearLayout behindLlContainer = (LinearLayout) behindLlHorizontalContainer.getChildAt(j);

                    // In this layout the flip turns each icon's FrameLayout container, and
                    // visibility is toggled on that container.
                    FrameLayout behindFlIconContainer = behindLlContainer.findViewById(R.id.card_game_list_item_icon_container);

                    QgTextView behindTvSubName = behindLlContainer.findViewById(R.id.card_game_list_item_sub_title);
                    QgTextView behindTvName = behindLlContainer.findViewById(R.id.card_game_list_item_title);
                    ComponentCardLabelView behindTvNodeLabelView = behindLlContainer.findViewById(R.id.card_game_list_item_label);
                    ComponentCardButtonView behindBtnBookEnter = behindLlContainer.findViewById(R.id.card_game_list_item_btn);

                    // Same alpha rule as the vertical items, applied to the icon container and
                    // button.
                    if (behindTvName.getAlpha() == 0.0f) {
                        behindFlIconContainer.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(behindTvName.getText())) {
                            behindBtnBookEnter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        behindFlIconContainer.setVisibility(View.VISIBLE);
                        behindBtnBookEnter.setVisibility(View.INVISIBLE);
                    }

                    // The first slot whose behind title is empty ends this row's loop, and
                    // mAnimatorIndex becomes the slot before it. The end check at 596 uses that
                    // slot as the last item of the last row. If no slot in the row is empty,
                    // mAnimatorIndex keeps the row's last slot, set before this loop.
                    if (TextUtils.isEmpty(behindTvName.getText())) {
                        mAnimatorIndex = j - 1;
                        break;
                    }
                    // Front views are looked up only after the empty-title check, so a slot whose
                    // behind title is empty gets no front changes.
                    FrameLayout frontFlIconContainer = frontLlContainer.findViewById(R.id.card_game_list_item_icon_container);
                    QgTextView frontTvSubName = frontLlContainer.findViewById(R.id.card_game_list_item_sub_title);
                    QgTextView frontTvName = frontLlContainer.findViewById(R.id.card_game_list_item_title);
                    ComponentCardLabelView frontTvNodeLabelView = frontLlContainer.findViewById(R.id.card_game_list_item_label);

                    ComponentCardButtonView frontBtnBookEnter = frontLlContainer.findViewById(R.id.card_game_list_item_btn);

                    if (frontTvName.getAlpha() == 0.0f) {
                        frontFlIconContainer.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(frontTvName.getText())) {
                            frontBtnBookEnter.setVisibility(View.VISIBLE);
                        }
                    } else {
                        frontFlIconContainer.setVisibility(View.VISIBLE);
                        frontBtnBookEnter.setVisibility(View.INVISIBLE);
                    }

                    // Fresh sets for each slot, filled as in the vertical branch.
                    animatorSet1 = new AnimatorSet();
                    animatorSet2 = new AnimatorSet();

                    // Same angles, durations and three-phase chain as the vertical items, applied
                    // to the icon containers. Unlike the vertical branch, this branch does not
                    // change container backgrounds.
                    ObjectAnimator behindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindFrom, behindMid); //icon翻转动画
                    behindObjectAnimator.setDuration(500); //定义动画时长
                    behindObjectAnimator.setStartDelay(delay);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        behindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                    }

                    ObjectAnimator frontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontFrom, frontMid); //icon翻转动画
                    frontObjectAnimator.setDuration(500); //定义动画时长
                    frontObjectAnimator.setStartDelay(delay);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        frontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                    }

                    ObjectAnimator endBehindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindMid, behindTo); //icon翻转动画
                    endBehindObjectAnimator.setDuration(500); //定义动画时长
                    ObjectAnimator endFrontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontMid, frontTo); //icon翻转动画
                    endFrontObjectAnimator.setDuration(500); //定义动画时长
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        endBehindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                        endFrontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                    }

                    // The front first phase starts both second phases, as in the vertical branch.
                    frontObjectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            endBehindObjectAnimator.start();
                            endFrontObjectAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });


                    // 300 ms settle to 0 for both containers, started by the behind second phase
                    // below.
                    ObjectAnimator slowBehindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindTo, 0); //icon翻转动画
                    slowBehindObjectAnimator.setDuration(300); //定义动画时长
                    ObjectAnimator slowFrontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontTo, 0); //icon翻转动画
                    slowFrontObjectAnimator.setDuration(300); //定义动画时长
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        slowBehindObjectAnimator.setInterpolator(new DecelerateInterpolator());
                        slowFrontObjectAnimator.setInterpolator(new DecelerateInterpolator());
                    }


                    endBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            slowBehindObjectAnimator.start();
                            slowFrontObjectAnimator.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

                    // The swap listener goes on the visible container's first phase and swaps once
                    // past 100 degrees.
                    if (frontFlIconContainer.getVisibility() == View.VISIBLE) {
                        frontObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float angle = (float) animation.getAnimatedValue();
                                if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                    isChange = true;
                                    if (frontFlIconContainer.getVisibility() == View.VISIBLE) {
                                        frontFlIconContainer.setVisibility(View.INVISIBLE);
                                        behindFlIconContainer.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                        });
                    } else {
                        // The behind container is visible, so its first phase triggers the swap
                        // instead.
                        behindObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            boolean isChange = false;

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                float angle = (float) animation.getAnimatedValue();
                                if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                    isChange = true;
                                    if (behindFlIconContainer.getVisibility() == View.VISIBLE) {
                                        frontFlIconContainer.setVisibility(View.VISIBLE);
                                        behindFlIconContainer.setVisibility(View.INVISIBLE);
                                    }
                                }

                            }
                        });
                    }

                    // Captured copies for the listener. mAnimatorIndex is read from the field when
                    // the listener fires, so it sees the value the last row left.
                    int finalJ = j;
                    int finalI = i;
                    int finalMMaxNum = mMaxNum;
                    slowBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            // The end fires only for the last row at slot mAnimatorIndex. For
                            // example, if the last row has 4 slots and slot 2's behind title is
                            // empty, mAnimatorIndex is 1 and slot 1 reports. If slot 0 is empty,
                            // it is -1 and no slot reports.
                            if (finalI == finalMMaxNum - 1 && finalJ == mAnimatorIndex) {
                                if (replaceAnimatorCallBack != null) {
                                    isAnimatorEnd = true;
                                    replaceAnimatorCallBack.animatorEnd();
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

                    // Written per slot, as in the vertical branch; the end listener uses the value
                    // left by the last slot processed.
                    if (behindTvName.getAlpha() == 0.0f) {
                        fromAlpha = 0;
                        toAlpha = 1;
                        isChangeContainer = true;
                    } else if (behindTvName.getAlpha() == 1.0f) {
                        fromAlpha = 1;
                        toAlpha = 0;
                        isChangeContainer = false;
                    }

                    // In this layout only the title, subtitle and one label fade.
                    ValueAnimator behindAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                    behindAlphaAnimator.setDuration(250);
                    behindAlphaAnimator.setStartDelay(delay);
                    behindAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float alpha = (float) animation.getAnimatedValue();
                            behindTvName.setAlpha(alpha);
                            behindTvSubName.setAlpha(alpha);
                            behindTvNodeLabelView.setAlpha(alpha);
                        }
                    });

                    // Front fade direction, from the front title's alpha.
                    if (frontTvName.getAlpha() == 0.0f) {
                        fromAlpha = 0;
                        toAlpha = 1;
                    } else if (frontTvName.getAlpha() == 1.0f) {
                        fromAlpha = 1;
                        toAlpha = 0;
                    }

                    // 250 ms front fade after the slot's delay.
                    ValueAnimator frontAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                    frontAlphaAnimator.setDuration(250);
                    frontAlphaAnimator.setStartDelay(delay);
                    frontAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float alpha = (float) animation.getAnimatedValue();
                            frontTvName.setAlpha(alpha);
                            frontTvSubName.setAlpha(alpha);
                            frontTvNodeLabelView.setAlpha(alpha);
                        }
                    });

                    // The fade-in is posted 100 ms later, outside the set, as in the vertical
                    // branch.
                    if (behindTvName.getAlpha() == 1.0f) {
                        behindTvName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                frontAlphaAnimator.start();
                            }
                        },100);
                    }
                    // A front title at 1 means the behind layer fades in.
                    if (frontTvName.getAlpha() == 1.0f) {
                        behindTvName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                behindAlphaAnimator.start();
                            }
                        },100);
                    }

                    // A fade-out joins the set; a fade-in runs only from the post.
                    if (behindTvName.getAlpha() == 1.0f) {
                        animatorSet1.playTogether(behindObjectAnimator, behindAlphaAnimator);
                    } else {
                        animatorSet1.playTogether(behindObjectAnimator);
                    }

                    animatorList.add(animatorSet1);
                    if (frontTvName.getAlpha() == 1.0f) {
                        animatorSet2.playTogether(frontObjectAnimator, frontAlphaAnimator);
                    } else {
                        animatorSet2.playTogether(frontObjectAnimator);
                    }
                    animatorList.add(animatorSet2);
                    // delay is not reset per row: with 4 slots per row, the first slot of row 1
                    // starts at 200 ms.
                    delay += 50;
                }
            }
        }

        // All item sets play together; the stagger comes only from each animator's start delay.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        // The set holds only the first phases and the in-set fades, so it ends before the chained
        // second and third phases finish. The containers therefore switch while icons are still
        // settling, and before animatorEnd is called.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the flag is true, the change container stays and the front one is taken out
                // of layout with GONE; otherwise the reverse.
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

    // 同一容器内前后两层视图的翻转动画
    public void replaceAnimator2(ViewGroup mContentContainer, int orientation, int mShowGameNum, ReplaceAnimatorCallBack replaceAnimatorCallBack) {

        // Each child of mContentContainer is a FrameLayout holding both layers. The behind views
        // have the _second ids inside card_game_list_container_second, and the front views have
        // the plain ids inside card_game_list_container_first. Unlike replaceAnimator, the flag
        // after a run comes from the value captured at entry, not from the titles' alpha.
        Logger2.log(TAG,"replaceAnimator2");
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();


        // Only the one container exists here; each frame's two layer containers are made visible
        // per item below.
        mContentContainer.setVisibility(View.VISIBLE);

        // Cleared before any early return, so a missing frame leaves the flag false.
        isAnimatorEnd = false;

        long delay = 0;
        AnimatorSet set1;
        AnimatorSet set2;

        // 图标翻转：起始角 -> 中间角 -> 结束角 -> 0
        int behindFrom, behindMid, behindTo, frontFrom, frontMid, frontTo;

        // Captured before the item loop rewrites isChangeContainer. The end listener stores this
        // negation, so each completed run toggles the flag whatever the titles' alpha was: false
        // on entry becomes true once the set ends, and the next run uses the swapped angles.
        final boolean sIsChangeContainer = !isChangeContainer;

        // Vertical branch: one frame per item, up to mShowGameNum frames.
        if (orientation == LIST_ORIENTATION_VERTICAL) {
            if (!isChangeContainer) {
                behindFrom = 180;
                behindMid = -20;
                behindTo = 5;
                frontFrom = 0;
                frontMid = -200;
                frontTo = -175;
            } else {
                behindFrom = 0;
                behindMid = -200;
                behindTo = -175;
                frontFrom = 180;
                frontMid = -20;
                frontTo = 5;
            }

            // Declared outside the loop, so an item whose title alpha is neither 0 nor 1 reuses
            // the previous item's values.
            int fromAlpha = 0;
            int toAlpha = 0;
            for (int i = 0; i < mShowGameNum; i++) {

                // Each child must be a FrameLayout. A null child stops the method before anything
                // is started.
                FrameLayout frameLayout = (FrameLayout) mContentContainer.getChildAt(i);
                if (frameLayout == null) {
                    return;
                }

                // Behind views use the _second ids, so both layers live in one frame.
                QgRoundedImageView behindQgiv = frameLayout.findViewById(R.id.card_game_list_item_icon_second);
                QgTextView behindTvSubName = frameLayout.findViewById(R.id.card_game_list_item_sub_title_second);
                QgTextView behindTvName = frameLayout.findViewById(R.id.card_game_list_item_title_second);
                ComponentCardLabelView behindTvNodeLabelView = frameLayout.findViewById(R.id.card_game_list_item_label_second);
                ComponentCardLabelView behindTvUpdateLabelView = frameLayout.findViewById(R.id.card_game_list_item_label0_second);
                ComponentCardButtonView behindBtnBookEnter = frameLayout.findViewById(R.id.card_game_list_item_btn_second);
                RelativeLayout behindRlContainer = frameLayout.findViewById(R.id.card_game_list_container_second);

                // Both layer containers are made visible for the flip. The end listener later sets
                // one of them to GONE in every frame.
                behindRlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                behindRlContainer.setVisibility(View.VISIBLE);

                QgRoundedImageView frontQgiv = frameLayout.findViewById(R.id.card_game_list_item_icon);
                QgTextView frontTvSubName = frameLayout.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView frontTvName = frameLayout.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView frontTvNodeLabelView = frameLayout.findViewById(R.id.card_game_list_item_label);
                ComponentCardLabelView frontTvUpdateLabelView = frameLayout.findViewById(R.id.card_game_list_item_label0);
                ComponentCardButtonView frontBtnBookEnter = frameLayout.findViewById(R.id.card_game_list_item_btn);
                RelativeLayout frontRlContainer = frameLayout.findViewById(R.id.card_game_list_container_first);

                frontRlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                frontRlContainer.setVisibility(View.VISIBLE);

                // Same alpha rule as replaceAnimator, but the button's alpha is also set to 1 or 0
                // along with its visibility.
                if (behindTvName.getAlpha() == 0.0f) {
                    behindQgiv.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(behindTvName.getText())) {
                        behindBtnBookEnter.setVisibility(View.VISIBLE);
                        behindBtnBookEnter.setAlpha(1.0f);
                    }
                } else {
                    behindQgiv.setVisibility(View.VISIBLE);
                    behindBtnBookEnter.setVisibility(View.INVISIBLE);
                    behindBtnBookEnter.setAlpha(0.0f);
                }
                // Front layer, same rule, including the button alpha.
                if (frontTvName.getAlpha() == 0.0f) {
                    frontQgiv.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(frontTvName.getText())) {
                        frontBtnBookEnter.setVisibility(View.VISIBLE);
                        frontBtnBookEnter.setAlpha(1.0f);
                    }
                } else {
                    frontQgiv.setVisibility(View.VISIBLE);
                    frontBtnBookEnter.setVisibility(View.INVISIBLE);
                    frontBtnBookEnter.setAlpha(0.0f);
                }

                // Fresh sets for each item.
                set1 = new AnimatorSet();
                set2 = new AnimatorSet();

                // Same angles, durations and chaining as replaceAnimator's vertical items.
                ObjectAnimator behindObjectAnimator = ObjectAnimator.ofFloat(behindQgiv, "rotationY", behindFrom, behindMid); //icon翻转动画
                behindObjectAnimator.setDuration(500); //定义动画时长
                behindObjectAnimator.setStartDelay(delay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    behindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                ObjectAnimator frontObjectAnimator = ObjectAnimator.ofFloat(frontQgiv, "rotationY", frontFrom, frontMid); //icon翻转动画
                frontObjectAnimator.setDuration(500); //定义动画时长
                frontObjectAnimator.setStartDelay(delay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    frontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                ObjectAnimator endBehindObjectAnimator = ObjectAnimator.ofFloat(behindQgiv, "rotationY", behindMid, behindTo); //icon翻转动画
                endBehindObjectAnimator.setDuration(500); //定义动画时长
                ObjectAnimator endFrontObjectAnimator = ObjectAnimator.ofFloat(frontQgiv, "rotationY", frontMid, frontTo); //icon翻转动画
                endFrontObjectAnimator.setDuration(500); //定义动画时长
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    endBehindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                    endFrontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                // The front first phase starts both second phases once it ends.
                frontObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        endBehindObjectAnimator.start();
                        endFrontObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


                // 300 ms decelerating settle to 0 for both icons.
                ObjectAnimator slowBehindObjectAnimator = ObjectAnimator.ofFloat(behindQgiv, "rotationY", behindTo, 0); //icon翻转动画
                slowBehindObjectAnimator.setDuration(300); //定义动画时长
                ObjectAnimator slowFrontObjectAnimator = ObjectAnimator.ofFloat(frontQgiv, "rotationY", frontTo, 0); //icon翻转动画
                slowFrontObjectAnimator.setDuration(300); //定义动画时长
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    slowBehindObjectAnimator.setInterpolator(new DecelerateInterpolator());
                    slowFrontObjectAnimator.setInterpolator(new DecelerateInterpolator());
                }


                endBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slowBehindObjectAnimator.start();
                        slowFrontObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // The swap listener goes on the visible icon's first phase, with a latch so it
                // swaps once past 100 degrees.
                if (frontQgiv.getVisibility() == View.VISIBLE) {
                    frontObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float angle = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                isChange = true;
                                if (frontQgiv.getVisibility() == View.VISIBLE) {
                                    frontQgiv.setVisibility(View.INVISIBLE);
                                    behindQgiv.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });
                } else {
                    // The behind icon is visible, so its first phase drives the swap.
                    behindObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float angle = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                isChange = true;
                                if (behindQgiv.getVisibility() == View.VISIBLE) {
                                    frontQgiv.setVisibility(View.VISIBLE);
                                    behindQgiv.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    });
                }

                // Copy of i that the end listener can capture.
                int position = i;
                slowBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @SuppressLint("UseCompatLoadingForDrawables")
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the last item reports the end, and only with a non-null callback,
                        // which also sets isAnimatorEnd.
                        if (position == mShowGameNum - 1) {
                            if (replaceAnimatorCallBack != null) {
                                isAnimatorEnd = true;
                                replaceAnimatorCallBack.animatorEnd();
                            }
                        }

                        // Here both containers get press_down_selector_transparent after each item
                        // settles, where replaceAnimator uses press_down_selector.
                        behindRlContainer.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));
                        frontRlContainer.setBackground(mContext.getResources().getDrawable(R.drawable.press_down_selector_transparent));

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Written per item, but the end listener replaces it with sIsChangeContainer.
                // Until then, this is what getIsChangeContainer returns.
                if (behindTvName.getAlpha() == 0.0f) {
                    fromAlpha = 0;
                    toAlpha = 1;
                    isChangeContainer = true;
                } else if (behindTvName.getAlpha() == 1.0f) {
                    fromAlpha = 1;
                    toAlpha = 0;
                    isChangeContainer = false;
                }

                // 250 ms fade of the behind title, subtitle and both labels.
                ValueAnimator behindAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                behindAlphaAnimator.setDuration(250);
                behindAlphaAnimator.setStartDelay(delay);
                behindAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        behindTvName.setAlpha(alpha);
                        behindTvSubName.setAlpha(alpha);
                        behindTvNodeLabelView.setAlpha(alpha);
                        behindTvUpdateLabelView.setAlpha(alpha);
                    }
                });

                // Front fade direction; this overwrites fromAlpha and toAlpha after the behind
                // animator has read them.
                if (frontTvName.getAlpha() == 0.0f) {
                    fromAlpha = 0;
                    toAlpha = 1;
                } else if (frontTvName.getAlpha() == 1.0f) {
                    fromAlpha = 1;
                    toAlpha = 0;
                }

                // 250 ms fade of the front title, subtitle and both labels.
                ValueAnimator frontAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                frontAlphaAnimator.setDuration(250);
                frontAlphaAnimator.setStartDelay(delay);
                frontAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        frontTvName.setAlpha(alpha);
                        frontTvSubName.setAlpha(alpha);
                        frontTvNodeLabelView.setAlpha(alpha);
                        frontTvUpdateLabelView.setAlpha(alpha);
                    }
                });

                // The fade-in starts from a post 100 ms later plus its own start delay, outside
                // the set.
                if (behindTvName.getAlpha() == 1.0f) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            frontAlphaAnimator.start();
                        }
                    };
                    behindTvName.postDelayed(runnable, 100);
                }
                // A front title at 1 means the behind layer fades in; both posts go through
                // behindTvName's queue.
                if (frontTvName.getAlpha() == 1.0f) {
                    behindTvName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            behindAlphaAnimator.start();
                        }
                    }, 100);
                }

                // Only a fading-out title animator joins the set.
                if (behindTvName.getAlpha() == 1.0f) {
                    set1.playTogether(behindObjectAnimator, behindAlphaAnimator);
                } else {
                    set1.playTogether(behindObjectAnimator);
                }

                animatorList.add(set1);
                if (frontTvName.getAlpha() == 1.0f) {
                    set2.playTogether(frontObjectAnimator, frontAlphaAnimator);
                } else {
                    set2.playTogether(frontObjectAnimator);
                }
                animatorList.add(set2);
                // The next item starts 50 ms later.
                delay += 50;
            }
        } else if (orientation == LIST_ORIENTATION_HORIZONTAL) {
            int mMaxNum = mShowGameNum % 4 == 0 ? mShowGameNum / 4 : mShowGameNum / 4 + 1;
            if (!isChangeContainer) {
                behindFrom = 180;
                behindMid = -20;
                behindTo = 5;
                frontFrom = 0;
                frontMid = -200;
                frontTo = -175;
            } else {
                behindFrom = 0;
                behindMid = -200;
                behindTo = -175;
                frontFrom = 180;
                frontMid = -20;
                frontTo = 5;
            }

            AnimatorSet animatorSet1;
            AnimatorSet animatorSet2;

            int fromAlpha = 0;
            int toAlpha = 0;

            // Here each item is its own FrameLayout child, not a slot in a row, so the default
            // last index is mShowGameNum - 1.
            mAnimatorIndex = mShowGameNum - 1;
            // The horizontal branch here walks mShowGameNum frames directly; it does not walk
            // rows.
            for (int i = 0; i < mShowGameNum; i++) {

                // A null frame stops the method before anything is started.
                FrameLayout frameLayout = (FrameLayout) mContentContainer.getChildAt(i);
                if (frameLayout == null) {
                    return;
                }


                // The rotated view here is the QgRoundedImageView with the _second id.
                QgRoundedImageView behindFlIconContainer = frameLayout.findViewById(R.id.card_game_list_item_icon_second);


                QgTextView behindTvSubName = frameLayout.findViewById(R.id.card_game_list_item_sub_title_second);
                QgTextView behindTvName = frameLayout.findViewById(R.id.card_game_list_item_title_second);
                ComponentCardLabelView behindTvNodeLabelView = frameLayout.findViewById(R.id.card_game_list_item_label_second);
                ComponentCardButtonView behindBtnBookEnter = frameLayout.findViewById(R.id.card_game_list_item_btn_second);
                LinearLayout behindLlContainer = frameLayout.findViewById(R.id.card_game_list_container_second);

                // Transparent and visible for the flip; this branch does not put a selector back
                // afterwards.
                behindLlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                behindLlContainer.setVisibility(View.VISIBLE);
                // Same alpha rule with button alpha, as in the vertical branch of this method.
                if (behindTvName.getAlpha() == 0.0f) {
                    behindFlIconContainer.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(behindTvName.getText())) {
                        behindBtnBookEnter.setVisibility(View.VISIBLE);
                        behindBtnBookEnter.setAlpha(1.0f);
                    }
                } else {
                    behindFlIconContainer.setVisibility(View.VISIBLE);
                    behindBtnBookEnter.setVisibility(View.INVISIBLE);
                    behindBtnBookEnter.setAlpha(0.0f);
                }

                // The first item whose behind title is empty ends the loop, and the item before it
                // becomes mAnimatorIndex, so that item reports the end. If item 0 is empty,
                // mAnimatorIndex is -1, no item animators are built and animatorEnd is not called.
                if (TextUtils.isEmpty(behindTvName.getText())) {
                    mAnimatorIndex = i - 1;
                    break;
                }

                // Front views are looked up only for items that passed the empty-title check.
                QgRoundedImageView frontFlIconContainer = frameLayout.findViewById(R.id.card_game_list_item_icon);

                QgTextView frontTvSubName = frameLayout.findViewById(R.id.card_game_list_item_sub_title);
                QgTextView frontTvName = frameLayout.findViewById(R.id.card_game_list_item_title);
                ComponentCardLabelView frontTvNodeLabelView = frameLayout.findViewById(R.id.card_game_list_item_label);

                ComponentCardButtonView frontBtnBookEnter = frameLayout.findViewById(R.id.card_game_list_item_btn);
                LinearLayout frontLlContainer = frameLayout.findViewById(R.id.card_game_list_container_first);

                // Front container made transparent and visible for the flip.
                frontLlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                frontLlContainer.setVisibility(View.VISIBLE);
                if (frontTvName.getAlpha() == 0.0f) {
                    frontFlIconContainer.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(frontTvName.getText())) {
                        frontBtnBookEnter.setVisibility(View.VISIBLE);
                        frontBtnBookEnter.setAlpha(1.0f);
                    }
                } else {
                    frontFlIconContainer.setVisibility(View.VISIBLE);
                    frontBtnBookEnter.setVisibility(View.INVISIBLE);
                    frontBtnBookEnter.setAlpha(0.0f);
                }

                animatorSet1 = new AnimatorSet();
                animatorSet2 = new AnimatorSet();

                // Same three-phase chain and angles as the other branches.
                ObjectAnimator behindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindFrom, behindMid); //icon翻转动画
                behindObjectAnimator.setDuration(500); //定义动画时长
                behindObjectAnimator.setStartDelay(delay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    behindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                ObjectAnimator frontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontFrom, frontMid); //icon翻转动画
                frontObjectAnimator.setDuration(500); //定义动画时长
                frontObjectAnimator.setStartDelay(delay);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    frontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                ObjectAnimator endBehindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindMid, behindTo); //icon翻转动画
                endBehindObjectAnimator.setDuration(500); //定义动画时长
                ObjectAnimator endFrontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontMid, frontTo); //icon翻转动画
                endFrontObjectAnimator.setDuration(500); //定义动画时长
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    endBehindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                    endFrontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                }

                // The front first phase starts both second phases.
                frontObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        endBehindObjectAnimator.start();
                        endFrontObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


                // 300 ms decelerating settle to 0.
                ObjectAnimator slowBehindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindTo, 0); //icon翻转动画
                slowBehindObjectAnimator.setDuration(300); //定义动画时长
                ObjectAnimator slowFrontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontTo, 0); //icon翻转动画
                slowFrontObjectAnimator.setDuration(300); //定义动画时长
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    slowBehindObjectAnimator.setInterpolator(new DecelerateInterpolator());
                    slowFrontObjectAnimator.setInterpolator(new DecelerateInterpolator());
                }


                endBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        slowBehindObjectAnimator.start();
                        slowFrontObjectAnimator.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // The swap listener goes on the visible icon's first phase.
                if (frontFlIconContainer.getVisibility() == View.VISIBLE) {
                    frontObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float angle = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                isChange = true;
                                if (frontFlIconContainer.getVisibility() == View.VISIBLE) {
                                    frontFlIconContainer.setVisibility(View.INVISIBLE);
                                    behindFlIconContainer.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });
                } else {
                    // The behind icon is visible, so its first phase drives the swap.
                    behindObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        boolean isChange = false;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float angle = (float) animation.getAnimatedValue();
                            if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                                isChange = true;
                                if (behindFlIconContainer.getVisibility() == View.VISIBLE) {
                                    frontFlIconContainer.setVisibility(View.VISIBLE);
                                    behindFlIconContainer.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    });
                }

                // Copy of i for the end listener; mAnimatorIndex is read when the listener fires.
                int finalI = i;
                slowBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // The callback waits for mAnimatorIndex, the last frame that is animated.
                        if (finalI == mAnimatorIndex) {
                            if (replaceAnimatorCallBack != null) {
                                isAnimatorEnd = true;
                                replaceAnimatorCallBack.animatorEnd();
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

                // Written per item and replaced by sIsChangeContainer when the set ends.
                if (behindTvName.getAlpha() == 0.0f) {
                    fromAlpha = 0;
                    toAlpha = 1;
                    isChangeContainer = true;
                } else if (behindTvName.getAlpha() == 1.0f) {
                    fromAlpha = 1;
                    toAlpha = 0;
                    isChangeContainer = false;
                }

                // Only the title, subtitle and one label fade in this layout.
                ValueAnimator behindAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                behindAlphaAnimator.setDuration(250);
                behindAlphaAnimator.setStartDelay(delay);
                behindAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        behindTvName.setAlpha(alpha);
                        behindTvSubName.setAlpha(alpha);
                        behindTvNodeLabelView.setAlpha(alpha);
                    }
                });

                if (frontTvName.getAlpha() == 0.0f) {
                    fromAlpha = 0;
                    toAlpha = 1;
                } else if (frontTvName.getAlpha() == 1.0f) {
                    fromAlpha = 1;
                    toAlpha = 0;
                }

                // 250 ms front fade after the item's delay.
                ValueAnimator frontAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
                frontAlphaAnimator.setDuration(250);
                frontAlphaAnimator.setStartDelay(delay);
                frontAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float alpha = (float) animation.getAnimatedValue();
                        frontTvName.setAlpha(alpha);
                        frontTvSubName.setAlpha(alpha);
                        frontTvNodeLabelView.setAlpha(alpha);
                    }
                });

                // The fade-in is posted 100 ms later, outside the set.
                if (behindTvName.getAlpha() == 1.0f) {
                    behindTvName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frontAlphaAnimator.start();
                        }
                    }, 100);
                }
                if (frontTvName.getAlpha() == 1.0f) {
                    behindTvName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            behindAlphaAnimator.start();
                        }
                    }, 100);
                }

                // A fade-out joins the set; a fade-in runs only from the post.
                if (behindTvName.getAlpha() == 1.0f) {
                    animatorSet1.playTogether(behindObjectAnimator, behindAlphaAnimator);
                } else {
                    animatorSet1.playTogether(behindObjectAnimator);
                }

                animatorList.add(animatorSet1);
                if (frontTvName.getAlpha() == 1.0f) {
                    animatorSet2.playTogether(frontObjectAnimator, frontAlphaAnimator);
                } else {
                    animatorSet2.playTogether(frontObjectAnimator);
                }
                animatorList.add(animatorSet2);
                // The next item starts 50 ms later.
                delay += 50;
            }
        }

        // All item sets play together; the stagger comes only from the start delays.
        animatorSet.playTogether(animatorList);
        animatorSet.start();
        // The set ends once the first phases and in-set fades finish, before the second and third
        // phases and before animatorEnd.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.log(TAG," replaceAnimator2 isChangeContainer = " + isChangeContainer + " sIsChangeContainer = " + sIsChangeContainer);
                // Stores the negation captured at entry, replacing whatever the item loop wrote.
                setChangeContainer(sIsChangeContainer);
                // When the behind layer is now showing, each frame shows its second container and
                // takes the first out of layout. This walks all mShowGameNum frames, including any
                // after an empty-title break, and a null frame ends the walk early.
                if (sIsChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout frameLayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (frameLayout == null) {
                            return;
                        }

                        // findViewById is called on the frame each time, so every frame must
                        // contain both container ids.
                        frameLayout.findViewById(R.id.card_game_list_container_first).setVisibility(View.GONE);
                        frameLayout.findViewById(R.id.card_game_list_container_second).setVisibility(View.VISIBLE);
                    }
                } else {
                    // The front layer is showing, so each frame shows its first container and
                    // takes the second out of layout.
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout frameLayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (frameLayout == null) {
                            return;
                        }

                        frameLayout.findViewById(R.id.card_game_list_container_first).setVisibility(View.VISIBLE);
                        frameLayout.findViewById(R.id.card_game_list_container_second).setVisibility(View.GONE);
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
     * Flips items laid out one FrameLayout per item with _second and first layers, as in
     * replaceAnimator2's horizontal branch, but without an orientation choice. Differences:
     * buttons are set GONE, a second label per layer with a _full id also fades, fades last 100 ms
     * and fade-ins are posted 200 ms later. The end listener uses the isChangeContainer value left
     * by the loop.
     */
    public void replaceThreeGamesAnimator(ViewGroup mContentContainer,
                                          int mShowGameNum,
                                          ReplaceAnimatorCallBack replaceAnimatorCallBack) {

        // Two sets per animated item, played together at the end.
        List<Animator> animatorList = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();

        // Only the one container is shown here; each frame's layer containers are made visible
        // below.
        mContentContainer.setVisibility(View.VISIBLE);

        // Cleared before any early return, so a missing frame leaves the flag false.
        isAnimatorEnd = false;

        long delay = 0;
        AnimatorSet set1;
        AnimatorSet set2;

        // 图标翻转：起始角 -> 中间角 -> 结束角 -> 0
        int behindFrom, behindMid, behindTo, frontFrom, frontMid, frontTo;

        // Same angle choice as the other methods, from the flag as it stands on entry.
        if (!isChangeContainer) {
            behindFrom = 180;
            behindMid = -20;
            behindTo = 5;
            frontFrom = 0;
            frontMid = -200;
            frontTo = -175;
        } else {
            behindFrom = 0;
            behindMid = -200;
            behindTo = -175;
            frontFrom = 180;
            frontMid = -20;
            frontTo = 5;
        }

        // Declared outside the loop, so an item whose title alpha is neither 0 nor 1 reuses the
        // previous item's values.
        int fromAlpha = 0;
        int toAlpha = 0;

        // Default end index, lowered below if an item with an empty behind title is found.
        mAnimatorIndex = mShowGameNum - 1;
        for (int i = 0; i < mShowGameNum; i++) {

            // A null frame stops the method before anything is started.
            FrameLayout frameLayout = (FrameLayout) mContentContainer.getChildAt(i);
            if (frameLayout == null) {
                return;
            }


            // The rotated view is the QgRoundedImageView with the _second id.
            QgRoundedImageView behindFlIconContainer = frameLayout.findViewById(R.id.card_game_list_item_icon_second);


            QgTextView behindTvSubName = frameLayout.findViewById(R.id.card_game_list_item_sub_title_second);
            QgTextView behindTvName = frameLayout.findViewById(R.id.card_game_list_item_title_second);
            ComponentCardLabelView behindTvNodeLabelView = frameLayout.findViewById(R.id.card_game_list_item_label_second);
            // A second label per layer, with the _full id, fades together with the first label.
            ComponentCardLabelView behindTvNodeLabelView0 = frameLayout.findViewById(R.id.card_game_list_item_label_second_full);
            ComponentCardButtonView behindBtnBookEnter = frameLayout.findViewById(R.id.card_game_list_item_btn_second);
            LinearLayout behindLlContainer = frameLayout.findViewById(R.id.card_game_list_container_second);

            // Transparent and visible for the flip; no selector is put back afterwards in this
            // method.
            behindLlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            behindLlContainer.setVisibility(View.VISIBLE);
            // The button is set GONE in every case except a hidden layer with an empty title,
            // where it is left as it was. The alpha check still decides the icon's visibility.
            if (behindTvName.getAlpha() == 0.0f) {
                behindFlIconContainer.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(behindTvName.getText())) {
                    behindBtnBookEnter.setVisibility(View.GONE);
                }
            } else {
                behindFlIconContainer.setVisibility(View.VISIBLE);
                behindBtnBookEnter.setVisibility(View.GONE);
            }

            // The first empty behind title ends the loop, and mAnimatorIndex becomes the item
            // before it. An empty item 0 gives -1, builds no item animators and never calls
            // animatorEnd.
            if (TextUtils.isEmpty(behindTvName.getText())) {
                mAnimatorIndex = i - 1;
                break;
            }

            // Front views are looked up only for items that passed the empty-title check.
            QgRoundedImageView frontFlIconContainer = frameLayout.findViewById(R.id.card_game_list_item_icon);

            QgTextView frontTvSubName = frameLayout.findViewById(R.id.card_game_list_item_sub_title);
            QgTextView frontTvName = frameLayout.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView frontTvNodeLabelView = frameLayout.findViewById(R.id.card_game_list_item_label);
            ComponentCardLabelView frontTvNodeLabelView0 = frameLayout.findViewById(R.id.card_game_list_item_label_full);

            ComponentCardButtonView frontBtnBookEnter = frameLayout.findViewById(R.id.card_game_list_item_btn);
            LinearLayout frontLlContainer = frameLayout.findViewById(R.id.card_game_list_container_first);

            // Front container made transparent and visible for the flip.
            frontLlContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            frontLlContainer.setVisibility(View.VISIBLE);
            // Same button rule as the behind layer: GONE except for a hidden layer with an empty
            // title.
            if (frontTvName.getAlpha() == 0.0f) {
                frontFlIconContainer.setVisibility(View.INVISIBLE);
                if (!TextUtils.isEmpty(frontTvName.getText())) {
                    frontBtnBookEnter.setVisibility(View.GONE);
                }
            } else {
                frontFlIconContainer.setVisibility(View.VISIBLE);
                frontBtnBookEnter.setVisibility(View.GONE);
            }

            set1 = new AnimatorSet();
            set2 = new AnimatorSet();

            // Same angles, durations and three-phase chain as the other methods.
            ObjectAnimator behindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindFrom, behindMid); //icon翻转动画
            behindObjectAnimator.setDuration(500); //定义动画时长
            behindObjectAnimator.setStartDelay(delay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                behindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
            }

            ObjectAnimator frontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontFrom, frontMid); //icon翻转动画
            frontObjectAnimator.setDuration(500); //定义动画时长
            frontObjectAnimator.setStartDelay(delay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                frontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
            }

            ObjectAnimator endBehindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindMid, behindTo); //icon翻转动画
            endBehindObjectAnimator.setDuration(500); //定义动画时长
            ObjectAnimator endFrontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontMid, frontTo); //icon翻转动画
            endFrontObjectAnimator.setDuration(500); //定义动画时长
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                endBehindObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
                endFrontObjectAnimator.setInterpolator(new PathInterpolator(.3f, 0f, .1f, 1f));
            }

            // The front first phase starts both second phases.
            frontObjectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    endBehindObjectAnimator.start();
                    endFrontObjectAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


            // 300 ms decelerating settle to 0 for both icons.
            ObjectAnimator slowBehindObjectAnimator = ObjectAnimator.ofFloat(behindFlIconContainer, "rotationY", behindTo, 0); //icon翻转动画
            slowBehindObjectAnimator.setDuration(300); //定义动画时长
            ObjectAnimator slowFrontObjectAnimator = ObjectAnimator.ofFloat(frontFlIconContainer, "rotationY", frontTo, 0); //icon翻转动画
            slowFrontObjectAnimator.setDuration(300); //定义动画时长
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                slowBehindObjectAnimator.setInterpolator(new DecelerateInterpolator());
                slowFrontObjectAnimator.setInterpolator(new DecelerateInterpolator());
            }


            endBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    slowBehindObjectAnimator.start();
                    slowFrontObjectAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // The swap listener goes on the visible icon's first phase and swaps once past 100
            // degrees.
            if (frontFlIconContainer.getVisibility() == View.VISIBLE) {
                frontObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float angle = (float) animation.getAnimatedValue();
                        if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                            isChange = true;
                            if (frontFlIconContainer.getVisibility() == View.VISIBLE) {
                                frontFlIconContainer.setVisibility(View.INVISIBLE);
                                behindFlIconContainer.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
            } else {
                behindObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float angle = (float) animation.getAnimatedValue();
                        if (Math.abs(Math.abs(angle)) > 100 && !isChange) {
                            isChange = true;
                            if (behindFlIconContainer.getVisibility() == View.VISIBLE) {
                                frontFlIconContainer.setVisibility(View.VISIBLE);
                                behindFlIconContainer.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                });
            }

            // Copy of i; the listener compares it with the final mAnimatorIndex.
            int position = i;
            slowBehindObjectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback waits for mAnimatorIndex, the last frame that is animated.
                    if (position == mAnimatorIndex) {
                        if (replaceAnimatorCallBack != null) {
                            isAnimatorEnd = true;
                            replaceAnimatorCallBack.animatorEnd();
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

            // Written per item. Unlike in replaceAnimator2, this value is what the end listener
            // uses to choose the shown layer.
            if (behindTvName.getAlpha() == 0.0f) {
                fromAlpha = 0;
                toAlpha = 1;
                isChangeContainer = true;
            } else if (behindTvName.getAlpha() == 1.0f) {
                fromAlpha = 1;
                toAlpha = 0;
                isChangeContainer = false;
            }

            // Fades last 100 ms here, and the fade-in is posted 200 ms later. Item 1 (delay 50)
            // fades out from 50 to 150 ms and fades in from about 250 to 350 ms.
            ValueAnimator behindAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
            behindAlphaAnimator.setDuration(100);
            behindAlphaAnimator.setStartDelay(delay);
            behindAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    behindTvName.setAlpha(alpha);
                    behindTvSubName.setAlpha(alpha);
                    behindTvNodeLabelView.setAlpha(alpha);
                    behindTvNodeLabelView0.setAlpha(alpha);
                }
            });

            if (frontTvName.getAlpha() == 0.0f) {
                fromAlpha = 0;
                toAlpha = 1;
            } else if (frontTvName.getAlpha() == 1.0f) {
                fromAlpha = 1;
                toAlpha = 0;
            }

            // Front fade of the title, subtitle and both labels over 100 ms.
            ValueAnimator frontAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
            frontAlphaAnimator.setDuration(100);
            frontAlphaAnimator.setStartDelay(delay);
            frontAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (float) animation.getAnimatedValue();
                    frontTvName.setAlpha(alpha);
                    frontTvSubName.setAlpha(alpha);
                    frontTvNodeLabelView.setAlpha(alpha);
                    frontTvNodeLabelView0.setAlpha(alpha);
                }
            });

            // The fade-in starts from a post 200 ms later plus its own start delay.
            if (behindTvName.getAlpha() == 1.0f) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        frontAlphaAnimator.start();
                    }
                };
                behindTvName.postDelayed(runnable, 200);
            }
            // A front title at 1 means the behind layer fades in; this post also goes through
            // behindTvName's queue.
            if (frontTvName.getAlpha() == 1.0f) {
                behindTvName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        behindAlphaAnimator.start();
                    }
                }, 200);
            }

            // Only a fading-out title animator joins the set.
            if (behindTvName.getAlpha() == 1.0f) {
                set1.playTogether(behindObjectAnimator, behindAlphaAnimator);
            } else {
                set1.playTogether(behindObjectAnimator);
            }

            animatorList.add(set1);
            if (frontTvName.getAlpha() == 1.0f) {
                set2.playTogether(frontObjectAnimator, frontAlphaAnimator);
            } else {
                set2.playTogether(frontObjectAnimator);
            }
            animatorList.add(set2);
            // The next item starts 50 ms later.
            delay += 50;
        }

        // All item sets play together; the stagger comes only from the start delays.
        animatorSet.playTogether(animatorList);
        animatorSet.start();

        // The set ends with the first phases and in-set fades, before the chained phases and
        // before animatorEnd.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is not toggled here. A last processed item whose behind title was at 0
                // leaves it true, so the second containers stay and the first ones are set GONE.
                if (isChangeContainer) {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout frameLayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (frameLayout == null) {
                            return;
                        }

                        frameLayout.findViewById(R.id.card_game_list_container_first).setVisibility(View.GONE);
                        frameLayout.findViewById(R.id.card_game_list_container_second).setVisibility(View.VISIBLE);
                    }
                } else {
                    // The front layer stays: first containers shown, second ones set GONE in every
                    // frame until a null frame is reached.
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout frameLayout = (FrameLayout) mContentContainer.getChildAt(i);
                        if (frameLayout == null) {
                            return;
                        }

                        frameLayout.findViewById(R.id.card_game_list_container_first).setVisibility(View.VISIBLE);
                        frameLayout.findViewById(R.id.card_game_list_container_second).setVisibility(View.GONE);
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
     * Callback passed to the replace methods. A run calls animatorEnd at most once, from the
     * settle phase of its last animated item, right after isAnimatorEnd is set true.
     */
    public interface ReplaceAnimatorCallBack{
        void animatorStart();
        /**
         * Called on the thread that runs the animators, after that item's settle phase. By then
         * the containers have already been switched by the set's end listener.
         */
        void animatorEnd();
    }

}
