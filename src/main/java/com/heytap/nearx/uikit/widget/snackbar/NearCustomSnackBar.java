/*
 * Builds and shows a custom snackbar view with a title, an optional subtitle, an icon, an action
 * button and a close button. make walks up from a given view to find a host ViewGroup, then
 * inflates a bar and sets its bottom margin. It adds the bar only when no other non-GONE bar sits
 * under that parent. show fades and scales the bar in, then plays a raw icon animation if one was
 * set. dismiss either fades out or hides at once, then removes the bar from the stored parent.
 * Each layout pass re-checks subtitle and title line visibility, and detaching drops the parent
 * reference.
 */
package com.heytap.nearx.uikit.widget.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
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
import com.heytap.nearx.uikit.widget.shape.NearRoundDrawable;
import com.oplus.anim.EffectiveAnimationView;

import com.heytap.nearx.uikit.utils.ColorUtils;

/**
 * description : NearBar 的时候，支持传入标题、副标题、Icon、等自定义视图信息
 **/
public class NearCustomSnackBar extends FrameLayout {

    private static final String TAG = "NearCustomSnackBar";
    private static final int ALPHA_ANIMATION_IN_DURATION = 250;
    private static final int ALPHA_ANIMATION_OUT_DURATION = 180;
    /**
     * Both the in and out interpolators use the same cubic Bezier control points (0.1, 0) and
     * (0.1, 1), so each animation moves fast at first and eases into its end value.
     */
    private static final Interpolator mAlphaAnimationOutInterpolator =
            PathInterpolatorCompat.create(0.1f, 0.0f, 0.1f, 1.0f);

    private static final Interpolator mAlphaAnimationInInterpolator =
            PathInterpolatorCompat.create(0.1f, 0.0f, 0.1f, 1.0f);

    /**
     * Static, so every instance shares one value. It is written from the layout attributes at
     * construction and again by make, and the last write holds.
     */
    private static int mNearSnackBarBottomMargin;
    private View mRootView;

    private TextView mTitleView;
    private TextView mSubTitleView;
    private TextView mActionView;
    private EffectiveAnimationView mIconDrawableView;
    private ImageView mIconClose;

    private ViewGroup mNearSnackBarParent;
    private static final String ALPHA_ANIMATION_TYPE = "alpha";
    private static final String SCALE_X_ANIMATION_TYPE = "scaleX";
    private static final String SCALE_Y_ANIMATION_TYPE = "scaleY";
    private static final int DEFAULT_TRANSLATION_END = 0;
    private int mContentTextMaxWidth;

    /**
     * -1 means no raw icon animation was set. The listener at the end of the fade-in checks this
     * value.
     */
    @RawRes
    private int mRawRes = -1;
    /**
     * Defaults to true, so dismiss fades the bar out unless setDismissWithAnim(false) is called.
     */
    private boolean isDismissWithAnim = true;

    public NearCustomSnackBar(@NonNull Context context) {
        super(context);
        initNearSnackBar(context, null);
    }

