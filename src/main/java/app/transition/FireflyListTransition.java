/*
 * Animates one layout between a compact list item and an expanded dialog, and reads the shared
 * FireflyRepository mode to pick the direction. The capture methods store one rect per state,
 * taking it from the glowworm_bg child on one side. createAnimator uses that child's offset as the
 * distance to travel. A single 0-to-1 ValueAnimator then calls applyAnimationFrame on each tick,
 * which moves, scales and cross-fades the item, the dialog and two images, and grows the item's
 * corner radius. Layout of the parent is suppressed while the transition runs and released on end,
 * cancel or pause.
 */
package app.transition;

import com.nearme.play.R;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.PathInterpolator;

import app.util.DisplayUtils;

import log.Logger2;

public class FireflyListTransition extends Transition {
    /**
     * Stores a Rect under the "rect" key, built from the view's x and y. When captureListItem is
     * set, it measures the glowworm_bg child instead and forces that child visible first.
     */
    private void captureRect(TransitionValues transitionValues, boolean captureListItem) {
        View viewGroup = transitionValues.view;
        if (captureListItem) {
            viewGroup = viewGroup.findViewById(R.id.glowworm_bg);
            viewGroup.setVisibility(View.VISIBLE);
        }
        Rect rect = new Rect((int) viewGroup.getX(), (int) viewGroup.getY(), (int) viewGroup.getX() + viewGroup.getRight(), (int) viewGroup.getY() + viewGroup.getBottom());
        Logger2.log("FireflyMain2ListTransition", "captureValues" + rect);
        transitionValues.values.put("rect", rect);
    }

