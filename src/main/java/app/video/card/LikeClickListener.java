/*
 * Handles a tap on the card's info layout. It disables the view, reports the click, toggles the
 * like through the manager the wrapper uses, and plays the like animation by driving
 * currentLikeAnim from 0 to 1 over 800ms. The view is enabled again only after both the request
 * callback and LikeAnimatorListener's end have run, in either order, tracked through the wrapper's
 * likeRequestDone and likeAnimationIdle flags.
 */
package app.video.card;

import android.animation.ValueAnimator;
import android.view.View;

import com.nearme.play.model.data.entity.QgVideoInfo;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

class LikeClickListener implements View.OnClickListener
{
    final FullScreenVideoCardWrapper wrapper;
    final QgVideoInfo videoInfo;
    final int position;

    LikeClickListener(FullScreenVideoCardWrapper fullScreenVideoCardWrapper,
                      QgVideoInfo cardVideoInfo, int position)
    {
        this.wrapper = fullScreenVideoCardWrapper;
        this.videoInfo = cardVideoInfo;
        this.position = position;
    }

    /**
     * Both callbacks ignore the result value. They only mark the request as done and enable the
     * view again if the animation has already ended.
     */
    private Void onLikeCallback(View v, Boolean likeStatus)
    {
        wrapper.likeRequestDone = true;

        if (wrapper.likeAnimationIdle)
        {
            v.setEnabled(true);
        }
        return null;
    }

    private Void onUnlikeCallback(View v, Boolean isUnLiked)
    {
        wrapper.likeRequestDone = true;

        if (wrapper.likeAnimationIdle)
        {
            v.setEnabled(true);
        }
        return null;
    }

    private void onLikeAnimationUpdate(final ValueAnimator value)
    {
        wrapper.currentLikeAnim.setProgress((Float) value.getAnimatedValue());
    }

    @Override
    public void onClick(View v)
    {
        // Disabled at once, so further taps cannot toggle again while the request and the
        // animation are running.
        v.setEnabled(false);

        wrapper.reportClick(v, "0", false);
        QuickGamePrefs.setVideoIsClickPraise(wrapper.mContext, true);
        wrapper.likeRequestDone = false;
        if (wrapper.useVideoLikeManager)
        {
            QgVideoInfoManager.getInstance(wrapper.mContext)
                    .toggleLike(videoInfo, (Boolean s) -> onLikeCallback(v, s));
            QgVideoInfoManager.getInstance(wrapper.mContext).clickLike(wrapper.mContext, videoInfo,
                    position,
                    wrapper.likeCountView,
                    wrapper.statInfo.getContent()
            );

        } else
        {
            LabelVideoInfoManager.getInstance(wrapper.mContext)
                    .toggleLike(videoInfo, (Boolean s) -> onUnlikeCallback(v, s));
            LabelVideoInfoManager.getInstance(wrapper.mContext).clickLike(wrapper.mContext, videoInfo, position,
                    wrapper.likeCountView,
                    wrapper.statInfo.getContent()
            );
        }

		ValueAnimator animator;
        // With no current animation view no animation runs, so only the request callback can
        // enable the view again, and only if likeAnimationIdle is already true.
        if (wrapper.currentLikeAnim == null)
        {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        // The Lottie progress is driven by hand from this animator instead of by the view's own
        // playback.
        animator.addUpdateListener((ValueAnimator value) -> onLikeAnimationUpdate(value));
        animator.addListener(new LikeAnimatorListener(this, v));
        animator.setDuration(800L);

        animator.start();
    }
}
