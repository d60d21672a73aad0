// Stand-in for the image loader library's FadeTransition: a Glide transition that fades a newly loaded image in, or cross-fades it over the previous one.
package com.nearme.imageloader.fade;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public final class FadeTransition implements Transition<Drawable> {

    private final Builder options;

    private FadeTransition(Builder options) {
        this.options = options;
    }

    /**
     * Cross-fades from the drawable shown before, or fades the view from the start alpha to the
     * end alpha. Returns false when neither is asked for, so the image is simply set.
     */
    @Override
    public boolean transition(Drawable current, ViewAdapter adapter) {
        View view = adapter.getView();
        if (options.crossFade) {
            Drawable previous = adapter.getCurrentDrawable();
            if (previous == null) {
                previous = new ColorDrawable(0);
            }
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, current});
            transitionDrawable.setCrossFadeEnabled(true);
            transitionDrawable.startTransition(options.duration);
            adapter.setDrawable(transitionDrawable);
            return true;
        }
        if (options.fadeIn && view != null) {
            adapter.setDrawable(current);
            view.setAlpha(options.startAlpha);
            view.animate().alpha(options.endAlpha).setDuration(options.duration).start();
            return true;
        }
        return false;
    }

    public static final class Builder {

        private final int duration;
        private final float startAlpha;
        private final float endAlpha;
        private boolean fadeIn = true;
        private boolean crossFade;
        private boolean forceAnimate;

        public Builder(int duration, float startAlpha, float endAlpha) {
            this.duration = duration;
            this.startAlpha = startAlpha;
            this.endAlpha = endAlpha;
        }

        public Builder setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        /**
         * With true, images from the memory cache fade too; otherwise they show at once.
         */
        public Builder setForceAnimate(boolean forceAnimate) {
            this.forceAnimate = forceAnimate;
            return this;
        }

        public TransitionFactory<Drawable> build() {
            final FadeTransition transition = new FadeTransition(this);
            return (dataSource, isFirstResource) ->
                    dataSource == DataSource.MEMORY_CACHE && !forceAnimate
                            ? NoTransition.<Drawable>get() : transition;
        }
    }
}
