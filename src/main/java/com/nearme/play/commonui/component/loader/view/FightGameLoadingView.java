/*
 * Displays a two-player loading screen from a layout that is inflated once and added as a child.
 * The player's own avatar and nickname go on the left and the rival's on the right, and each side
 * has its own 0 to 100 progress bar. Three icons rise and fade in an endless loop that starts when
 * the view is attached and is cancelled when it is detached. Progress setters clamp the value and
 * never move a bar backwards, and setTips reveals a switching tips view with the given lines.
 */
package com.nearme.play.commonui.component.loader.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nearme.play.commonui.component.VerticalSwitchTextView;

import java.util.List;

import app.battle.engine.DialogResIds;
import app.battle.engine.ResourceIds;

import info.BaseInfo;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class FightGameLoadingView extends FrameLayout {

    /**
     * The last item passed to setBaseInfo.
     */
    private BaseInfo loadingInfo;

    private ImageView leftIcon;
    private TextView leftLabel;
    private ProgressBar leftProgressBar;
    private ImageView rightIcon;
    private TextView rightLabel;
    private ProgressBar rightProgressBar;

    private ImageView iconSecond;
    private ImageView iconFirst;
    private ImageView iconThird;
    private ObjectAnimator animatorSecond;
    private ObjectAnimator animatorFirst;
    private ObjectAnimator animatorThird;

    private VerticalSwitchTextView tipsView;

    public FightGameLoadingView(Context context) {
        this(context, null);
    }

    public FightGameLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FightGameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

    }

    /**
     * Builds fresh animators on each call. Every icon fades from opaque to clear over 1.5 s while
     * moving from its current translationY to -200, -250 or -300 pixels, so the third icon travels
     * farthest and fastest in the same time. A single translationY value means the start is read
     * from the icon when the animator starts, and RESTART jumps back to those start values on each
     * repeat.
     */
    private void startAnimations() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Animate iconFirst
        PropertyValuesHolder alphaHolderFirst = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translateYHolderFirst = PropertyValuesHolder.ofFloat("translationY", -200f);
        animatorFirst = ObjectAnimator.ofPropertyValuesHolder(iconFirst, alphaHolderFirst, translateYHolderFirst);
        animatorFirst.setInterpolator(linearInterpolator);
        animatorFirst.setDuration(1500);
        animatorFirst.setRepeatCount(ObjectAnimator.INFINITE);
        animatorFirst.setRepeatMode(ObjectAnimator.RESTART);
        animatorFirst.start();

        // Animate iconSecond
        PropertyValuesHolder alphaHolderSecond = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translateYHolderSecond = PropertyValuesHolder.ofFloat("translationY", -250f);
        animatorSecond = ObjectAnimator.ofPropertyValuesHolder(iconSecond, alphaHolderSecond, translateYHolderSecond);
        animatorSecond.setInterpolator(linearInterpolator);
        animatorSecond.setDuration(1500);
        animatorSecond.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSecond.setRepeatMode(ObjectAnimator.RESTART);
        animatorSecond.start();

        // Animate iconThird
        PropertyValuesHolder alphaHolderThird = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translateYHolderThird = PropertyValuesHolder.ofFloat("translationY", -300f);
        animatorThird = ObjectAnimator.ofPropertyValuesHolder(iconThird, alphaHolderThird, translateYHolderThird);
        animatorThird.setInterpolator(linearInterpolator);
        animatorThird.setDuration(1500);
        animatorThird.setRepeatCount(ObjectAnimator.INFINITE);
        animatorThird.setRepeatMode(ObjectAnimator.RESTART);
        animatorThird.start();
    }

    /**
     * Limits progress to 0..100 and then to at least the bar's current value. With the bar at 60,
     * an input of 40 or -5 returns 60, and 150 returns 100.
     */
    private int clampProgress(ProgressBar progressBar, int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }

        if (progress < progressBar.getProgress()) {
            return progressBar.getProgress();
        }
        return progress;
    }

    private void initViews(Context context) {
        // Passing this view as parent with attachToRoot false builds the layout root's params for
        // a FrameLayout, and addView then attaches it.
        final View view = LayoutInflater.from(context).inflate(
                DialogResIds.dialogTitleRes,
                FightGameLoadingView.this, false);
        leftIcon = view.findViewById(ResourceIds.leftIcon);
        leftProgressBar = view.findViewById(ResourceIds.leftProgressBar);
        leftLabel = view.findViewById(ResourceIds.leftLabel);
        rightIcon = view.findViewById(ResourceIds.rightIcon);
        rightProgressBar = view.findViewById(ResourceIds.rightProgressBar);
        rightLabel = view.findViewById(ResourceIds.rightLabel);

        tipsView = view.findViewById(ResourceIds.tipsView);

        iconSecond = view.findViewById(ResourceIds.iconSecond);
        iconFirst = view.findViewById(ResourceIds.iconFirst);
        iconThird = view.findViewById(ResourceIds.iconThird);

        addView(view);
    }

    /**
     * Reports the bar's value, which after setLeftProgress is the clamped, non-decreasing one.
     */
    public int getLeftProgress() {
        return leftProgressBar.getProgress();
    }

    public int getRightProgress() {
        return rightProgressBar.getProgress();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animators are null until startAnimations has run once.
        if (animatorFirst != null) {
            animatorFirst.cancel();
        }
        if (animatorSecond != null) {
            animatorSecond.cancel();
        }
        if (animatorThird != null) {
            animatorThird.cancel();
        }
    }

    /**
     * item must be non-null. Both avatars load through Glide straight into the image views, the
     * left one requested with the context and the right one with the view.
     */
    public void setBaseInfo(BaseInfo item) {
        this.loadingInfo = item;
        Glide.with(getContext()).load(item.getMineAvatarUrl()).into(new DrawableImageViewTarget(leftIcon));
        leftLabel.setText(item.getMineNickName());
        Glide.with(rightIcon).load(item.getRivalAvatarUrl()).into(new DrawableImageViewTarget(rightIcon));
        rightLabel.setText(item.getRivalNickName());
    }

    public void setLeftProgress(int progress) {
        progress = clampProgress(leftProgressBar, progress);
        // The animated setProgress overload exists from API 24 (N); on older devices the bar jumps
        // straight to the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            leftProgressBar.setProgress(progress, true);
        } else {
            leftProgressBar.setProgress(progress);
        }
    }

    public void setRightProgress(int progress) {
        progress = clampProgress(rightProgressBar, progress);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rightProgressBar.setProgress(progress, true);
        } else {
            rightProgressBar.setProgress(progress);
        }
    }

    /**
     * The tips view becomes visible on the first call and stays visible; the list is handed over
     * as given.
     */
    public void setTips(List<String> tips) {
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setTextContent(tips);
    }

}
