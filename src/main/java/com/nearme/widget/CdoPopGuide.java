/*
 * Shows a guide bubble with a text description, an arrow above or below it, and a delete icon.
 * Callers pick the arrow side, the text and the arrow margin. Tapping delete hides the bubble,
 * either at once or with a 400 ms fade, and then notifies the listener. The delete icon reacts to
 * taps only after setGuideClickListener has been called.
 */
package com.nearme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.widget.util.UIUtil;

import res.RId;
import res.RLayout;

/**
 * 引导气泡（气泡内容是文本）
 */
public class CdoPopGuide extends LinearLayout {

    private ImageView mIvTop;
    private ImageView mIvBottom;
    private ImageView mIvDel;
    private TextView mTxDesc;
    private boolean mIsRemove;

    private boolean mSupportAnim = false;//删除气泡时，是否需要动画

    /**
     * Returns the width from the top arrow's layout params rather than its measured width. This
     * can be a fixed size or a negative MATCH_PARENT/WRAP_CONTENT constant.
     */
    public int getIndicatorWidth() {
        return mIvTop.getLayoutParams().width;
    }

    public interface GuideDelListener {
        void onClickGuideDel();
    }

    private GuideDelListener mGuideClickListener;

    public CdoPopGuide(Context context) {
        super(context);
        init(context);
    }


    public CdoPopGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CdoPopGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Fades alpha from 1 to 0 over 400 ms. At the end it restores alpha and scaleY to 1 and sets
     * the view GONE, so a later setVisibility(VISIBLE) shows it fully opaque again.
     */
    private ObjectAnimator getPopGuideFromAnimator(final View v) {
        ObjectAnimator localObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(v, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat(View.ALPHA, new float[]{1.0f, 0.0f})});
        localObjectAnimator.setDuration(400);
        localObjectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator paramAnonymousAnimator) {
                v.setAlpha(1.0f);
                v.setScaleY(1.0f);
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationStart(Animator paramAnonymousAnimator) {
                // Forcing the view visible at the start makes the fade show even if the view had
                // been hidden.
                v.setVisibility(View.VISIBLE);
            }
        });
        return localObjectAnimator;
    }

    /**
     * The set holds only this one animator, started immediately on v.
     */
    private void startAnimPopGuide(View v) {
        ObjectAnimator animator = getPopGuideFromAnimator(v);
        AnimatorSet localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(new Animator[]{animator});
        localAnimatorSet.start();
    }

    /**
     * Inflates straight into this layout and looks up its four parts; the later setters assume
     * these ids exist in cdo_pop_guide.
     */
    protected void init(Context context) {
        LayoutInflater.from(context).inflate(RLayout.cdo_pop_guide, this);
        mTxDesc = (TextView) findViewById(RId.tx_desc);
        mIvTop = (ImageView) findViewById(RId.iv_top);
        mIvDel = (ImageView) findViewById(RId.iv_del);
        mIvBottom = (ImageView) findViewById(RId.iv_bottom);
    }

    public void setDelIsRemove(boolean remove) {
        mIsRemove = remove;
    }

    /**
     * 是否添加删除时的动画
     */
    public void setSupportAnimWhenDel(boolean supportAnim) {
        mSupportAnim = supportAnim;
    }

    public void setGuideVisibility(int visibility) {
        setVisibility(visibility);
    }

    public void setDescText(int resId) {
        mTxDesc.setText(resId);
    }

    /**
     * Exactly one arrow is shown. True shows the bottom arrow and hides the top one; false does
     * the reverse.
     */
    public void setArrowBottom(boolean arrowBottom) {
        if (arrowBottom) {
            mIvTop.setVisibility(GONE);
            mIvBottom.setVisibility(View.VISIBLE);
        } else {
            mIvTop.setVisibility(View.VISIBLE);
            mIvBottom.setVisibility(GONE);

        }
    }

    public void setGuideClickListener(GuideDelListener listener) {
        mGuideClickListener = listener;
        // The click handler is attached here, not in init. With animation enabled, the listener
        // fires right away while the fade is still running, not after it ends.
        mIvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSupportAnim) {
                    startAnimPopGuide(CdoPopGuide.this);
                } else {
                    setVisibility(GONE);
                }
                if (mGuideClickListener != null) {
                    mGuideClickListener.onClickGuideDel();
                }
            }
        });
    }

    /**
     * Applies the same margin to both arrows. In right-to-left layouts the end margin is used,
     * which sits on the left there; otherwise the right margin is set. The casts assume the arrows
     * sit directly in a LinearLayout.
     */
    public void setLayoutRightMargin(int margin) {
        if (UIUtil.isLayoutRtl(getContext())) {
            LayoutParams layoutParams = (LayoutParams) mIvTop.getLayoutParams();
            layoutParams.setMarginEnd(margin);
            mIvTop.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) mIvBottom.getLayoutParams();
            layoutParams.setMarginEnd(margin);
            mIvBottom.setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = (LayoutParams) mIvTop.getLayoutParams();
            layoutParams.rightMargin = margin;
            mIvTop.setLayoutParams(layoutParams);

            layoutParams = (LayoutParams) mIvBottom.getLayoutParams();
            layoutParams.rightMargin = margin;
            mIvBottom.setLayoutParams(layoutParams);
        }
    }
}