    public NearCustomSnackBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initNearSnackBar(context, attrs);
    }

    private void initNearSnackBar(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's children to this view and returns
        // this view. mRootView is therefore the bar itself, and the alpha, scale and removeView
        // calls act on the whole bar.
        mRootView = FrameLayout.inflate(context, R.layout.nx_snack_custom_bar_item, this);

        mTitleView = (TextView) mRootView.findViewById(R.id.tv_title);
        mSubTitleView = (TextView) mRootView.findViewById(R.id.tv_sub_title);
        mActionView = (TextView) mRootView.findViewById(R.id.tv_action);
        mIconDrawableView = (EffectiveAnimationView) mRootView.findViewById(R.id.iv_icon);
        mIconClose = (ImageView) mRootView.findViewById(R.id.iv_close);

        // With attrs, the margins come from the layout_ attributes. Without attrs, the margins are
        // zero, so the single-argument constructor resets the shared bottom margin to 0.
        ViewGroup.MarginLayoutParams lp = attrs != null ? new ViewGroup.MarginLayoutParams(context, attrs) : new ViewGroup.MarginLayoutParams(0, 0);
        mNearSnackBarBottomMargin = lp.bottomMargin;

        NearRoundDrawable background = new NearRoundDrawable();
        Resources resources = context.getResources();
        background.setRadius(resources.getDimension(R.dimen.nx_snack_custom_bar_action_radius));
        background.setFillColor(ColorUtils.getAttrColor(context, R.attr.nxTintControlNormal, 0));
        mActionView.setBackground(background);

        setBackgroundResource(R.drawable.nx_custom_snack_background);

        // The bar starts GONE and only show makes it visible, so a bar added by make stays hidden
        // until show is called.
        setVisibility(View.GONE);

        //关闭自定义 nearbar
        mIconClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Throws IllegalArgumentException when no host is found. The root of the inflated layout must
     * be a NearCustomSnackBar, or the cast throws ClassCastException.
     */
    @NonNull
    public static NearCustomSnackBar make(@NonNull View view, @NonNull String text, int marginBottom) {

        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            NearCustomSnackBar mNearSnackBar = (NearCustomSnackBar) inflater.inflate(R.layout.nx_snack_custom_bar_show_layout, parent, false);
            mNearSnackBar.setTitleText(text);
            mNearSnackBar.setParent(parent);

            // Because inflate is given the parent with attachToRoot false, the parent's
            // generateLayoutParams supplies these params. They are then reused when the bar is
            // added.
            ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) mNearSnackBar.getLayoutParams();
            lp.bottomMargin = marginBottom;
            mNearSnackBarBottomMargin = marginBottom;
            // A freshly inflated bar has not been measured, so getHeight is 0 here. For example,
            // marginBottom 48 gives translationY 48. animationAlphaIn sets the translation back to
            // 0.
            int height = mNearSnackBar.getHeight() + marginBottom;
            mNearSnackBar.setTranslationY(height);

            // If another bar under this parent is VISIBLE or INVISIBLE, the new bar is still set
            // up and returned, but it is not added to the parent.
            boolean isChildExist = false;

            // Any NearCustomSnackBar child that is not GONE counts as an existing bar.
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof NearCustomSnackBar) {
                    isChildExist = isChildExist || parent.getChildAt(i).getVisibility() != View.GONE;
                }
            }
            if (!isChildExist) {
                parent.addView(mNearSnackBar, lp);
            }
            return mNearSnackBar;
        }
    }

    @NonNull
    public static NearCustomSnackBar make(@NonNull View view, @NonNull String text) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            // Falls back to the nx_snack_bar_margin_bottom dimension in pixels, then delegates to
            // the three-argument make, which looks up the parent again.
            int marginBottom = parent.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_margin_bottom);
            return make(view, text, marginBottom);
        }
    }

    /**
     * Walks up the ancestors. A CoordinatorLayout is returned at once, and so is a FrameLayout
     * whose id is android.R.id.content. Each other FrameLayout overwrites the fallback, so the
     * outermost one wins. For example, view inside FrameLayout A, inside a LinearLayout, inside
     * FrameLayout B returns B. Returns null when no FrameLayout or CoordinatorLayout is found.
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
                    }

                    fallback = (ViewGroup) view;
                }

                // A null start view skips the checks, the loop condition fails and null is
                // returned. Reaching a non-View parent, such as the view root, ends the walk.
                if (view != null) {
                    ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
            }
        } while (view != null);

        return fallback;
    }


    private void setParent(@NonNull ViewGroup parent) {
        mNearSnackBarParent = parent;
    }


    public void setSubTitleText(@StringRes int resId) {
        setSubTitleText(this.getResources().getString(resId));
    }

    public void setSubTitleText(String subTitle) {
        mSubTitleView.setText(subTitle);
    }


    public void setTitleText(@StringRes int resId) {
        setTitleText(this.getResources().getString(resId));
    }


    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    /**
     * Converts the CharSequence to a plain String, which drops any spans.
     */
    public String getActionText() {
        return String.valueOf(mActionView.getText());
    }

    private void setActionText(String text) {
        mActionView.setText(text);
    }

    public TextView getActionView() {
        return mActionView;
    }

    public void setIconDrawable(@DrawableRes int drawableRes) {
        setIconDrawable(AppCompatResources.getDrawable(getContext(), drawableRes));
    }

    /**
     * A null drawable hides the icon view instead of clearing it, so isNearSnackBarHasIcon still
     * sees the previous drawable.
     */
    public void setIconDrawable(Drawable iconDrawable) {
        if (iconDrawable == null) {
            mIconDrawableView.setVisibility(View.GONE);
        } else {
            mIconDrawableView.setVisibility(View.VISIBLE);
            mIconDrawableView.setImageDrawable(iconDrawable);
        }
    }

    /**
     * Only stores the id. The raw animation is loaded into the icon view after the fade-in ends.
     */
    public void setIconRawDrawable(@RawRes int mIconRawDrawableRes) {
        mRawRes = mIconRawDrawableRes;
    }

    private boolean isNearSnackBarHasIcon() {
        return mIconDrawableView.getDrawable() != null;
    }


    /**
     * With false, dismiss hides and removes the bar at once, with no fade.
     */
    public void setDismissWithAnim(boolean isDismissWithAnim) {
        this.isDismissWithAnim = isDismissWithAnim;
    }

    public void setOnAction(@StringRes int actionText, @Nullable View.OnClickListener listener) {
        setOnAction(this.getResources().getString(actionText), listener);
    }

    /**
     * Null or empty text hides the button and clears its listener. With text but a null listener,
     * no setOnClickListener call is made, so any earlier listener stays in place.
     */
    public void setOnAction(final String actionText, @Nullable final View.OnClickListener listener) {
        if (TextUtils.isEmpty(actionText)) {
            mActionView.setVisibility(View.GONE);
            mActionView.setOnClickListener(null);
        } else {
            mActionView.setVisibility(View.VISIBLE);
            setActionText(actionText);
            if (listener != null) {
                mActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller's listener runs first, then the bar dismisses itself. The
                        // caller therefore sees the bar still attached during its callback.
                        listener.onClick(v);
                        dismiss();
                    }
                });
            }
        }
    }

    public void show() {
        animationAlphaIn();
    }

    /**
     * Both paths end with the bar GONE and removed from the stored parent. If make never set a
     * parent, or the bar has since been detached, the bar is only hidden.
     */
    public void dismiss() {
        if (isDismissWithAnim) {
            animationAlphaOut();
        } else {
            mRootView.setVisibility(View.GONE);
            if (mNearSnackBarParent != null) {
                mNearSnackBarParent.removeView(mRootView);
            }
        }
    }

    /**
     * Clears the translation set by make so the bar sits at its laid-out spot. Alpha 0 to 1 and
     * scale 0.8 to 1 run together over 250 ms.
     */
    private void animationAlphaIn() {
        this.setVisibility(View.VISIBLE);
        setTranslationY(DEFAULT_TRANSLATION_END);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 0f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mRootView, SCALE_X_ANIMATION_TYPE, 0.8f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mRootView, SCALE_Y_ANIMATION_TYPE, 0.8f, 1f);

        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimator).with(scaleXAnimator).with(scaleYAnimator);
        set.setDuration(ALPHA_ANIMATION_IN_DURATION);
        set.setInterpolator(mAlphaAnimationInInterpolator);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The raw resource replaces the icon only after the fade-in has finished, so the
                // scale-in never shows the raw animation.
                if (mRawRes != -1) {
                    mIconDrawableView.setAnimation(mRawRes);
                    mIconDrawableView.j();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Fades out over 180 ms without scaling. On Android, a cancelled animator also calls
     * onAnimationEnd, so the removal still happens if the fade is cancelled.
     */
    private void animationAlphaOut() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 1f, 0f);
        alphaAnimator.setInterpolator(mAlphaAnimationOutInterpolator);
        alphaAnimator.setDuration(ALPHA_ANIMATION_OUT_DURATION);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRootView.setVisibility(View.GONE);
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
        alphaAnimator.start();
    }

    @Override
    protected void onLayout(boolean isChange, int left, int top, int right, int bottom) {
        super.onLayout(isChange, left, top, right, bottom);
        // Runs after the children are laid out, so getLineCount in setSubTitleVisible reflects the
        // title's current width.
        setSubTitleVisible();
    }

    /**
     * An empty subtitle is hidden. A title of two or more lines is capped at 2 lines and hides the
     * subtitle even when it has text. For example, a 3-line title with subtitle "x" shows 2 title
     * lines and no subtitle.
     */
    private void setSubTitleVisible() {
        if (TextUtils.isEmpty(mSubTitleView.getText())) {
            mSubTitleView.setVisibility(View.GONE);
        } else {
            mSubTitleView.setVisibility(View.VISIBLE);
        }
        if (mTitleView.getLineCount() >= 2) {
            mTitleView.setLines(2);
            mSubTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setLines(1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the parent reference cleared, a later dismiss only hides the bar and does not call
        // removeView.
        mNearSnackBarParent = null;
        mIconDrawableView.clearAnimation();
    }
}
