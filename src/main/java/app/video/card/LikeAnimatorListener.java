/*
 * Ends the like animation that LikeClickListener starts. On start it marks the wrapper's like
 * animation as busy. On end it applies the final like state of the clicked video and enables the
 * clicked view again, but only if the like request has also finished.
 */
package app.video.card;

import android.animation.Animator;
import android.view.View;

class LikeAnimatorListener implements Animator.AnimatorListener
{
    final LikeClickListener listener;
    final View view;

    LikeAnimatorListener(LikeClickListener likeClickListener, View v)
    {
        this.listener = likeClickListener;
        this.view = v;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        listener.wrapper.setLikeState(
                listener.videoInfo.getIsLiked() == 1);

        listener.wrapper.likeAnimationIdle = true;
        if (listener.wrapper.likeRequestDone)
        {
            view.setEnabled(true);
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        listener.wrapper.likeAnimationIdle = false;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {

    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }
}
