/*
 * Animates a card's root frame between collapsed and full-screen bounds as an Android Transition.
 * Both capture methods record each scene's layout rectangle. createAnimator compares the two
 * widths to pick the expanding or collapsing path, looks up the child views, presets their bounds
 * and returns a 400 ms animator whose updates call applyFrame. createAnimator writes instance
 * fields that applyFrame and the end listener read later, including widening and dp sizes
 * converted to pixels, so it must run before any frame. While the animation runs, the parent's
 * layout is suppressed so the bounds set by hand are not overwritten.
 */
package app.video.card;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.nearme.play.card.impl.util.QgCardUtils;
import com.oplus.play.feature.video.internel.view.QgRoundFrameLayout;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import app.util.DisplayUtils;
import resources.R;

/**
 * {@link VideoExpandTransition} is responsible of expand animation of card.
 */
public class VideoExpandTransition extends Transition {
    private final String title;
    private final long playerCount;
    private int collapsedHeight;
    private int collapsedTop;
    private int labelHeight;
    private int bottomOffset;
    private int expandedWidth;
    private int expandedHeight;
    /**
     * Looked up only when hasLabel is true, so every use of labelView sits behind a hasLabel
     * check.
     */
    private View labelView;
    private boolean widening = true;
    private boolean hasLabel = true;

    public VideoExpandTransition(String title, long playerCount) {
        this.title = title;
        this.playerCount = playerCount;
        // The label is disabled entirely when there is no title or when playerCount is zero or
        // negative, for example title "A" with playerCount 0.
        if(TextUtils.isEmpty(title) || playerCount <= 0) {
            hasLabel = false;
        }
    }

    /**
     * Makes the label visible and fills in its title and formatted player count. It is called only
     * from createAnimator, after labelView has been found.
     */
    private void bindLabel() {
        if (hasLabel) {
            labelView.setVisibility(View.VISIBLE);
            QgTextView labelTitle = (QgTextView) labelView.findViewById(R.id.card_label_title);
            QgTextView labelPlayerCount = (QgTextView) labelView.findViewById(R.id.card_label_player_count);
            labelTitle.setText(title);
            labelPlayerCount.setText(QgCardUtils.getPlayerCount(playerCount));
        }
    }

    /**
     * Capture the layout bounds of target view in the scene.
     *
     * @param transitionValues TransitionValues which use to record data
     */
    private void captureRect(TransitionValues transitionValues) {
        // Stores bounds relative to the parent under "rect". Both capture methods use this key, so
        // createAnimator reads the same entry from the start and end values.
        View view = transitionValues.view;
        transitionValues.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
    }

