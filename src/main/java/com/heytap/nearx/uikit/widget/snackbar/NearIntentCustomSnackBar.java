/*
 * Builds a snack-bar style banner with content text, optional icons, an optional action and a
 * close button, attached to a parent found by walking up from a given view. The static make
 * methods pick that parent, inflate the bar, set its text and bottom margin, and add it unless a
 * visible bar is already there. show runs a fade-and-scale entry and then starts an optional raw
 * icon animation. dismiss either fades out or hides at once, and in both cases removes the bar
 * from the remembered parent, a reference cleared on detach.
 */
package com.heytap.nearx.uikit.widget.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.R;
import com.oplus.anim.EffectiveAnimationView;

public class NearIntentCustomSnackBar extends FrameLayout {

    private static final String SCALE_Y_ANIMATION_TYPE = "scaleY";

    /**
     * A value of -1 means no raw icon animation was set, so the entry animation's end leaves the
     * icon view alone.
     */
    @RawRes
    private int mRawRes = -1;

    private static final int DEFAULT_TRANSLATION_END = 0;

    private static final String ALPHA_ANIMATION_TYPE = "alpha";

    private static final String SCALE_X_ANIMATION_TYPE = "scaleX";

    private static final int ALPHA_ANIMATION_OUT_DURATION = 180;

    private static final int ALPHA_ANIMATION_IN_DURATION = 250;

    /**
     * The entry and exit curves use the same control points, so both ease the same way and differ
     * only in duration: 250 ms in, 180 ms out.
     */
    private static final Interpolator mAlphaAnimationOutInterpolator =
            PathInterpolatorCompat.create(0.1F, 0.0F, 0.1F, 1.0F);

    private static final Interpolator mAlphaAnimationInInterpolator =
            PathInterpolatorCompat.create(0.1F, 0.0F, 0.1F, 1.0F);

    private static final String TAG = "NearIntentCustomSnackBar";

    private TextView mActionView;

    private TextView mContentView;

    private EffectiveAnimationView mIconDrawableView;

    private ImageView mIconHot;

    private ImageView mIconTitle;

    private ImageView mIconClose;

    private int mContentTextMaxWidth;

    /**
     * Static, so every instance shares one value: each inflation overwrites it with the attribute
     * margin, and each make call then overwrites it with its layoutMargin.
     */
    private static int mNearSnackBarBottomMargin;

    private ViewGroup mNearSnackBarParent;

    /**
     * Holds the value returned by inflating into this view with this as root, which is this view
     * itself, so animating or removing it acts on the whole bar.
     */
    private View mRootView;

    private boolean isDismissWithAnim = true;

    public NearIntentCustomSnackBar(Context context) {
        super(context);
        initNearSnackBar(context, null);
    }

