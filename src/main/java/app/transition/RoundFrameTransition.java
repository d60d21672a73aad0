/*
 * Animates a RoundFrameLayout card between the bounds recorded before and after a scene change. It
 * expands the card when it ends wider and otherwise collapses it, while sliding, scaling and
 * fading the panel, header, footer, close button, title, subtitle, period number, icon and more
 * button inside it. captureViews records rectangles for the card and five children into each
 * TransitionValues map and keeps the child views in fields. createAnimator then fills the
 * dimension fields, pre-positions children for the chosen direction and returns a 0-to-1
 * ValueAnimator; each tick, ExpandAnimatorUpdater calls applyFrame, which forwards to updateFrame,
 * so capture and createAnimator must both have run first.
 */
package app.transition;

import com.nearme.play.R;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import com.garberex.appcompat.poplist.RoundFrameLayout;
import com.oplus.play.middleware.comp.common.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import java.util.Map;

import app.util.DisplayUtils;
import app.util.ThreadUtils;

public class RoundFrameTransition extends Transition {
    /**
     * Keys under which captureViews stores Rects and createAnimator reads them back; a key changed
     * on one side only makes the lookup return null.
     */
    private static final String PROP_RECT = "rect";
    private static final String PROP_CUR_ICON = "curIcon";
    private static final String PROP_CUR_BT_MORE = "curBtMore";
    private static final String PROP_CUR_PERIOD_NUM = "curPeriodNum";
    private static final String PROP_CUR_SUBTITLE = "curSubtitle";
    private static final String PROP_CUR_HEADER_PLACEHOLDER = "curHeaderPlaceholder";
    /**
     * Screen size from DisplayUtils, set in createAnimator; the width centres the choose views and
     * sizes footerSideOffset.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Child views found inside the captured view; each capture overwrites them, so they refer to
     * whichever hierarchy was captured last.
     */
    private View panelView;
    private View iconView;
    private View moreButton;
    private View headerView;
    private View titleView;
    private View closeView;
    private View footerView;
    /**
     * Pixel offsets and sizes converted from dp in createAnimator and read by updateFrame on every
     * frame; they stay 0 until createAnimator has run.
     */
    private int iconTranslateY;
    private int headerPadding;
    private int footerHeight;
    private int panelHeight;
    private int footerSideOffset;
    private int periodNumOffsetX;
    private int subtitleOffsetX;
    private int periodNumOffsetY;
    private int subtitleOffsetY;
    private int subtitleExtraY;
    private int moreTranslateY;
    private View subtitleView;
    private View periodNumView;
    private int panelTopOffset;

    /**
     * The card's rect is in its parent's coordinates, each child rect in its own parent's. The
     * icon, more button, period number, subtitle and header placeholder must exist, since their
     * getLeft calls run unguarded.
     */
    private void captureViews(TransitionValues values) {
        View target = values.view;
        Map<String, Object> targetMap = values.values;
        targetMap.put(
                PROP_RECT,
                new Rect(
                        target.getLeft(),
                        target.getTop(),
                        target.getRight(),
                        target.getBottom()
                )
        );
        panelView = target.findViewById(R.id.panel_view);
        periodNumView = target.findViewById(R.id.period_num_view);
        iconView = target.findViewById(R.id.icon_img_view);
        moreButton = target.findViewById(R.id.bt_more);
        subtitleView = target.findViewById(R.id.first_body_text);
        headerView = target.findViewById(R.id.header_placeholder);
        titleView = target.findViewById(R.id.first_widget_title);
        closeView = target.findViewById(R.id.bt_close);
        footerView = target.findViewById(R.id.footer_view);
        targetMap.put(
                PROP_CUR_ICON,
                new Rect(
                        iconView.getLeft(),
                        iconView.getTop(),
                        iconView.getRight(),
                        iconView.getBottom()
                )
        );
        targetMap.put(
                PROP_CUR_BT_MORE,
                new Rect(
                        moreButton.getLeft(),
                        moreButton.getTop(),
                        moreButton.getRight(),
                        moreButton.getBottom()
                )
        );
        targetMap.put(
                PROP_CUR_PERIOD_NUM,
                new Rect(
                        periodNumView.getLeft(),
                        periodNumView.getTop(),
                        periodNumView.getRight(),
                        periodNumView.getBottom()
                )
        );
        targetMap.put(
                PROP_CUR_SUBTITLE,
                new Rect(
                        subtitleView.getLeft(),
                        subtitleView.getTop(),
                        subtitleView.getRight(),
                        subtitleView.getBottom()
                )
        );
        targetMap.put(
                PROP_CUR_HEADER_PLACEHOLDER,
                new Rect(
                        headerView.getLeft(),
                        headerView.getTop(),
                        headerView.getRight(),
                        headerView.getBottom()
                )
        );
    }