    private void applyFrame(int fromLeft, int toLeft, int fromTop, int toTop, int fromWidth, int toWidth,
                            int fromHeight, int toHeight,
                            QgRoundFrameLayout frameLayout, View videoPlayer, QgImageView imgThumb,
                            View labelBackground, View controlContainer, View controllerBackground,
                            View controllerFullScreen, ValueAnimator animation) {
        // The animator runs from 0 to 1 through the path interpolator, so progress is the eased
        // fraction of the transition.
        float progress = (float) animation.getAnimatedValue();

        // Linear interpolation between the captured rectangles. For example, fromWidth 400,
        // toWidth 1000 and progress 0.5 give a width of 400 + 600 * 0.5 = 700.
        int left = (int) (fromLeft + (toLeft - fromLeft) * progress);
        int top = (int) (fromTop + (toTop - fromTop) * progress);
        int width = (int) (fromWidth + (toWidth - fromWidth) * progress);
        int height = (int) (fromHeight + (toHeight - fromHeight) * progress);
        // Bounds are set only from API 22 on. Below that, no frame moves any view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

            frameLayout.setLeftTopRightBottom(left, top, left + width, top + height);
            if (widening) {
                //Apply animation to label
                if (hasLabel) {
                    // The label is pinned to the frame's bottom at height labelHeight. With its
                    // pivot at the bottom-left, it grows up and to the right while fading. At
                    // progress 0.5 it is scaled 1.5 wide and 2 tall, at half opacity.
                    labelView.setLeftTopRightBottom(0, height - labelHeight, width, height);
                    labelView.setScaleY(1 + 2 * progress);
                    labelView.setScaleX(1 + progress);
                    labelView.setAlpha(1 - progress);
                }

                //Apply animation to video player view
                videoPlayer.setLeftTopRightBottom(0, (int) (collapsedHeight * progress), (int) (fromWidth + (expandedWidth - fromWidth) * progress), (int) (fromHeight + (expandedHeight - fromHeight) * progress));

                //Apply animation to thumbnail
                imgThumb.setAlpha(progress);

                //Apply animation to label background
                labelBackground.setLeftTopRightBottom(0, 0, width, (int) (collapsedHeight * progress));

                //Apply animation to controller container
                controlContainer.setLeftTopRightBottom(0, height - (int) (bottomOffset * progress), width, height);

                //Hide label once the animation ends
                if (progress == 1) {
                    // The float animator ends exactly on 1, so the label is hidden only on the
                    // final frame, after its scale-out has completed.
                    if (hasLabel) {
                        labelView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Collapsing path. progress still runs from 0 to 1, but the offsets use 1 -
                // progress, which reverses the widening motion.
                controllerBackground.setLeftTopRightBottom(0, 0, width, height);
                controllerFullScreen.setLeftTopRightBottom(0, 0, width, height);
                // The label stays hidden for the first half, then fades in twice as fast. At
                // progress 0.75 its alpha is 0.5 and its bottom sits collapsedTop * 0.25 above the
                // frame's bottom.
                if (hasLabel && progress >= 0.5) {
                    labelView.setLeftTopRightBottom(0, height - (int) (collapsedTop * (1 - progress)) - labelHeight, width, height - (int) (collapsedTop * (1 - progress)));
                    labelView.setAlpha((float) (2 * (progress - 0.5)));
                }
                // Starts from the expanded dp size rather than fromWidth and fromHeight, and
                // shrinks to the end rectangle.
                videoPlayer.setLeftTopRightBottom(0, (int) (collapsedHeight * (1 - progress)),  (int) (expandedWidth + (toWidth - expandedWidth) * progress), (int) (expandedHeight + (toHeight - expandedHeight) * progress));
                imgThumb.setAlpha((1 - progress));
                labelBackground.setLeftTopRightBottom(0, 0, width, (int) (collapsedHeight * (1 - progress)));
                controlContainer.setLeftTopRightBottom(0, height - (int) (bottomOffset * (1 - progress)), width, height);
            }
        }
    }

    /**
     * Start and end both record the plain layout rectangle, and the difference between them drives
     * the animation.
     */
    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureRect(transitionValues);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureRect(transitionValues);
    }

