/*
 * Flips each row of a game list card between two stacked faces, each with its own icon, title,
 * summary, labels and install button, by rotating the icons on the Y axis and fading the text. A
 * shared instance keeps two maps keyed by the caller's stat string: whether the second face is the
 * one shown, and whether the last run has finished. replaceThreeGamesAnimator reads the first map
 * to pick rotation angles and rewrites it from the current title alpha while it builds per-row
 * animators. It starts them staggered by 50 ms, and when the first phase ends it shows one
 * container and hides the other. Each row's icon flip is chained through listeners in three
 * phases, and the last row built reports the end through the callback.
 */
package com.nearme.play.card.impl.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GameDownloadReplaceThreeAnimator {
    /**
     * Single shared instance created by getInstance; the maps below live on it, so a stat's state
     * is shared by every caller that goes through getInstance.
     */
    private static GameDownloadReplaceThreeAnimator sInstance;
    /**
     * Used only to resolve the transparent colour; getInstance keeps the context from its first
     * call and ignores later ones.
     */
    private final Context mContext;
    /**
     * Per stat key: true when the second face is the one shown or being shown; read to pick
     * rotation angles and rewritten for each row built.
     */
    private final ConcurrentHashMap<String, Boolean> isChangeContainerList = new ConcurrentHashMap<>();
    /**
     * Per stat key: false while a run is in progress, true once the last built row finishes or no
     * row is built.
     */
    private final ConcurrentHashMap<String, Boolean> isAnimatorEndList = new ConcurrentHashMap<>();
    public static final String TAG = "GameDownloadReplaceThreeAnimator";

    /**
     * Instances made directly have their own maps and do not share state with the getInstance
     * instance.
     */
    public GameDownloadReplaceThreeAnimator(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static GameDownloadReplaceThreeAnimator getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GameDownloadReplaceThreeAnimator(context);
        }
        return sInstance;
    }

    /**
     * Unknown stat keys read as false, meaning the first face is shown.
     */
    public boolean getIsChangeContainer(String stat) {
        if (isChangeContainerList.containsKey(stat)){
            return isChangeContainerList.get(stat);
        }else {
            return false;
        }
    }

    /**
     * Unknown stat keys read as true, so a stat that never ran counts as finished.
     */
    public boolean isAnimatorEnd(String stat) {
        if (isAnimatorEndList.containsKey(stat)){
            return isAnimatorEndList.get(stat);
        }else {
            return true;
        }
    }

    public interface ReplaceAnimatorCallBack {
        void animatorEnd();

        void animatorStart();
    }

    /**
     * Builds, for each of the first mShowGameNum children of mContentContainer, a flip of its two
     * icons and a fade of its two text groups, then plays them together with a 50 ms stagger per
     * row. Must run on the UI thread because it changes views and posts to them. stat keys the
     * shared state, and callBack, which may be null, gets animatorEnd when the last built row's
     * flip completes.
     */
    public void replaceThreeGamesAnimator(final ViewGroup mContentContainer, final int mShowGameNum, final int showType, final String stat, final ReplaceAnimatorCallBack callBack) {
        List<Animator> animatorList = new ArrayList<>();
        final AnimatorSet animatorSets = new AnimatorSet();

        mContentContainer.setVisibility(View.VISIBLE);
        int toVisibility = View.VISIBLE;
        int fromVisibility = View.VISIBLE;
        long delay = 0;
        // Marked unfinished here; the last built item's final rotation sets it back to true, or
        // the check after the loop does when no item is built.
        isAnimatorEndList.put(stat,false);
        // One-element array so the listeners created in the loop can read the index of the last
        // row built, which is written after each row.
        final int[] lastIndex = {-1};
        // Unboxes the stored value, so stat needs an entry first, from setChangeContainer or an
        // earlier run, or this throws a NullPointerException.
        boolean isChange = isChangeContainerList.get(stat);
        // With isChange true the first-face icon runs 180, -20, 5, 0 and the second-face icon 0,
        // -200, -175, 0 over the three phases; the branch below swaps the two sequences, so the
        // face starting at 0 turns away and the one starting at 180 turns in.
        int startRotationFront = 180;
        int startRotationBehind = 0;
        int middleRotationFront = -20;
        int middleRotationBehind = -200;
        int endRotationFront = 5;
        int endRotationBehind = -175;

        if (!isChange){
            startRotationFront = 0;
            startRotationBehind = 180;
            middleRotationFront = -200;
            middleRotationBehind = -20;
            endRotationFront = -175;
            endRotationBehind = 5;
        }

        for (int i = 0; i < mShowGameNum; i++) {
            final int index = i;
            // Each child is cast to FrameLayout, and every view looked up below except the labels
            // and progress buttons is used without a null check, so the row layout must contain
            // them.
            FrameLayout childAt = (FrameLayout) mContentContainer.getChildAt(i);
            // A missing child stops building further items; the sets built so far still play.
            if (childAt == null){
                break;
            }
            //front
            QgRoundedImageView mGameIconBehind = childAt.findViewById(R.id.card_game_list_item_icon_second);
            LinearLayout tagIconContainerBehind = childAt.findViewById(R.id.tag_icon_parent_second_id);
            QgTextView mSummaryBehind = childAt.findViewById(R.id.card_game_list_item_sub_title_second);
            QgTextView mTitleBehind = childAt.findViewById(R.id.card_game_list_item_title_second);
            ComponentCardLabelView mLabelBehind = childAt.findViewById(R.id.card_game_list_item_label_second);
            ComponentCardLabelView mFullLabelBehind = childAt.findViewById(R.id.card_game_list_item_label_second_full);
            COUIInstallLoadProgress mProgressBtnBehind = childAt.findViewById(R.id.card_game_list_item_btn_second);
            LinearLayout containerBehind = childAt.findViewById(R.id.card_game_list_container_second);
            // Both containers are made transparent and visible so the two faces overlap while they
            // cross over; the end listener hides one of them again.
            containerBehind.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            containerBehind.setVisibility(View.VISIBLE);

            //bgFront
            QgRoundedImageView mGameIconFront = childAt.findViewById(R.id.card_game_list_item_icon);
            LinearLayout tagIconContainerFront = childAt.findViewById(R.id.tag_icon_parent_id);
            QgTextView mSummaryFront = childAt.findViewById(R.id.card_game_list_item_sub_title);
            QgTextView mTitleFront = childAt.findViewById(R.id.card_game_list_item_title);
            ComponentCardLabelView mLabelFront = childAt.findViewById(R.id.card_game_list_item_label);
            ComponentCardLabelView mFullLabelFront = childAt.findViewById(R.id.card_game_list_item_label_full);
            COUIInstallLoadProgress mProgressBtnFront = childAt.findViewById(R.id.card_game_list_item_btn);
            LinearLayout containerFront = childAt.findViewById(R.id.card_game_list_container_first);
            containerFront.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            containerFront.setVisibility(View.VISIBLE);

            // For showType 1, a face whose title is hidden (alpha 0) shows its install button
            // instead of its icon, provided the title has text; a face whose title is shown shows
            // its icon and hides the button. Any other showType hides the button and leaves icon
            // visibility as it is.
            if (showType == 1) {
                if (mTitleBehind.getAlpha() == 0) {
                    mGameIconBehind.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(mTitleBehind.getText()) && mProgressBtnBehind != null) {
                        mProgressBtnBehind.setVisibility(View.VISIBLE);
                        mProgressBtnBehind.setAlpha(1f);
                    }
                } else {
                    mGameIconBehind.setVisibility(View.VISIBLE);
                    if (mProgressBtnBehind != null) {
                        mProgressBtnBehind.setVisibility(View.GONE);
                        mProgressBtnBehind.setAlpha(0f);
                    }
                }
            } else {
                if (mProgressBtnBehind != null) {
                    mProgressBtnBehind.setVisibility(View.GONE);
                }
            }
            // An empty second title stops building further items; the sets built so far still
            // play, and the last item built reports the end.
            if (TextUtils.isEmpty(mTitleBehind.getText())) {
                break;
            }

            // Same rule for the first face.
            if (showType == 1) {
                if (mTitleFront.getAlpha() == 0) {
                    mGameIconFront.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty(mTitleFront.getText()) && mProgressBtnFront != null) {
                        mProgressBtnFront.setVisibility(View.VISIBLE);
                        mProgressBtnFront.setAlpha(1f);
                    }
                } else {
                    mGameIconFront.setVisibility(View.VISIBLE);
                    if (mProgressBtnFront != null) {
                        mProgressBtnFront.setVisibility(View.GONE);
                        mProgressBtnFront.setAlpha(0f);
                    }
                }
            } else {
                if (mProgressBtnFront != null) {
                    mProgressBtnFront.setVisibility(View.GONE);
                }
            }

            // set holds the second face's phase-one flip and possibly its fade; AnimatorSetFront
            // holds the same for the first face. Only these sets join animatorSets, while phases
            // two and three are started from listeners.
            AnimatorSet set = new AnimatorSet();
            AnimatorSet AnimatorSetFront = new AnimatorSet();

            //front1
            ObjectAnimator animator = ObjectAnimator.ofFloat(mGameIconBehind, "rotationY", startRotationBehind, middleRotationBehind);
            animator.setDuration(500);
            animator.setStartDelay(delay);

            animator.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1));
            //bg1
            ObjectAnimator animator12 = ObjectAnimator.ofFloat(mGameIconFront, "rotationY", startRotationFront, middleRotationFront);
            animator12.setDuration(500);
            animator12.setStartDelay(delay);
            animator12.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1));

            //front2
            ObjectAnimator endFrontAnimator = ObjectAnimator.ofFloat(mGameIconBehind, "rotationY", middleRotationBehind,endRotationBehind);
            endFrontAnimator.setDuration(500);
            //bg2
            ObjectAnimator endBgAnimator = ObjectAnimator.ofFloat(mGameIconFront, "rotationY", middleRotationFront,endRotationFront);
            endBgAnimator.setDuration(500);
            endFrontAnimator.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1));
            endBgAnimator.setInterpolator(new PathInterpolator(0.3f, 0, 0.1f, 1));

            // The end of the first face's phase one starts phase two for both icons, so the second
            // face's phase two waits on the first-face animator rather than its own; both have the
            // same delay and duration.
            animator12.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    endFrontAnimator.start();
                    endBgAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // Phase three: 300 ms from the end angle back to 0 with deceleration, started when the
            // second face's phase two ends.
            final ObjectAnimator frontAnimator = ObjectAnimator.ofFloat(mGameIconBehind, "rotationY", endRotationBehind, 0);
            frontAnimator.setDuration(300);
            final ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(mGameIconFront, "rotationY", endRotationFront,0);
            bgAnimator.setDuration(300);
            frontAnimator.setInterpolator(new DecelerateInterpolator());
            bgAnimator.setInterpolator(new DecelerateInterpolator());


            endFrontAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    frontAnimator.start();
                    bgAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
                //display front //change to behind
            if (mGameIconFront.getVisibility() == View.VISIBLE) {
                //front
                animator12.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float rotation = Math.abs((float) animation.getAnimatedValue());
                        if (Math.abs(rotation) >100 && !isChange) {
                            isChange = true;
                            if (mGameIconFront.getVisibility() == View.VISIBLE){
                                mGameIconFront.setVisibility(View.INVISIBLE);
                                mGameIconBehind.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            } else {//behind //change to front
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean isChange = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float rotation = Math.abs((float) animation.getAnimatedValue());
                        if (rotation > 100 && !isChange) {
                            isChange = true;
                            if (mGameIconBehind.getVisibility() == View.VISIBLE) {
                                mGameIconFront.setVisibility(View.VISIBLE);
                                mGameIconBehind.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                });
            }
            //finish
            frontAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the last built index reports the end; its delay is the largest, so it
                    // finishes last.
                    if (index == lastIndex[0]) {
                        isAnimatorEndList.put(stat, true);
                        if (callBack != null) {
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

            // The second face's title alpha picks its fade direction: 0 fades in and records the
            // second face as shown, 1 fades out and records the first face. Any other alpha keeps
            // the pair from the previous row, which starts at View.VISIBLE, that is 0, so a first
            // row with such an alpha fades from 0 to 0 and leaves the map unchanged.
            if (mTitleBehind.getAlpha() == 0) {
                fromVisibility = 0;
                toVisibility = 1;
                isChangeContainerList.put(stat,true);
            } else if (mTitleBehind.getAlpha() == 1) {
                fromVisibility = 1;
                toVisibility = 0;
                isChangeContainerList.put(stat,false);
            }

            // 100 ms fade applied to the second face's title, summary, tag icons and any labels.
            ValueAnimator alphaAnimator = ValueAnimator.ofFloat(fromVisibility, toVisibility);
            alphaAnimator.setDuration(100);
            alphaAnimator.setStartDelay(delay);
            alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float p = (float) animation.getAnimatedValue();
                    mTitleBehind.setAlpha(p);
                    mSummaryBehind.setAlpha(p);
                    tagIconContainerBehind.setAlpha(p);
                    if (mLabelBehind != null) {
                        mLabelBehind.setAlpha(p);
                    }
                    if (mFullLabelBehind != null) {
                        mFullLabelBehind.setAlpha(p);
                    }
                }
            });

            // Same choice for the first face; it sets only the fade pair, not the map.
            if (mTitleFront.getAlpha() == 0) {
                fromVisibility = 0;
                toVisibility = 1;
            } else if (mTitleFront.getAlpha() == 1) {
                fromVisibility = 1;
                toVisibility = 0;
            }

            ValueAnimator alphaAnimatorFront = ValueAnimator.ofFloat(fromVisibility, toVisibility);
            alphaAnimatorFront.setDuration(100);
            alphaAnimatorFront.setStartDelay(delay);
            ValueAnimator finalAlphaAnimatorFront = alphaAnimatorFront;
            finalAlphaAnimatorFront.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float p = (float) animation.getAnimatedValue();
                    mTitleFront.setAlpha(p);
                    mSummaryFront.setAlpha(p);
                    tagIconContainerFront.setAlpha(p);
                    if (mLabelFront != null) {
                        mLabelFront.setAlpha(p);
                    }
                    if (mFullLabelFront != null) {
                        mFullLabelFront.setAlpha(p);
                    }
                }
            });

            // The fading-in face is started by a runnable posted 200 ms after this call, and its
            // own start delay is added on top, so row i fades in at about 200 + 50·i ms while the
            // fading-out face plays in its set at 50·i ms. Example: with the second title at alpha
            // 1, its fade-out goes into set and the first face's fade-in is posted here.
            if (mTitleBehind.getAlpha() == 1){
                mTitleBehind.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalAlphaAnimatorFront.start();
                    }
                },200);
            }
            ValueAnimator finalAlphaAnimator = alphaAnimator;
            if (mTitleFront.getAlpha() == 1){
                mTitleBehind.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finalAlphaAnimator.start();
                    }
                },200);
            }

            // A fade joins the row's set only when that face's title is at alpha 1, which is the
            // fading-out side.
            if (mTitleBehind.getAlpha() == 1) {
                set.playTogether(animator, alphaAnimator);
            } else {
                set.playTogether(animator);
            }
            animatorList.add(set);

            if (mTitleFront.getAlpha() == 1){
                AnimatorSetFront.playTogether(animator12, finalAlphaAnimatorFront);
            } else {
                AnimatorSetFront.playTogether(animator12);
            }
            animatorList.add(AnimatorSetFront);

            // Rows 0, 1 and 2 start at 0, 50 and 100 ms.
            delay = +50 + delay;
            lastIndex[0] = i;
        }
        // With no row built the run counts as finished at once, and callBack gets no animatorEnd.
        if (lastIndex[0] < 0) {
            isAnimatorEndList.put(stat, true);
        }


        // Adding the listener after start() still delivers the end callback, which is the only one
        // acted on.
        animatorSets.playTogether(animatorList);
        animatorSets.start();

        animatorSets.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // Fires after the longest phase-one flip, about 500 ms plus the last row's stagger,
            // while phases two and three are still running. It reads the map as the last row built
            // left it and shows the second container when true, else the first, over all
            // mShowGameNum children, stopping at the first missing child.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isChangeContainerList.get(stat)){
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout childAt = (FrameLayout) mContentContainer.getChildAt(i);
                        if (childAt == null){
                            return;
                        }
                        LinearLayout behindContainer = childAt.findViewById(R.id.card_game_list_container_first);
                        behindContainer.setVisibility(View.GONE);
                        LinearLayout frontContainer = childAt.findViewById(R.id.card_game_list_container_second);
                        frontContainer.setVisibility(View.VISIBLE);
                    }
                }else {
                    for (int i = 0; i < mShowGameNum; i++) {
                        FrameLayout childAt = (FrameLayout) mContentContainer.getChildAt(i);
                        if (childAt == null){
                            return;
                        }
                        LinearLayout behindContainer = childAt.findViewById(R.id.card_game_list_container_first);
                        behindContainer.setVisibility(View.VISIBLE);
                        LinearLayout frontContainer = childAt.findViewById(R.id.card_game_list_container_second);
                        frontContainer.setVisibility(View.GONE);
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
     * Sets which face a stat currently shows; needed before the first replaceThreeGamesAnimator
     * call for that stat, and overwritten by each run.
     */
    public void setChangeContainer(String stat, Boolean isChange) {
        isChangeContainerList.put(stat,isChange);
    }
}