    /**
     * Lays out the card and its children for one frame. Each size or position is start + (end -
     * start) * fraction, truncated to int: startWidth 300, endWidth 1080 and fraction 0.5 give 300
     * + 780 * 0.5 = 690. Children are placed by hand with setLeftTopRightBottom, which holds
     * because createAnimator keeps layout suppressed on the card's parent for the run.
     */
    private void updateFrame(
            int startLeft, int endLeft,
            int startTop, int endTop,
            int startWidth, int endWidth,
            int startHeight, int endHeight,
            RoundFrameLayout layout,
            View contentView,
            boolean scaleTransition,
            ValueAnimator animator
    ) {
        // The float cast matches the ValueAnimator.ofFloat built in createAnimator; the value
        // already has the path interpolator applied.
        float fraction = (float) animator.getAnimatedValue();
        int left = (int) (startLeft + (endLeft - startLeft) * fraction);
        int top = (int) (startTop + (endTop - startTop) * fraction);
        int width = (int) (startWidth + (endWidth - startWidth) * fraction);
        int height = (int) (startHeight + (endHeight - startHeight) * fraction);
        // The card moves in its parent's coordinates, while contentView fills it from its own
        // origin.
        layout.setLeftTopRightBottom(
                left, top,
                left + width, top + height
        );
        contentView.setLeftTopRightBottom(0, 0, width, height);
        // Expanding: the panel's top drops from 0 to panelTopOffset while its bottom grows from
        // startHeight to panelHeight + panelTopOffset. The footer, footerHeight tall and
        // footerSideOffset wider on each side, rises from just below the card (top = height at
        // fraction 0) until its bottom meets the card's bottom at fraction 1.
        if (scaleTransition) {
            // panelView
            panelView.setLeftTopRightBottom(
                    0, (int) (panelTopOffset * fraction),
                    width,
                    (int) (startHeight + (panelHeight + panelTopOffset - startHeight) * fraction)
            );
            // footerView
            footerView.setLeftTopRightBottom(
                    -footerSideOffset,
                    (int) (height - footerHeight * fraction),
                    footerSideOffset + width,
                    (int) (height + footerHeight * (1 - fraction))
            );
            // An offset of -left cancels the card's own left at fraction 0, so the header starts
            // at the parent's x 0 and eases to the card's origin. Its bottom starts headerPadding
            // below the card and closes to the card's height.
            float headerOffset = -left * (1 - fraction);
            headerView.setLeftTopRightBottom(
                    (int) headerOffset,
                    0,
                    (int) (headerOffset + width),
                    (int) (height + headerPadding * (1 - fraction))
            );
            // titleView
            titleView.setAlpha(fraction);
            // periodNumView
            periodNumView.setAlpha(fraction);
            // The period number fades in while moving from the card origin out to its x and y
            // offsets.
            periodNumView.setLeftTopRightBottom(
                    (int) (periodNumOffsetX * fraction),
                    (int) (periodNumOffsetY * fraction),
                    width, height
            );
            // subtitleView
            subtitleView.setAlpha(fraction);
            // The subtitle fades in, moving right by subtitleOffsetX and down from subtitleOffsetY
            // by up to subtitleExtraY.
            subtitleView.setLeftTopRightBottom(
                    (int) (subtitleOffsetX * fraction),
                    (int) (subtitleOffsetY + subtitleExtraY * fraction),
                    width, height
            );
            // The close button fades and grows in the first half. At fraction 0.5, alpha is 1 - 1
            // = 0 and scale is 1 + 0.5 * 2.34 = 2.17, the same values held for the rest of the
            // run, so nothing jumps at the switch. The 0,0 pivot set in createAnimator makes it
            // grow from its top-left corner.
            if (fraction <= 0.5f) {
                closeView.setAlpha(1 - 2 * fraction);
                closeView.setScaleY(1 + fraction * 2.34f);
                closeView.setScaleX(1 + fraction * 2.34f);
            } else {
                closeView.setAlpha(0);
                closeView.setScaleY(2.17f);
                closeView.setScaleX(2.17f);
            }
        } else {
            // Collapsing: icon and more button sink by iconTranslateY and moreTranslateY (60 and
            // 33.3 dp) from the start rects createAnimator restored.
            iconView.setTranslationY(iconTranslateY * fraction);
            moreButton.setTranslationY(moreTranslateY * fraction);
            // Here the offset runs from 0 to -left, and the right edge lies a further card width
            // out, so the header spans twice the card width; its bottom gains headerPadding by the
            // end.
            float headerOffset = -left * fraction;
            headerView.setLeftTopRightBottom(
                    (int) headerOffset,
                    0,
                    (int) (headerOffset + width) + width,
                    (int) (height + headerPadding * fraction)
            );
            // Mirror of the expand panel motion: the top rises from panelTopOffset to 0 and the
            // bottom moves from panelHeight + panelTopOffset to endHeight.
            panelView.setLeftTopRightBottom(
                    0, (int) (panelTopOffset * (1 - fraction)),
                    width,
                    (int) (panelHeight + panelTopOffset + ((endHeight - panelHeight - panelTopOffset) * fraction))
            );
            // The footer slides down out of the card: at fraction 0 its bottom sits on the card's
            // bottom, at fraction 1 its top does.
            footerView.setLeftTopRightBottom(
                    -footerSideOffset,
                    (int) (height - footerHeight * (1 - fraction)),
                    footerSideOffset + width,
                    (int) (height + footerHeight * fraction)
            );
            // The close button fades in over the last three quarters: (fraction - 0.25) / 3 * 4
            // gives 0 at 0.25, 0.5 at 0.625 and 1 at 1.0. Below 0.25 its alpha is left untouched.
            if (fraction >= 0.25) {
                float closeAlpha = (float) ((fraction - 0.25) / 3.0 * 4.0);
                closeView.setAlpha(closeAlpha);
            }
            // Period number, subtitle and title fade out while their offsets shrink back toward 0,
            // reversing the expand path.
            periodNumView.setAlpha(1 - fraction);
            periodNumView.setLeftTopRightBottom(
                    (int) (periodNumOffsetX * (1 - fraction)),
                    (int) (periodNumOffsetY * (1 - fraction)),
                    width, height
            );
            subtitleView.setAlpha(1 - fraction);
            subtitleView.setLeftTopRightBottom(
                    (int) (subtitleOffsetX * (1 - fraction)),
                    (int) (subtitleOffsetY + subtitleExtraY * (1 - fraction)),
                    width, height
            );
            titleView.setAlpha(1 - fraction);
        }
    }