    @SuppressLint("NewApi")
    @Override
    public Animator createAnimator(final ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // No animator is created when either scene lacks values or the end view is not a
        // ViewGroup, because the child lookups below need a container.
        if (null == startValues || null == endValues) {
            return null;
        }
        if (!(endValues.view instanceof ViewGroup)) {
            return null;
        }

        // Sizes are given in dp and converted with the scene's resources on every call, so they
        // follow the current density.
        collapsedHeight = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 92);
        collapsedTop = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 92);
        labelHeight = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 100);
        bottomOffset = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 108);
        expandedWidth = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 370);
        expandedHeight = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 687);
        // The end view is cast to QgRoundFrameLayout, so this transition works only on that layout
        // type. Every child id below is looked up inside it.
        final QgRoundFrameLayout frameLayout = (QgRoundFrameLayout) endValues.view;
        final View controlContainer = frameLayout.findViewById(R.id.control_container);
        // The control container is forced visible and the full-screen label image hidden before
        // the first frame. onTransitionEnd shows the image again only after widening.
        controlContainer.setVisibility(View.VISIBLE);
        final View imgVideoLabel = frameLayout.findViewById(R.id.img_full_screen_video_label);
        imgVideoLabel.setVisibility(View.GONE);
        final View controllerFullScreen = frameLayout.findViewById(R.id.cl_controller_full_screen);
        final View labelBackground = frameLayout.findViewById(R.id.img_video_label_background);
        final View labelTitle = frameLayout.findViewById(R.id.card_item_tag_layout);
        final View topBar = frameLayout.findViewById(R.id.video_top_bar);
        final QgImageView imgThumb = (QgImageView) frameLayout.findViewById(R.id.zy_video_thumbnail_portrait);
        final View loadingProgressBar = frameLayout.findViewById(R.id.loading_progress_bar);
        if (hasLabel) {
            labelView = frameLayout.findViewById(R.id.card_item_label_layout);
            bindLabel();
        }

        Rect startRect = (Rect) startValues.values.get("rect");
        Rect endRect = (Rect) endValues.values.get("rect");

        final int fromTop = startRect.top;
        final int fromLeft = startRect.left;
        final int fromHeight = startRect.bottom - startRect.top;
        final int fromWidth = startRect.right - startRect.left;
        final int toLeft = endRect.left;
        final int toTop = endRect.top;
        final int toHeight = endRect.bottom - endRect.top;
        final int toWidth = endRect.right - endRect.left;
        // Equal widths do not count as widening and take the collapsing path.
        widening = toWidth > fromWidth;

        final ViewGroup parent = (ViewGroup) frameLayout.getParent();
        frameLayout.setRadius(DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 16));
        if (widening) {
            // Widening starts the top bar and the full-screen controller as zero-height strips at
            // the top and bottom of the starting size.
            topBar.setLeftTopRightBottom(0, 0, fromWidth, 0);
            controllerFullScreen.setLeftTopRightBottom(0, fromHeight, fromWidth, fromHeight);
            if (hasLabel) {
                labelView.setPivotX(0);
                labelView.setPivotY(labelHeight);
            }
        } else {
            labelTitle.setAlpha(1);
            labelTitle.setVisibility(View.VISIBLE);
            loadingProgressBar.setAlpha(0);
            // Collapsing starts the frame, label background and title as squares, using fromWidth
            // for both sides, and places the controls at the expanded dp offsets.
            frameLayout.setLeftTopRightBottom(0, 0, fromWidth, fromWidth);
            labelBackground.setLeftTopRightBottom(0, 0, fromWidth, fromWidth);
            labelTitle.setLeftTopRightBottom(0, 0, fromWidth, fromWidth);
            controlContainer.setLeftTopRightBottom(0, collapsedHeight, expandedWidth, expandedHeight);
            topBar.setLeftTopRightBottom(0, 0, fromWidth, collapsedHeight);
            controllerFullScreen.setLeftTopRightBottom(0, fromHeight - bottomOffset, fromWidth, fromHeight);
            if (hasLabel) {
                labelView.setScaleY(1);
                labelView.setScaleX(1);
            }
        }

        // Suppressing the parent's layout stops layout passes from resetting the bounds set on
        // each frame. The listener lifts it on end, cancel and pause, and reapplies it on resume.
        parent.suppressLayout(true);

        // Each createAnimator call adds a new listener, which removes itself when the transition
        // ends.
        addListener(new TransitionListener() {
            boolean cancelled = false;

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // After a cancel, onTransitionCancel has already lifted the suppression, so it is
                // not lifted again here.
                if (!cancelled) {
                    parent.suppressLayout(false);
                }
                transition.removeListener(this);

                // Reads the widening field when the transition ends, not when the listener was
                // created.
                if (widening) {
                    imgVideoLabel.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onTransitionCancel(Transition transition) {
                parent.suppressLayout(false);
                cancelled = true;
            }

            @Override
            public void onTransitionPause(Transition transition) {
                parent.suppressLayout(false);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                parent.suppressLayout(true);
            }
        });

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                // Arguments fill applyFrame's parameters by position, not by name.
                // control_container fills videoPlayer, video_top_bar fills labelBackground,
                // cl_controller_full_screen fills controlContainer, card_item_tag_layout fills
                // controllerBackground and img_video_label_background fills controllerFullScreen.
                // Each step in applyFrame therefore moves whichever view is passed in that
                // position.
                applyFrame(fromLeft, toLeft, fromTop, toTop, fromWidth, toWidth, fromHeight, toHeight, frameLayout, controlContainer,
                        imgThumb, topBar, controllerFullScreen, labelTitle, labelBackground, animation);

            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cubic Bezier easing applies from API 21. Older devices keep the animator's
            // default interpolator.
            animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }
        animator.setDuration(400);
        return animator;
    }
}