    public NearIntentCustomSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initNearSnackBar(context, attrs);
    }

    /**
     * Fades from 0 to 1 while scaling both axes from 0.8 to 1, all three together over 250 ms. The
     * translation is reset to 0 first, which undoes the offset set in make so the bar grows in
     * place.
     */
    private void animationAlphaIn() {
        setVisibility(VISIBLE);
        setTranslationY(DEFAULT_TRANSLATION_END);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 0.0F, 1.0F);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(mRootView, SCALE_X_ANIMATION_TYPE, 0.80F, 1.0F);
        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(mRootView, SCALE_Y_ANIMATION_TYPE, 0.80F, 1.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimator2).with(objectAnimator3);
        animatorSet.setDuration(ALPHA_ANIMATION_IN_DURATION);
        animatorSet.setInterpolator(mAlphaAnimationInInterpolator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Runs only after the entry finishes, so setIconRawDrawable must be called before
                // show for the raw animation to play at all.
                if (mRawRes != -1) {
                    mIconDrawableView.setAnimation(mRawRes);
                    mIconDrawableView.j();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }

    /**
     * Only alpha is animated here, with no scale, and removal waits for onAnimationEnd so the fade
     * can be seen before the view leaves its parent.
     */
    private void animationAlphaOut() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 1.0F, 0.0F);
        objectAnimator.setInterpolator(mAlphaAnimationOutInterpolator);
        objectAnimator.setDuration(ALPHA_ANIMATION_OUT_DURATION);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRootView.setVisibility(GONE);
                // Null after onDetachedFromWindow, in which case the bar is only hidden and no
                // removal is tried.
                if (mNearSnackBarParent != null) {
                    mNearSnackBarParent.removeView(mRootView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Walks from the given view up through its ancestors. A CoordinatorLayout, or a FrameLayout
     * with the id android.R.id.content, is returned at once. Any other FrameLayout is kept as a
     * fallback, and each later one replaces the earlier. For example, a button in a plain
     * FrameLayout under the content frame first records that FrameLayout, then returns the content
     * frame. Null comes back only when no FrameLayout at all lies on the path.
     */
    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else {
                if (view instanceof FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        return (ViewGroup) view;
                    } else {
                        // Remember this FrameLayout just in case
                        // there isn't a more suitable parent
                        fallback = (ViewGroup) view;
                    }
                }
                if (view != null) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    final ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
            }
        } while (view != null);
        // If we reach here then we didn't find a CoL or a suitable content view so we'll
        // fallback
        return fallback;
    }

    private void initNearSnackBar(Context context, AttributeSet attrs) {
        // The item layout supplies the icons, the content and action texts, and the close button.
        // Every findViewById below depends on those ids being present in it.
        mRootView = FrameLayout.inflate(context, R.layout.nx_snack_intent_custom_bar_item, this);
        mIconHot = mRootView.findViewById(R.id.iv_hot);
        mIconTitle = mRootView.findViewById(R.id.iv_title);
        mIconClose = mRootView.findViewById(R.id.iv_close);
        mIconDrawableView = mRootView.findViewById(R.id.iv_content);
        mContentView = mRootView.findViewById(R.id.tv_content);
        mActionView = mRootView.findViewById(R.id.tv_operate);

        // Without attributes the margins are zero, so the shared bottom margin becomes 0 until a
        // make call sets it.
        ViewGroup.MarginLayoutParams marginLayoutParams = attrs != null ? new ViewGroup.MarginLayoutParams(context, attrs) : new ViewGroup.MarginLayoutParams(0, 0);
        mNearSnackBarBottomMargin = marginLayoutParams.bottomMargin;

        setBackgroundResource(R.drawable.nx_custom_snack_background);
        // Starts hidden; it becomes visible only through animationAlphaIn.
        setVisibility(View.GONE);

        // The close button takes the same path as dismiss, so it honors the animation setting.
        mIconClose.setOnClickListener(v -> dismiss());
    }

    private boolean isNearSnackBarHasIcon() {
        return mIconDrawableView.getDrawable() != null;
    }

    @NonNull
    public static NearIntentCustomSnackBar make(@NonNull View parent, @NonNull String contentText) {
        ViewGroup parentAll = findSuitableParent(parent);
        if (parentAll == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        // Read from parentAll's resources so the margin matches the parent's configuration.
        int layoutMargin = parentAll.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_margin_bottom);
        return make(parent, contentText, layoutMargin);
    }

    @NonNull
    public static NearIntentCustomSnackBar make(@NonNull View parent, @NonNull String content, int layoutMargin) {
        ViewGroup parentAll = findSuitableParent(parent);
        if (parentAll == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }

        LayoutInflater inflater = LayoutInflater.from(parentAll.getContext());
        NearIntentCustomSnackBar nearIntentCustomSnackBar =
                (NearIntentCustomSnackBar) inflater.inflate(R.layout.nx_snack_intent_custom_bar_show_layout, parentAll, false);
        nearIntentCustomSnackBar.setContentText(content);
        nearIntentCustomSnackBar.setParent(parentAll);
        // The cast to MarginLayoutParams relies on the params just made for parentAll.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) nearIntentCustomSnackBar.getLayoutParams();
        layoutParams.bottomMargin = layoutMargin;

        mNearSnackBarBottomMargin = layoutMargin;
        // The offset is the bar's current height plus the margin; animationAlphaIn sets it back to
        // 0.
        nearIntentCustomSnackBar.setTranslationY(nearIntentCustomSnackBar.getHeight() + layoutMargin);

        boolean isSnackBarShowExiting = false;
        // Each NearIntentCustomSnackBar child overwrites the flag, so it reflects only the last
        // such child found. If that child is not GONE, the new bar is returned without being added
        // to parentAll.
        for (int index = 0; index < parentAll.getChildCount(); ++index) {
            View view = parentAll.getChildAt(index);
            if (view instanceof NearIntentCustomSnackBar) {
                isSnackBarShowExiting = view.getVisibility() != GONE;
            }
        }

        if (!isSnackBarShowExiting) parentAll.addView(nearIntentCustomSnackBar, layoutParams);
        return nearIntentCustomSnackBar;
    }

    private void setActionText(String mContent) {
        mActionView.setText(mContent);
    }

    private void setParent(ViewGroup parent) {
        mNearSnackBarParent = parent;
    }

    public void dismiss() {
        // True by default; setDismissWithAnim switches to removal with no animation.
        if (isDismissWithAnim) {
            animationAlphaOut();
        } else {
            mRootView.setVisibility(GONE);
            if (mNearSnackBarParent != null) {
                mNearSnackBarParent.removeView(mRootView);
            }
        }
    }

    public String getActionText() {
        // String.valueOf turns a null text into the string "null" rather than returning null.
        return String.valueOf(mActionView.getText());
    }

    public TextView getActionView() {
        return mActionView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the parent reference here means a later dismiss only changes visibility.
        mNearSnackBarParent = null;
        mIconDrawableView.clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setContentText(@StringRes int res) {
        String content = getResources().getString(res);
        setContentText(content);
    }

    public void setDismissWithAnim(boolean isDismissWithAnim) {
        this.isDismissWithAnim = isDismissWithAnim;
    }

    public void setIconDrawable(@DrawableRes int res) {
        // Resolves through AppCompatResources and shares the null-hides rule of the Drawable
        // overload.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), res);
        setIconDrawable(drawable);
    }

    public void setIconHot(@DrawableRes int res) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), res);
        if (drawable == null) {
            mIconHot.setVisibility(GONE);
        } else {
            mIconHot.setVisibility(VISIBLE);
            mIconHot.setImageDrawable(drawable);
        }
    }

    public void setIconRawDrawable(@RawRes int rawRes) {
        // Only stored here. The value is applied in the entry animation's end listener, so a call
        // made after show has finished has no effect until show runs again.
        mRawRes = rawRes;
    }

    public void setIconTitle(@DrawableRes int res) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), res);
        if (drawable == null) {
            mIconTitle.setVisibility(GONE);
        } else {
            mIconTitle.setVisibility(VISIBLE);
            mIconTitle.setImageDrawable(drawable);
        }
    }

    public void setOnAction(@StringRes int res, @Nullable OnClickListener listener) {
        setOnAction(getResources().getString(res), listener);
    }

    /**
     * Does not check attachment or current visibility; calling it again restarts the entry
     * animation from alpha 0.
     */
    public void show() {
        animationAlphaIn();
    }

    public void setContentText(String content) {
        mContentView.setText(content);
    }

    public void setIconDrawable(Drawable drawable) {
        // A null drawable hides the icon view entirely, so it takes no layout space.
        if (drawable == null) {
            mIconDrawableView.setVisibility(GONE);
        } else {
            mIconDrawableView.setVisibility(VISIBLE);
            mIconDrawableView.setImageDrawable(drawable);
        }
    }

    public void setOnAction(String mContent, @Nullable OnClickListener listener) {
        // Empty or null text hides the action and removes its click listener.
        if (TextUtils.isEmpty(mContent)) {
            mActionView.setVisibility(GONE);
            mActionView.setOnClickListener(null);
        } else {
            mActionView.setVisibility(VISIBLE);
            setActionText(mContent);
            // A null listener leaves any listener set by an earlier call in place. A non-null one
            // is wrapped so each click runs the caller's code first and then dismisses the bar.
            if (listener != null) {
                mActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick(view);
                        dismiss();
                    }
                });
            }
        }
    }

}