    /**
     * Both captures share captureViews, so the start and end maps carry the same keys for
     * createAnimator to compare.
     */
    @Override
    public void captureEndValues(TransitionValues values) {
        captureViews(values);
    }

    @Override
    public void captureStartValues(TransitionValues values) {
        captureViews(values);
    }

    /**
     * Returns null, and so no animation, unless both start and end values exist. Otherwise it
     * converts the dp constants to pixels, picks the direction and pre-positions children for it.
     * It then wires a listener that keeps the parent's layout suppressed only while the run is
     * active, and returns the animator with its updater attached.
     */
    @SuppressLint("NewApi")
    @Override
    public Animator createAnimator(
            final ViewGroup sceneRoot,
            TransitionValues startValues,
            TransitionValues endValues
    ) {
        if (startValues == null || endValues == null) {
            return null;
        }
        screenHeight = DisplayUtils.getScreenHeight(sceneRoot.getContext());
        screenWidth = DisplayUtils.getScreenWidth(sceneRoot.getContext());
        // Screen height less the header's top padding; updateFrame adds it to the header's bottom
        // at the small-card end of either direction.
        headerPadding = screenHeight - headerView.getPaddingTop();
        int screenH = ScreenUtils.getScreenHeight(panelView.getContext());
        int statusBarH = SystemBarUtil.getStatusBarHeight(panelView.getContext());
        float panelBoundHeight = DisplayUtils.dpToPxByResources(panelView.getResources(), 800);
        // E.g. a 2400 px screen, a 100 px status bar and 800 dp at density 3 (2400 px) give
        // panelTopOffset = 100.
        panelTopOffset = (int) (screenH
                + statusBarH
                - panelBoundHeight);
        panelHeight = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 615);
        footerHeight = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 246);
        // Half the excess of 630 dp over the screen width, added on each side of the footer: at
        // density 3 on a 1080 px screen, (1890 - 1080) / 2 = 405.
        footerSideOffset = (int) ((
                DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 630) - screenWidth
        ) / 2F);
        iconTranslateY = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 60);
        moreTranslateY = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 33.3F);
        periodNumOffsetX = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 45.33F);
        periodNumOffsetY = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 154);
        subtitleOffsetX = subtitleOffsetY = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 48);
        subtitleExtraY = DisplayUtils.dpToPxByResources(sceneRoot.getResources(), 163.3F);
        // The end view has to be a RoundFrameLayout, or this cast throws ClassCastException.
        final RoundFrameLayout layout = (RoundFrameLayout) endValues.view;
        View contentView = layout.findViewById(R.id.content_layout);
        Resources resources = sceneRoot.getResources();

        Map<String, Object> startMap = startValues.values;
        Map<String, Object> endMap = endValues.values;
        Rect startRect = (Rect) startMap.get(PROP_RECT);
        Rect endRect = (Rect) endMap.get(PROP_RECT);
        Rect startIconInfo = (Rect) startMap.get(PROP_CUR_ICON);
        Rect startBtMoreInfo = (Rect) startMap.get(PROP_CUR_BT_MORE);
        Rect startPeriodNumInfo = (Rect) startMap.get(PROP_CUR_PERIOD_NUM);
        Rect endPeriodNumInfo = (Rect) endMap.get(PROP_CUR_PERIOD_NUM);
        Rect startSubtitleInfo = (Rect) startMap.get(PROP_CUR_SUBTITLE);
        Rect endSubtitleInfo = (Rect) endMap.get(PROP_CUR_SUBTITLE);
        Rect startHeaderPlaceholderInfo = (Rect) startMap.get(PROP_CUR_HEADER_PLACEHOLDER);

        int fromTop = startRect.top;
        int fromLeft = startRect.left;
        int fromHeight = startRect.bottom - startRect.top;
        int fromWidth = startRect.right - startRect.left;
        int newCardX = endRect.left;
        int newCardY = endRect.top;
        int newCardH = endRect.bottom - endRect.top;
        int newCardW = endRect.right - endRect.left;
        // The 16 dp corner radius is set once and holds for the whole run.
        layout.setRadius(DisplayUtils.dpToPxByResources(resources, 16));
        // the card expands when it ends wider than it started
        boolean scaleTransition = newCardW > fromWidth;

        // Expanding: period number and subtitle take their end rects until the first frame, and
        // the close button pivots from its top-left so updateFrame scales it from that corner.
        if (scaleTransition) {
            periodNumView.setLeftTopRightBottom(
                    endPeriodNumInfo.left,
                    endPeriodNumInfo.top,
                    endPeriodNumInfo.right,
                    endPeriodNumInfo.bottom
            );
            subtitleView.setLeftTopRightBottom(
                    endSubtitleInfo.left,
                    endSubtitleInfo.top,
                    endSubtitleInfo.right,
                    endSubtitleInfo.bottom
            );
            closeView.setPivotX(0);
            closeView.setPivotY(0);
        } else {
            // Otherwise (same or smaller width): header, period number, subtitle, icon and more
            // button go back to their captured start rects, so the per-frame offsets and
            // translations begin from known places. The close scale is reset, since an expand run
            // leaves it at 2.17.
            headerView.setLeftTopRightBottom(
                    startHeaderPlaceholderInfo.left,
                    startHeaderPlaceholderInfo.top,
                    startHeaderPlaceholderInfo.right,
                    startHeaderPlaceholderInfo.bottom
            );
            // The three choose views keep their current size and are centred on the screen 177,
            // 229 and 269 dp below the header's top padding.
            View chooseA = headerView.findViewById(R.id.choose_a);
            int aHeight = DisplayUtils.dpToPxByResources(chooseA.getResources(), 177);
            chooseA.setLeftTopRightBottom(
                    screenWidth / 2 - chooseA.getWidth() / 2,
                    headerView.getPaddingTop() + aHeight,
                    screenWidth / 2 + chooseA.getWidth() / 2,
                    headerView.getPaddingTop() + aHeight + chooseA.getHeight()
            );
            View chooseB = headerView.findViewById(R.id.choose_b);
            int bHeight = DisplayUtils.dpToPxByResources(chooseA.getResources(), 229);
            chooseB.setLeftTopRightBottom(
                    screenWidth / 2 - chooseB.getWidth() / 2,
                    headerView.getPaddingTop() + bHeight,
                    screenWidth / 2 + chooseB.getWidth() / 2,
                    headerView.getPaddingTop() + bHeight + chooseB.getHeight()
            );
            View chooseC = headerView.findViewById(R.id.choose_c);
            int cHeight = DisplayUtils.dpToPxByResources(chooseA.getResources(), 269);
            chooseC.setLeftTopRightBottom(
                    screenWidth / 2 - chooseC.getWidth() / 2,
                    headerView.getPaddingTop() + cHeight,
                    screenWidth / 2 + chooseC.getWidth() / 2,
                    headerView.getPaddingTop() + cHeight + chooseC.getHeight()
            );
            periodNumView.setLeftTopRightBottom(
                    startPeriodNumInfo.left,
                    startPeriodNumInfo.top,
                    startPeriodNumInfo.right,
                    startPeriodNumInfo.bottom
            );
            subtitleView.setLeftTopRightBottom(
                    startSubtitleInfo.left,
                    startSubtitleInfo.top,
                    startSubtitleInfo.right,
                    startSubtitleInfo.bottom
            );
            iconView.setLeftTopRightBottom(
                    startIconInfo.left,
                    startIconInfo.top,
                    startIconInfo.right,
                    startIconInfo.bottom
            );
            moreButton.setLeftTopRightBottom(
                    startBtMoreInfo.left,
                    startBtMoreInfo.top,
                    startBtMoreInfo.right,
                    startBtMoreInfo.bottom
            );
            closeView.setScaleY(1);
            closeView.setScaleX(1);
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
        final ViewGroup parent = (ViewGroup) layout.getParent();
        boolean scaleTransitionHash = scaleTransition;
        // The spacing placeholder is hidden for the run; only an expand run shows it again at the
        // end.
        View blank = parent.findViewById(R.id.spacing_placeholder);
        blank.setVisibility(View.GONE);
        // Suppression keeps layout passes from resetting the hand-set frames; the listener lifts
        // it on end, cancel and pause, and restores it on resume.
        parent.suppressLayout(true);
        TransitionListener listener = new TransitionListener() {

            // Set on cancel, which has already lifted the suppression, so end does not lift it
            // again.
            boolean cancelled = false;

            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (!cancelled) {
                    parent.suppressLayout(false);
                }
                // A new listener is added on every createAnimator call, so each one removes itself
                // after its run.
                transition.removeListener(this);
                // After an expand, the card turns transparent and the placeholder shows; 200 ms
                // later the card is hidden and its alpha set back to 1, so it is opaque if shown
                // again.
                if (scaleTransitionHash) {
                    layout.setAlpha(0f);
                    blank.setVisibility(View.VISIBLE);
                    Runnable task = () -> {
                        layout.setVisibility(View.GONE);
                        layout.setAlpha(1f);
                    };
                    ThreadUtils.postToMainThreadDelayed(task, 200);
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
        };
        // Carries this run's start and end geometry and direction into every frame.
        ExpandAnimatorUpdater updater = new ExpandAnimatorUpdater(
                this,
                fromLeft, newCardX,
                fromTop, newCardY,
                fromWidth, newCardW,
                fromHeight, newCardH,
                layout, contentView,
                scaleTransitionHash
        );
        animator.addUpdateListener(updater);
        addListener(listener);
        // Cubic Bezier easing with control points (0.3, 0) and (0.2, 1) over 400 ms; updateFrame
        // receives the eased fraction.
        animator.setInterpolator(new PathInterpolator(0.3f, 0.0f, 0.2f, 1.0f));
        animator.setDuration(400);
        return animator;
    }

    /**
     * Static bridge that lets ExpandAnimatorUpdater, a separate class, reach the given
     * transition's private updateFrame.
     */
    public static void applyFrame(
            RoundFrameTransition transition,
            int startLeft, int endLeft,
            int startTop, int endTop,
            int startWidth, int endWidth,
            int startHeight, int endHeight,
            RoundFrameLayout layout,
            View contentView,
            boolean scaleTransitionHash,
            ValueAnimator valueAnimator
    ) {
        transition.updateFrame(
                startLeft,
                endLeft,
                startTop, endTop,
                startWidth,
                endWidth,
                startHeight,
                endHeight,
                layout,
                contentView,
                scaleTransitionHash,
                valueAnimator
        );
    }
}
