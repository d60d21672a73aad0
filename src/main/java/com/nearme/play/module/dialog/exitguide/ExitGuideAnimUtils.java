/*
 * Runs a flip animation over a row of cards, each a FrameLayout holding two faces (a first and a
 * second icon, name, label and logo layout), and swaps which face is shown.
 * replaceExitGuideAnimator builds rotation and fade animators for each card, staggers their start
 * times and plays them in one AnimatorSet. When that set ends, the expanded flag decides which
 * face's logo layout stays visible. The shared instance keeps two flags across calls: idle,
 * cleared when a run starts and set again when the last card's rotation settles, and expanded,
 * which picks the rotation angles and the final layout.
 */
package com.nearme.play.module.dialog.exitguide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

/**
 * Held as one lazily created instance, so every caller shares the same idle and expanded flags.
 */
public class ExitGuideAnimUtils {
    private static ExitGuideAnimUtils instance;

    /**
     * Hides the second icon and sets the second name's alpha to i as a float, so 0 hides the name
     * and 1 shows it; a null view is skipped. A name at alpha 0 is what later makes
     * replaceExitGuideAnimator treat that face as hidden.
     */
    public static void hideImageAndSetAlpha(QgRoundedImageView image2, QgTextView t2, int i) {
        if (image2 != null) {
            image2.setVisibility(View.GONE);
        }
        if (t2 != null) {
            t2.setAlpha(i);
        }
    }

    /**
     * False from the start of replaceExitGuideAnimator until the last card's return-to-zero
     * rotation ends with a non-null callback; isIdle exposes it to show whether a run is in
     * progress.
     */
    private boolean idle = true;
    /**
     * Selects the angle set for the next run and the layout kept after it. Each card overwrites it
     * from its first name's alpha (0 gives true, 1 gives false), so the last card processed
     * decides it; setExpanded can also set it directly.
     */
    private boolean expanded = false;

