/*
 * Lays out a clipped main text, an optional secondary text and action label, and two icons, and
 * animates the view's height between a collapsed size and a full height when tapped. bind fills
 * the texts in expanded form; the next onMeasure records that as fullHeight, adding a row for the
 * collapse icon when the last line is too full, then collapses the text and hides the secondary
 * container. A following measure posts a height correction and places the more icon on the last
 * line. Clicks animate the layout params height, and the expanded flag flips only when an
 * animation ends.
 */
package com.nearme.play.module.components.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.impl.R;
import com.nearme.widget.util.UIUtil;

public class ExpandableTextView extends RelativeLayout implements View.OnClickListener {
    /*最大显示行数*/
    public int maxLines = -1;
    public ClipTextView contentText;
    public ImageView moreIcon;
    public ImageView collapseIcon;
    private ClipTextView secondaryText;
    private TextView actionText;
    /*是否展开*/
    private boolean expanded = false;
    /*是否支持展开*/
    private boolean isSupportExpand = true;

    /**
     * Taken from getHeight when an expand starts and used as the target when collapsing.
     */
    private int collapsedHeight;
    /**
     * Height with everything shown, plus the collapse icon row when hasExtraHeight; zero until
     * measured, and below 60 dp taps are ignored.
     */
    private int fullHeight;
    /**
     * 标记是否正在执行动画
     */
    private boolean isAnimating = false;
    /**
     * 标记是否需要测量高度
     */
    private boolean needsMeasure = true;
    /**
     * Set when the next measure should post the height and icon correction instead of recording
     * fullHeight.
     */
    private boolean needsLayoutPost = false;
    private RelativeLayout contentContainer;
    /**
     * Cleared when the collapsed layout proves as tall as the full one, leaving nothing to expand.
     */
    private boolean canExpand = true;
    /**
     * 是否需要占用额外的高度
     */
    private boolean hasExtraHeight = false;
    /**
     * Once true, bind returns at once; this class never resets it.
     */
    Boolean isBound = false;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExpandableTextView(Context context) {
        super(context);
        initView();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Rounds to nearest: 60 dp at density 2.75 gives 165 + 0.5, truncated to 165 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_expandable_textview, this);
        contentText = findViewById(R.id.etv_content_text);
        moreIcon = findViewById(R.id.iv_more);
        collapseIcon = findViewById(R.id.iv_collapse);
        actionText = findViewById(R.id.tv_action_text);
        secondaryText = findViewById(R.id.tv_secondary_text);
        contentContainer = findViewById(R.id.rl_secondary_container);
        // Overrides the RTL direction that ClipTextView sets in its constructor.
        contentText.setTextDirection(TEXT_DIRECTION_FIRST_STRONG);
        secondaryText.setTextDirection(TEXT_DIRECTION_FIRST_STRONG);
        // Both clip texts reserve the more icon's width at the end of their clipped lines.
        contentText.setLinkMoreView(moreIcon);
        secondaryText.setLinkMoreView(moreIcon);
        setOnClickListener(this);
    }

    /**
     * Checks whichever text ends the content: the secondary text when visible, else the main text.
     */
    private boolean isLastLineFullScreen() {
        if (secondaryText.getVisibility() == VISIBLE) {
            return secondaryText.getIsLastLineFullScreen();
        } else {
            return contentText.getIsLastLineFullScreen();
        }
    }


    /**
     * finalHeight is the start value and endHeight the end value.
     */
    private void animateHeight(int finalHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(finalHeight, endHeight);
        valueAnimator.setDuration(300L);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.133f, 0.0f, 0.3f, 1.0f));
        // Captured once and mutated each frame, so the view must already have layout params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                layoutParams.height = animatedValue;
                setLayoutParams(layoutParams);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // expanded still holds the pre-animation state, so true here means a collapse is
                // starting.
                if (expanded) {
                    collapseIcon.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Collapse finished: hides the secondary container, shows the more icon and
                // re-clips the text.
                if (expanded) {
                    expanded = false;
                    contentContainer.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.VISIBLE);
                    contentText.showCollapsedText();
                } else {
                    expanded = true;
                    if (hasExtraHeight) {
                        //直接放到最底下
                        RelativeLayout.LayoutParams layoutParams = (LayoutParams) collapseIcon.getLayoutParams();
                        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                        collapseIcon.setLayoutParams(layoutParams);
                    } else {
                        //移动到处于最后一行箭头居中位置
                        float collapseY;
                        float top;
                        // The secondary text's offset is relative to its container, so collapseY
                        // becomes its last-line offset plus its top plus the container's Y.
                        if (secondaryText.getVisibility() == VISIBLE) {
                            collapseY = secondaryText.getNeedValueY();
                            top = secondaryText.getTop();
                            collapseY = top + collapseY;
                            top = contentContainer.getY();
                        } else {
                            collapseY = contentText.getNeedValueY();
                            top = contentText.getY();
                        }
                        collapseY += top;
                        collapseIcon.setY(collapseY);
                    }
                    collapseIcon.setVisibility(View.VISIBLE);
                }
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Resets per-bind state and shows the full text so the coming measure can record fullHeight.
     */
    public void bind(String originText, String curBtnString, RecyclerView recyclerView) {
        if (isBound) {
            return;
        }
        isBound = true;
        isAnimating = false;
        canExpand = true;
        hasExtraHeight = false;
        // When expanded was preset through setIsExpand, recording is skipped and the next measure
        // goes straight to the posted correction.
        if (expanded) {
            needsMeasure = false;
            needsLayoutPost = true;
        } else {
            needsMeasure = true;
            needsLayoutPost = false;
        }
        fullHeight = 0;
        contentText.maxLines = this.maxLines;
        // contentText is still collapsed here, so this stores and clips the text; showExpandedText
        // then switches it to the full text.
        contentText.setText(originText + " ");
        contentText.setIsSupportExpanded(isSupportExpand);
        contentText.showExpandedText();
        contentContainer.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.VISIBLE);
        secondaryText.setVisibility(View.VISIBLE);
        // Without a button string the action label and secondary text are hidden, and
        // isLastLineFullScreen falls back to the main text.
        if (!TextUtils.isEmpty(curBtnString)) {
            secondaryText.setText(curBtnString);
        } else {
            actionText.setVisibility(View.GONE);
            secondaryText.setVisibility(View.GONE);
        }
        if (fullHeight > 0) {
            expandContent();
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 展开内容并重新布局
     */
    public void expandContent() {
        // fullHeight is recorded again on the next measure only when currently collapsed.
        needsMeasure = !expanded;
        contentText.showExpandedText();
        contentContainer.setVisibility(View.VISIBLE);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        /*如果总需要高度小于60不处理*/
        if (fullHeight < dpToPx(getContext(), 60)) {
            return;
        }
        /*避免连续点击*/
        if (isAnimating || !canExpand) {
            return;
        }
        isAnimating = true;
        // Container visibility, not the expanded flag, picks the direction, since the flag changes
        // only when an animation ends.
        if (contentContainer.getVisibility() == View.GONE) {
            // Read before any content is added, so it is the collapsed height.
            collapsedHeight = getHeight();
            contentContainer.setVisibility(View.VISIBLE);
            contentText.showExpandedText();
            moreIcon.setVisibility(View.GONE);
            animateHeight(collapsedHeight, fullHeight);
        } else if (contentContainer.getVisibility() == View.VISIBLE) {
            animateHeight(fullHeight, collapsedHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height measured here has the full text and secondary container showing, as left by
        // bind or expandContent.
        if (needsMeasure) {
            fullHeight = getMeasuredHeight();
            /*如果最后一行剩余的宽度显示不下更多，则在底部显示*/
            if (isLastLineFullScreen()) {
                hasExtraHeight = true;
                fullHeight = fullHeight + collapseIcon.getMeasuredHeight() + UIUtil.dip2px(getContext(), 8.0F);
            }
            needsMeasure = false;
            // After recording, the view takes its display state: expanded shows the collapse icon
            // on the last line; collapsed hides the container, re-clips the text and arms the
            // posted correction.
            if (expanded) {
                needsLayoutPost = false;
                contentText.showExpandedText();
                collapseIcon.setVisibility(VISIBLE);
                collapseIcon.setY(contentText.getNeedValueY());
            } else {
                needsLayoutPost = true;
                contentContainer.setVisibility(GONE);
                contentText.showCollapsedText();
            }
            // Below 60 dp both icons are hidden, matching onClick, which then ignores taps.
            if (fullHeight < dpToPx(getContext(), 60)) {
                collapseIcon.setVisibility(GONE);
                moreIcon.setVisibility(INVISIBLE);
            }
        } else if (needsLayoutPost) {
            needsLayoutPost = false;
            // Posted so the correction reads sizes from the finished measure and layout.
            post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    // Height becomes the text height plus padding, grown by however far the more
                    // icon, placed on the last line, would reach past the current height.
                    layoutParams.height = contentText.getMeasuredHeight() + getPaddingBottom() + getPaddingTop();
                    if (contentText.getNeedValueY() + moreIcon.getHeight() > getHeight()) {
                        layoutParams.height += contentText.getNeedValueY() + moreIcon.getMeasuredHeight() - getMeasuredHeight();
                    }
                    setLayoutParams(layoutParams);
                    if (expanded) {
                        // Re-arms recording so the next measure captures fullHeight in the
                        // expanded state.
                        needsMeasure = true;
                        moreIcon.setVisibility(INVISIBLE);
                        contentText.showExpandedText();
                        moreIcon.setY(80);
                        invalidate();
                    } else {
                        // If the collapsed height equals the full height, with or without the
                        // collapse icon row, there is nothing more to show, so expansion is
                        // disabled and the full text is shown.
                        if (getHeight() == fullHeight - collapseIcon.getMeasuredHeight() || getMeasuredHeight() == fullHeight) {
                            canExpand = false;
                            moreIcon.setVisibility(INVISIBLE);
                            contentText.showExpandedText();
                        }
                        moreIcon.setY(contentText.getNeedValueY());
                    }
                }
            });
        }
    }

    /**
     * 是否支持展开
     */
    public void setIsSupportExpand(boolean isSupportExpand) {
        this.isSupportExpand = isSupportExpand;
    }

    /**
     * 是否展开
     */
    public void setIsExpand(boolean isExpand) {
        // Only sets the flag, which bind and onMeasure read, so call it before bind.
        this.expanded = isExpand;
    }
}
