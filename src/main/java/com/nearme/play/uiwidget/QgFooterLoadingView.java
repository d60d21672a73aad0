/*
 * A list footer that inflates one layout holding three alternative sections: loading, "more" and
 * "no more". Each show method makes this view visible, shows exactly one section and sets that
 * section's text, so whichever method was called last decides the state. The remaining setters
 * adjust the "more" section's style, click handling, the loading divider color and the text and
 * line tint. All fields are filled in the constructor; every method except setMoreTextStyle and
 * setTextColor uses its fields without null checks.
 */
package com.nearme.play.uiwidget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;

public class QgFooterLoadingView extends RelativeLayout {
    private TextView noMoreText;
    private TextView loadingText;
    private ViewGroup loadingRoot;
    private ViewGroup noMoreRoot;
    private ImageView noMoreLeftLine;
    private ImageView noMoreRightLine;
    private ViewGroup moreRoot;
    private TextView moreText;
    private ViewGroup contentView;
    private ImageView loadingTopLine;
    private NearCircleProgressBar loadingProgress;

    public QgFooterLoadingView(Context context) {
        this(context, null);
    }

    public QgFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns the root passed in, so contentView is
        // this view itself, and the lookups below search this view's inflated children.
        contentView = (ViewGroup) inflater.inflate(R.layout.footer_loading_view, this,
                true);
        loadingRoot = contentView.findViewById(R.id.loading_root);
        loadingText = contentView.findViewById(R.id.loading_text);
        moreRoot = contentView.findViewById(R.id.more_root);
        moreText = contentView.findViewById(R.id.more_text);
        noMoreRoot = contentView.findViewById(R.id.no_more_root);
        noMoreText = contentView.findViewById(R.id.no_more_text);
        loadingTopLine = contentView.findViewById(R.id.loading_top_line);
        // Searched on this view rather than on contentView, which gives the same result because
        // the two are the same object.
        loadingProgress = findViewById(R.id.footer_loading_progress);
        noMoreLeftLine = contentView.findViewById(R.id.no_more_left_line);
        noMoreRightLine = contentView.findViewById(R.id.no_more_right_line);
    }

    /**
     * textSize goes through TextView.setTextSize(float), so it is taken as scaled pixels. Passing
     * a null rightDrawable removes the end drawable.
     */
    public void setMoreTextStyle(int color, float textSize, Drawable rightDrawable, int padding) {
        if (moreText != null) {
            moreText.setTextColor(color);
            moreText.setTextSize(textSize);
            moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            moreText.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * Shows the loading section and hides the "more" and "no more" sections, so only one of the
     * three is visible.
     */
    public void showLoading(String text) {
        setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        loadingRoot.setVisibility(VISIBLE);
        moreRoot.setVisibility(GONE);
        noMoreRoot.setVisibility(GONE);
        loadingText.setText(text);
    }

    public void showMore(String text) {
        setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        loadingRoot.setVisibility(GONE);
        noMoreRoot.setVisibility(GONE);
        moreRoot.setVisibility(VISIBLE);
        moreText.setText(text);
    }

    public void showNoMore(String text) {
        setVisibility(VISIBLE);
        contentView.setVisibility(VISIBLE);
        loadingRoot.setVisibility(GONE);
        moreRoot.setVisibility(GONE);
        noMoreRoot.setVisibility(VISIBLE);
        noMoreText.setText(text);
    }

    /**
     * Overridden so that only the "more" section's clickability changes; the footer view's own
     * clickable state is left untouched.
     */
    @Override
    public void setClickable(boolean clickable) {
        moreRoot.setClickable(clickable);
    }

    public void setLoadingTopLineBackgroundColor(int color) {
        loadingTopLine.setBackgroundColor(color);
    }

    /**
     * Acts on the "more" text alone, while setClickable and setOCL act on the whole "more" section
     * around it.
     */
    public void setMoreTextClickable(boolean clickable) {
        moreText.setClickable(clickable);
    }

    public void setMoreTextOnClickListener(OnClickListener onClickListener) {
        moreText.setOnClickListener(onClickListener);
    }

    /**
     * Registers the listener on the whole "more" section; for a listener on just its text view,
     * use setMoreTextOnClickListener.
     */
    public void setOCL(OnClickListener ocl) {
        moreRoot.setOnClickListener(ocl);
    }

    /**
     * Applies one color to all three labels and tints the two "no more" side lines. Each label is
     * skipped when the view its check tests is null.
     */
    public void setTextColor(int color) {
        if (noMoreRoot != null) {
            noMoreText.setTextColor(color);
        }
        if (moreText != null) {
            moreText.setTextColor(color);
        }
        if (loadingRoot != null) {
            loadingText.setTextColor(color);
        }
        if (noMoreLeftLine != null && noMoreRightLine != null) {
            Drawable drawable = noMoreLeftLine.getDrawable();
            if (drawable != null) {
                // mutate gives the line a drawable whose state is not shared with other drawables
                // from the same resource, so the color filter does not tint those. The same
                // mutated instance is then set on both lines, so they always show the same tint.
                Drawable mutate = drawable.mutate();
                mutate.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                noMoreLeftLine.setImageDrawable(mutate);
                noMoreRightLine.setImageDrawable(mutate);
            }
        }
    }
}
