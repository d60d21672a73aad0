/*
 * A tappable container that animates its height between 18 dp and the full content text height
 * plus 18 dp. The first measure while visible lays out the content text with no line limit to
 * record expandedHeight, then, unless allowCollapse is set, sets the text to zero lines and
 * measures again. Taps switch between the two heights and swap the icons; isExpanded flips only
 * when the animation ends, and isAnimating drops repeat taps until then. An optional
 * ExpandListener hears each toggle and each height change.
 */
package com.nearme.play.module.components.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

public class FixedExpandableTextView extends RelativeLayout implements OnClickListener {
    private static final String TAG = FixedExpandableTextView.class.getSimpleName();

    private QgTextView contentText;
    private QgTextView secondaryText;
    private ImageView collapseIcon;
    private ImageView closeIcon;

    /**
     * Full content height plus 18 dp, set on the first visible measure; zero before that.
     */
    private int expandedHeight = 0;
    private boolean isExpanded = false;
    private boolean isAnimating = false;
    private boolean allowCollapse = false;
    /**
     * Cleared by the first measure while visible; later measures only notify the listener.
     */
    private boolean firstMeasure = true;

    private ExpandListener listener;

    public FixedExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FixedExpandableTextView(Context context) {
        super(context);
        initView();
    }

    public FixedExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取Text的真实高度
     *
     * @param textView
     * @return
     */
    private int getTextHeight(@NonNull TextView textView) {
        // Bottom of the last line from the text layout plus compound paddings, so it needs a
        // layout and is valid only after a measure. Example: three 20 px lines with 4 px padding
        // top and bottom give 60 + 8 = 68.
        return textView.getLayout().getLineTop(textView.getLineCount()) +
                textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_fixed_expandable_textview, this);
        contentText = findViewById(R.id.tv_fixed_content_text);
        secondaryText = findViewById(R.id.tv_fixed_secondary_text);
        collapseIcon = findViewById(R.id.iv_fixed_collapse);
        closeIcon = findViewById(R.id.iv_close);

        setOnClickListener(this);
    }

    /**
     * 应用到View高度变化
     *
     * @param layoutParams
     * @param valueAnimator
     */
    private void applyAnimatedHeight(ViewGroup.LayoutParams layoutParams, ValueAnimator valueAnimator) {
        // Runs every frame, so the listener hears each intermediate height.
        layoutParams.height = (int) valueAnimator.getAnimatedValue();
        setLayoutParams(layoutParams);

        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    /**
     * 高度动画
     *
     * @param finalHeight
     * @param endHeight
     */
    private void animateHeight(int finalHeight, int endHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(finalHeight, endHeight);
        valueAnimator.setDuration(300L);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setInterpolator(PathInterpolatorCompat.create(0.133f, 0.0f, 0.3f, 1.0f));
        // Captured once and mutated per frame, so the view must already have layout params.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        valueAnimator.addUpdateListener((animation) -> {
            applyAnimatedHeight(layoutParams, animation);
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // isExpanded still holds the old state, so true means a collapse is starting and
                // the close icon is hidden for its duration.
                if (isExpanded) {
                    closeIcon.setVisibility(INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isExpanded) {
                    isExpanded = false;
                    collapseIcon.setVisibility(View.VISIBLE);
                } else {
                    isExpanded = true;
                    closeIcon.setVisibility(View.VISIBLE);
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

    @Override
    public void onClick(View v) {
        // Taps during an animation are dropped; the listener is told before the animation starts.
        if (isAnimating) {
            return;
        }
        if (listener != null) {
            listener.onToggle();
        }
        isAnimating = true;
        if (!isExpanded) {
            collapseIcon.setVisibility(GONE);
            // Lifts the zero-line limit from the first measure so the full text shows as the
            // height grows.
            contentText.setMaxLines(Integer.MAX_VALUE);
            animateHeight(dpToPx(getContext(), 18), expandedHeight);
        } else {
            animateHeight(expandedHeight, dpToPx(getContext(), 18));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped while GONE, so expandedHeight is computed on the first measure after the view
        // becomes visible.
        if (firstMeasure && getVisibility() != GONE) {
            firstMeasure = false;
            //展开将文案全文展示
            contentText.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // The text is measured with no line limit first, since getTextHeight reads its
            // laid-out lines.
            expandedHeight = getTextHeight(contentText) + dpToPx(getContext(), 18);
            if (!allowCollapse) {
                // Zero lines collapses the content text, and the second measure sizes the view for
                // that state.
                contentText.setMaxLines(0);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Later measures, including those while GONE, notify the listener before measuring.
            if (listener != null) {
                listener.onLayoutChanged();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }


    }

    /**
     * Told of each height change while the view expands or collapses, and of each toggle.
     */
    public interface ExpandListener {
        void onLayoutChanged();

        void onToggle();
    }
}