    private ExitGuideAnimUtils() {
    }

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static ExitGuideAnimUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ExitGuideAnimUtils();
        }
        return instance;
    }

    /**
     * Copies the animator's current value onto both the name and its label so they fade together;
     * the cast needs a float animator such as one from ValueAnimator.ofFloat.
     */
    private static void fadeTextAndLabel(QgTextView t2, ComponentCardLabelView label2, ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        t2.setAlpha(value);
        label2.setAlpha(value);
    }
    /**
     * The same fade step as fadeTextAndLabel, applied to the second face's name and label.
     */
    private static void fadeTextAndLabelAlt(QgTextView t2, ComponentCardLabelView label3, ValueAnimator animator) {
        float value2 = (Float) animator.getAnimatedValue();
        t2.setAlpha(value2);
        label3.setAlpha(value2);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isIdle() {
        return idle;
    }

    /**
     * Starts one flip of count cards in group. If a child at an index below count is null, the
     * method returns before anything starts and idle stays false. callback.animatorEnd runs once,
     * when the return-to-zero rotation of the card at index count - 1 ends.
     */
    public void replaceExitGuideAnimator(ViewGroup group, int count, AnimationEndCallback callback) {
        Logger2.log("exitguidedialog","ExitGuideAnimUtils replaceExitGuideAnimator() ");

        List<Animator> animators = new ArrayList<>();
        AnimatorSet animatorSet = new AnimatorSet();
        group.setVisibility(View.VISIBLE);
        idle = false;


        // Default angles in degrees for the first turn: image1 goes from 180 to -20 and image2
        // from 0 to -200.
        int startImage1TPivotY = 180;     // image1
        int endImage1TPivotY = -20;

        int startImage2TPivotY = 0;   // image2
        int endImage2TPivotY = -200;

        // Overshoot targets for the second turn: after reaching -20, image1 swings to 5 and then
        // settles at 0, while image2 goes from -200 to -175 and then to 0.
        int startImage1DPivotX = 5;     // image1, dispersal

        int startImage2DPivotX = -175;     // image2, dispersal


        // With expanded true the two images trade their angle sets, so image1 goes 0, -200, -175,
        // 0 and image2 goes 180, -20, 5, 0.
        if (expanded) //if its expand =>
        {
            startImage1TPivotY = 0;
            endImage1TPivotY = -200;


            startImage2TPivotY = 180;
            endImage2TPivotY = -20;

            startImage1DPivotX = -175;

            startImage2DPivotX = 5;
        }

        // Each card starts 50 ms after the previous one: card 0 at 0 ms, card 1 at 50 ms, card 2
        // at 100 ms.
        long leftDelay = 0;
        long leftPeriodDelay = 50;

        // carried over between items when a name is only partly faded
        int valueAnimatorFrom = 0;
        int valueAnimatorTo = 0;


        for (int i = 0; i < count; i++) {
            // The cast requires every child up to count to be a FrameLayout.
            FrameLayout childAt = (FrameLayout) group.getChildAt(i);
            if (childAt == null) {
                return;
            }
            QgRoundedImageView image1 = childAt.findViewById(R.id.first_iv_icon);
            QgTextView t1 = childAt.findViewById(R.id.first_tv_name);
            ComponentCardLabelView label1 = childAt.findViewById(R.id.first_label);
            LinearLayout linearLayout1 = childAt.findViewById(R.id.card_game_logo_main);
            // Both logo layouts are made visible on a black background during the flip; the set's
            // end listener later hides one of them again.
            linearLayout1.setBackgroundColor(ContextCompat.getColor(App.getInstance2(), R.color.color_black));
            linearLayout1.setVisibility(View.VISIBLE);

            QgRoundedImageView image2 = childAt.findViewById(R.id.second_iv_icon);
            QgTextView t2 = childAt.findViewById(R.id.second_tv_name);
            ComponentCardLabelView label2 = childAt.findViewById(R.id.second_label);
            LinearLayout linearLayout2 = childAt.findViewById(R.id.card_game_logo);
            linearLayout2.setBackgroundColor(ContextCompat.getColor(App.getInstance2(), R.color.color_black));
            linearLayout2.setVisibility(View.VISIBLE);

            // An icon follows its name, so a name at alpha 0 marks that face as hidden and its
            // icon is removed from layout.
            if (t1.getAlpha() == 0) {
                image1.setVisibility(View.GONE);
            } else {
                image1.setVisibility(View.VISIBLE);
            }

            // An empty first name stops the loop. Cards built so far still play, but later cards
            // get no animators, and if index count - 1 is never reached the callback is not called
            // and idle stays false.
            if (TextUtils.isEmpty(t1.getText())) {
                break;
            }

            if (t2.getAlpha() == 0) {
                image2.setVisibility(View.GONE);
            } else {
                image2.setVisibility(View.VISIBLE);
            }

            AnimatorSet animatorSet2 = new AnimatorSet();
            AnimatorSet animatorSet3 = new AnimatorSet();

            // First turn: both icons rotate about the Y axis for 500 ms with a cubic-bezier
            // easing, starting at this card's stagger delay; before Lollipop the default
            // interpolator is used.
            ObjectAnimator anim = ObjectAnimator.ofFloat(image1, "rotationY", startImage1TPivotY, endImage1TPivotY);
            anim.setDuration(500);
            anim.setStartDelay(leftDelay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
            }

            ObjectAnimator anim2 = ObjectAnimator.ofFloat(image2, "rotationY", startImage2TPivotY, endImage2TPivotY);
            anim2.setDuration(500);
            anim2.setStartDelay(leftDelay);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
            }


            ObjectAnimator animDispersal = ObjectAnimator.ofFloat(image1, "rotationY", endImage1TPivotY, startImage1DPivotX);    // animation for late dispersal
            animDispersal.setDuration(500);

            ObjectAnimator animDispersal2 = ObjectAnimator.ofFloat(image2, "rotationY", endImage2TPivotY, startImage2DPivotX);
            animDispersal2.setDuration(500);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animDispersal.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
                animDispersal2.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.1f, 1.0f));
            }

            // The second turn starts only when image2's first turn ends, so it runs outside
            // animatorSet and the set's end listener does not wait for it.
            anim2.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animDispersal.start();
                    animDispersal2.start();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


            ObjectAnimator animDispersalBackToNormalRotation = ObjectAnimator.ofFloat(image1, "rotationY", startImage1DPivotX, 0);
            animDispersalBackToNormalRotation.setDuration(300);


            ObjectAnimator animDispersalBackToNormalRotation2 = ObjectAnimator.ofFloat(image2, "rotationY", startImage2DPivotX, 0);
            animDispersalBackToNormalRotation2.setDuration(300);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animDispersalBackToNormalRotation.setInterpolator(new DecelerateInterpolator());
                animDispersalBackToNormalRotation2.setInterpolator(new DecelerateInterpolator());
            }
            // The third turn (300 ms, decelerating) starts when image1's second turn ends and
            // brings both icons back to 0 degrees.
            animDispersal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animDispersalBackToNormalRotation.start();
                    animDispersalBackToNormalRotation2.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Only the icon currently shown is swapped, and only once, on the first frame where
            // the watched angle passes 100 degrees in either direction; the updated flag stops
            // later frames from swapping back. For example, image2 turning from 0 to -200 swaps at
            // about -100, halfway through the turn.
            if (image2.getVisibility() == View.VISIBLE) {
                anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean updated = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        float cValue = (float) animation.getAnimatedValue();

                        if (Math.abs(Math.abs(cValue)) > 100 && !updated) {
                            updated = true;

                            if (image2.getVisibility() == View.VISIBLE) {
                                image2.setVisibility(View.GONE);
                                image1.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
            } else {
                // With image2 hidden, image1's turn is watched instead and the swap shows image2
                // and hides image1; when image1 starts at 180, the first frame is already past
                // 100.
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    boolean updated = false;

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        float cValue = (float) animation.getAnimatedValue();

                        if (Math.abs(Math.abs(cValue)) > 100 && !updated) {
                            updated = true;

                            if (image1.getVisibility() == View.VISIBLE) {
                                image2.setVisibility(View.VISIBLE);
                                image1.setVisibility(View.GONE);
                            }
                        }

                    }
                });
            }


            // Captured for the listener: only the last card's settle rotation resets idle and
            // calls the callback, and only when a callback was passed.
            int finalI = i;
            animDispersalBackToNormalRotation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (finalI == count - 1 && callback != null) {
                        idle = true;
                        callback.animatorEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            ValueAnimator valueAnimator;

            // The direction comes from the name's alpha: 0 fades it in and sets expanded true, 1
            // fades it out and sets expanded false. Each fade lasts 100 ms from the card's stagger
            // delay.
            if (t1.getAlpha() == 0.0f) {
                expanded = true;

                valueAnimatorFrom = 0;
                valueAnimatorTo = 1;

            } else if (t1.getAlpha() == 1.0f) {
                expanded = false;

                valueAnimatorFrom = 1;
                valueAnimatorTo = 0;
            }

            valueAnimator = ValueAnimator.ofFloat(valueAnimatorFrom, valueAnimatorTo);
            valueAnimator.setDuration(100);
            valueAnimator.setStartDelay(leftDelay);

            QgTextView tvGameNameGone = t1;

            valueAnimator.addUpdateListener(animation -> {
                fadeTextAndLabel(tvGameNameGone, label1, animation);
            });

            ValueAnimator valueAnimator2;

            // The second name gets its direction the same way but leaves expanded untouched.
            if (t2.getAlpha() == 0.0f) {
                valueAnimatorFrom = 0;
                valueAnimatorTo = 1;

            } else if (t2.getAlpha() == 1.0f) {
                valueAnimatorFrom = 1;
                valueAnimatorTo = 0;
            }

            valueAnimator2 = ValueAnimator.ofFloat(valueAnimatorFrom, valueAnimatorTo);
            valueAnimator2.setDuration(100);
            valueAnimator2.setStartDelay(leftDelay);

            QgTextView finalTGameName = t2;
            valueAnimator2.addUpdateListener(animation -> {
                fadeTextAndLabelAlt(finalTGameName, label2, animation);
            });

            // The hidden name's fade is started separately, 200 ms later, through a message posted
            // on the first name's view, so the shown name fades out first and the other fades in
            // after it. A visible first name posts the second name's fade, and a visible second
            // name posts the first's.
            if (tvGameNameGone.getAlpha() == 1.0) {
                ValueAnimator finalValueAnimator2 = valueAnimator2;
                tvGameNameGone.postDelayed(() -> {
                    finalValueAnimator2.start();
                }, 200);
            }

            if (finalTGameName.getAlpha() == 1.0) {
                ValueAnimator finalValueAnimator = valueAnimator;
                tvGameNameGone.postDelayed(() -> {
                    finalValueAnimator.start();
                }, 200);
            }

            // A visible name's fade plays inside the card's set together with its icon's turn,
            // while a hidden name's fade is left to the posted start above.
            if (tvGameNameGone.getAlpha() == 1.0f) {
                animatorSet2.playTogether(anim, valueAnimator);
            } else {
                animatorSet2.playTogether(anim);
            }
            animators.add(animatorSet2);

            if (finalTGameName.getAlpha() == 1.0f) {
                animatorSet3.playTogether(anim2, valueAnimator2);
            } else {
                animatorSet3.playTogether(anim2);
            }
            animators.add(animatorSet3);

            leftDelay += leftPeriodDelay;
        }

        // All cards' sets play together, and their own start delays give the stagger.
        animatorSet.playTogether(animators);
        animatorSet.start();

        // When the first turn has ended on every card, expanded picks the layout to keep: true
        // keeps the first face's layout and hides the second, false does the reverse. A null child
        // stops this loop and leaves the remaining cards unchanged.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (expanded) {
                    for (int i = 0; i < count; i++) {
                        FrameLayout childAt = (FrameLayout) group.getChildAt(i);
                        if (childAt == null) {
                            return;
                        }
                        LinearLayout linearLayout2;
                        LinearLayout linearLayout1;

                        linearLayout2 = childAt.findViewById(R.id.card_game_logo);
                        linearLayout1 = childAt.findViewById(R.id.card_game_logo_main);

                        linearLayout2.setVisibility(View.GONE);
                        linearLayout1.setVisibility(View.VISIBLE);
                    }

                }
                else {
                    for (int i = 0; i < count; i++) {
                        FrameLayout childAt = (FrameLayout) group.getChildAt(i);
                        if (childAt == null) {
                            return;
                        }
                        LinearLayout linearLayout2;
                        LinearLayout linearLayout1;

                        linearLayout2 = childAt.findViewById(R.id.card_game_logo);
                        linearLayout1 = childAt.findViewById(R.id.card_game_logo_main);

                        linearLayout2.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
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
     * Sets the flag that picks the next run's angles; a null Boolean throws on unboxing.
     */
    public void setExpanded(Boolean expand)
    {
        expanded = expand;
    }

}
