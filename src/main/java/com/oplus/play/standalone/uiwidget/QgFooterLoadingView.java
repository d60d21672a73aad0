/*
 * Footer loading view built from an inflated layout with three sections, one each for loading,
 * "more" and error. Each show method makes the footer visible, shows one section, hides the other
 * two and sets that section's text. Clickability and the click listener apply to the "more"
 * section, not the footer itself. setTextColor recolours every text and tints the icons.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import text.TextViewHelper;

import com.garberex.appcompat.progressbar.COUICircleProgressBar;

import com.nearme.play.R;

public class QgFooterLoadingView extends BaseFooterLoadingView {
    /**
     * The layout is inflated with attachToRoot set to true, so inflate returns this view itself;
     * this field therefore refers to the footer, not to a child.
     */
    private final ViewGroup rootLayout;
    private final ViewGroup loadingContainer;
    private final TextView loadingText;
    private final ViewGroup moreContainer;
    private final TextView moreText;
    private final ViewGroup errorContainer;
    private final TextView errorText;
    private final ImageView statusIcon;
    private final COUICircleProgressBar progressBar;
    private final ImageView primaryIcon;
    private final ImageView secondaryIcon;

    public QgFooterLoadingView(Context context) {
        // Passes null attributes. There is no three-argument constructor, so no default style
        // attribute can be given.
        this(context, null);
    }

    public QgFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.footer_loading_view, this, true);
        loadingContainer = rootLayout.findViewById(R.id.loading_container);
        loadingText = rootLayout.findViewById(R.id.loading_text);
        moreContainer = rootLayout.findViewById(R.id.more_container);
        moreText = rootLayout.findViewById(R.id.more_text);
        errorContainer = rootLayout.findViewById(R.id.error_container);
        errorText = rootLayout.findViewById(R.id.error_text);
        statusIcon = rootLayout.findViewById(R.id.status_icon);
        progressBar = findViewById(R.id.progress_bar);
        primaryIcon = rootLayout.findViewById(R.id.primary_icon);
        secondaryIcon = rootLayout.findViewById(R.id.secondary_icon);

        // applyStyle runs once here; setMoreTextStyle can later change the colour, text size and
        // drawable of the same text.
        TextViewHelper.applyStyle(moreText);
    }

    @Override
    public void setMoreTextStyle(int color, float textSize, Drawable drawable, int padding) {
        // findViewById returns null when the layout has no more_text view; in that case this check
        // skips the styling.
        if(moreText != null){
            moreText.setTextColor(color);
            moreText.setTextSize(textSize);
            // The drawable goes into the right-hand slot of the left, top, right, bottom order, at
            // its intrinsic size.
            moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            moreText.setCompoundDrawablePadding(padding);
        }
    }

    @Override
    public void showLoadingText(String loadingMessage) {
        this.setVisibility(VISIBLE);
        rootLayout.setVisibility(VISIBLE);
        loadingContainer.setVisibility(VISIBLE);
        moreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        loadingText.setText(loadingMessage);
    }

    @Override
    public void showMoreText(String moreMsg) {
        this.setVisibility(VISIBLE);
        rootLayout.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
        moreContainer.setVisibility(VISIBLE);
        moreText.setText(moreMsg);
    }

    @Override
    public void showRetryText(String retryMessage) {
        this.setVisibility(VISIBLE);
        rootLayout.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        moreContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        errorText.setText(retryMessage);
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only the "more" section's clickable flag changes; the footer's own flag stays as it was.
        moreContainer.setClickable(clickable);
    }

    @Override
    public void setMoreTextClickable(boolean clickable) {
        moreText.setClickable(clickable);
    }

    @Override
    public void setOCL(OnClickListener listener) {
        // The listener goes on the "more" container, so taps on the loading or error sections do
        // not reach it.
        moreContainer.setOnClickListener(listener);
    }

    @Override
    public void setTextColor(int color) {
        if (errorContainer != null) {
            errorText.setTextColor(color);
        }

        if (moreText != null) {
            moreText.setTextColor(color);
        }

        if (loadingContainer != null) {
            loadingText.setTextColor(color);
        }

        //修改图片颜色
        if (primaryIcon != null && secondaryIcon != null) {
            // Icons are recoloured only when both icon views exist and the primary one has a
            // drawable.
            Drawable drawable = primaryIcon.getDrawable();
            if (drawable != null) {
                // mutate gives this drawable its own state, so the colour filter does not spread
                // to other views that share the same resource drawable.
                drawable = drawable.mutate();
                // SRC_ATOP paints the colour only over the icon's existing pixels, so its shape
                // and transparency are kept.
                drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                primaryIcon.setImageDrawable(drawable);
                // Both icons get the same tinted drawable taken from the primary icon, which
                // replaces whatever the secondary icon showed before.
                secondaryIcon.setImageDrawable(drawable);
            }
        }
    }
}