    /**
     * The list item moves from 0 to the rect offset and shrinks around its top-left corner from
     * scale 1 to 1 / 2.368421, about 0.42. The dialog moves from minus that offset to 0 and
     * shrinks from 2.368421 to 1 around the pivot (rectX − 20 dp, rectY − 79 dp). For example,
     * with rectX 100 at detailProgress 0.5, the item is at translationX 50 with scale 1.684211 /
     * 2.368421, about 0.71.
     */
    private void applyAnimationFrame(boolean toDetail, View listItemWindow, int rectX, int rectY,
                                     View dialogContent, ViewGroup root, View imageToLogo,
                                     View imageToDetail, int radius, ValueAnimator animation) {

        float fraction = animation.getAnimatedFraction();
        // detailProgress goes from 0 to 1 toward the detail state in both directions, so one set of
        // formulas serves expand and collapse.
        float detailProgress = toDetail ? fraction : 1 - fraction;

        float listProgress = 1 - detailProgress;
        // Scale runs from 2.368421 at detailProgress = 0 down to 1 at detailProgress = 1, because
        // 1 + 1.3684211 = 2.368421.
        float scale = 1 + listProgress * 1.3684211f;
        applyTransform(listItemWindow, rectX * detailProgress, rectY * detailProgress, 0, 0, scale / 2.368421f);
        applyTransform(dialogContent, -rectX * listProgress, -rectY * listProgress,
                rectX - DisplayUtils.dpToPxByResources(root.getResources(), 20),
                rectY - DisplayUtils.dpToPxByResources(root.getResources(), 79), scale);

        // When collapsing, the logo fades only in the second half: 2 * detailProgress - 1 stays at
        // or below 0 until detailProgress passes 0.5.
        imageToLogo.setAlpha(toDetail ? detailProgress : Math.max(0, 2 * detailProgress - 1));
        // When expanding, the detail image fades out in the first half and is 0 once detailProgress
        // reaches 0.5.
        imageToDetail.setAlpha(toDetail ? Math.max(0, 1 - 2 * detailProgress) : listProgress);
        // The dialog and the item cross-fade linearly, so at detailProgress 0.25 the dialog has
        // alpha 0.25 and the item has 0.75.
        dialogContent.setAlpha(detailProgress);
        listItemWindow.setAlpha(listProgress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A new outline provider is set on every frame so the corner radius follows
            // detailProgress, from 0 in the list state up to radius in the detail state.
            listItemWindow.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect viewRect = new Rect();
                    view.getGlobalVisibleRect(viewRect);
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), radius * detailProgress);

                }
            });
            // Clipping applies the rounded outline to the item's drawn content as well as its
            // shadow.
            listItemWindow.setClipToOutline(true);
        }
    }

    /**
     * The pivot is in the view's own coordinates, so (0, 0) scales from the top-left corner, and
     * both axes get the same scale.
     */
    private void applyTransform(View view, float translationX, float translationY,
                                float pivotX, float pivotY, float scale) {

        Logger2.log("FireflyMain2ListTransition", "dx==>" + translationX + "dy==>" + translationY +
                "centerX==>" + pivotX + "centerY==>" + pivotY + "scale==>" + scale);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }


    /**
     * The end state is measured on glowworm_bg only in mode 1. In any other mode the whole view is
     * measured.
     */
    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        boolean toDetail = FireflyRepository.getInstance().getMode() == 1;
        captureRect(transitionValues, toDetail);
    }

    /**
     * The start state is measured on glowworm_bg only in mode 0. In modes 0 and 1 exactly one of
     * the two rects comes from that child, and in any other mode neither does.
     */
    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        boolean toDetail = FireflyRepository.getInstance().getMode() == 0;
        captureRect(transitionValues, toDetail);
    }

    @SuppressLint("NewApi")
    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        Logger2.log("FireflyMain2ListTransition", "createAnimator1");
        // Returning null means no animation runs for this view.
        if (startValues == null || endValues == null) {
            return null;
        }
        Logger2.log("FireflyMain2ListTransition", "createAnimator2");
        ViewGroup view = (ViewGroup) endValues.view;
        Resources res = sceneRoot.getResources();
        Rect smallRect = (Rect) startValues.values.get("rect");
        Rect bigRect = (Rect) endValues.values.get("rect");

        int rectTop = smallRect.top;
        int rectLeft = smallRect.left;
        int bigRectLeft = bigRect.left;
        int bigRectTop = bigRect.top;
        boolean toDetail = FireflyRepository.getInstance().getMode() == 1;
        // In mode 1 the end rect is the one taken from glowworm_bg, and otherwise the start rect
        // is. So fromLeft and fromTop hold that child's x and y in either direction.
        int fromTop = toDetail ? bigRectTop : rectTop;
        int fromLeft = toDetail ? bigRectLeft : rectLeft;
        // Multiplying by 2.368421 offsets the item's shrink to 1 / 2.368421 at the detail state,
        // so the visible corner there is about 8 dp. For example, 24 px for 8 dp gives (int) 56.84
        // = 56, which appears as about 24 px after scaling.
        int radius = (int) (DisplayUtils.dpToPxByResources(res, 8) * 2.368421f);
        View listItemWindow = view.findViewById(R.id.glowworm_bg);
        View dialogContent = view.findViewById(R.id.glowworm_dialog_container);
        View imageToLogo = view.findViewById(R.id.glowworm_logo);
        View imageToDetail = view.findViewById(R.id.gllowworm_detail);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        ViewGroup rootView = (ViewGroup) view.getParent();
        // Layout passes on the parent are deferred while the animation runs. The listener below
        // lifts this on cancel, pause and normal end, and sets it again on resume.
        rootView.suppressLayout(true);
        // A new listener is added to this Transition for each animator, and it removes itself at
        // the end so listeners do not pile up across runs.
        addListener(new TransitionListener() {
            boolean cancelled = false;

            @Override
            public void onTransitionStart(Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // After a cancel, onTransitionCancel has already released layout, so it is not
                // released a second time here.
                if (!cancelled) {
                    rootView.suppressLayout(false);
                }
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                rootView.suppressLayout(false);
                cancelled = true;
            }

            @Override
            public void onTransitionPause(Transition transition) {
                rootView.suppressLayout(false);
            }

            @Override
            public void onTransitionResume(Transition transition) {
                rootView.suppressLayout(true);
            }
        });
        animator.addUpdateListener(animation -> {
            applyAnimationFrame(toDetail, listItemWindow, fromLeft, fromTop,
                    dialogContent, sceneRoot, imageToLogo, imageToDetail,
                    radius, animation);
        });
        animator.setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f));
        animator.setDuration(400);
        return animator;
    }
}
