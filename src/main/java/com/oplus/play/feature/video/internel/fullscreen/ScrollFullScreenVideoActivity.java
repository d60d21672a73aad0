/*
 * Shows a scrollable full-screen video screen whose behaviour comes from one of three presenters,
 * chosen by the key_full_screen_source intent extra. The activity passes resume, pause and destroy
 * on to that presenter, keeps the navigation bar hidden, and listens on the event bus for a
 * play-state event that reveals the list. On Lollipop and later an enter transition runs. It is a
 * shared-element expand transition when the screen is opened from a card, otherwise a resize
 * transition; each reveals the presenter's recycler view when it ends. transitionDone gates back
 * navigation so a card-opened screen finishes through its return transition only after entry has
 * settled.
 */
package com.oplus.play.feature.video.internel.fullscreen;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.video.card.FullScreenVideoCardWrapper;
import app.video.card.VideoExpandTransition;
import app.video.card.VideoResizeTransition;
import game.video.IndexHolder;
import log.Logger2;
import com.nearme.play.R;
import app.webcache.key.CacheEntryKey;
import app.video.FullscreenStatReporter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 有滑动列表的 全屏视频播放界面。
 */
public class ScrollFullScreenVideoActivity extends BaseStatActivity {

    private static final String TAG = ScrollFullScreenVideoActivity.class.getSimpleName();


    private final boolean autoScroll = true;
    private FullScreenBasePresenter playController;
    View decorView;
    /**
     * Read from the is_from_card extra; it selects the transition type, how the title placeholder
     * is hidden and how back is handled.
     */
    private boolean isFromCard = false;
    /**
     * Set by a recreated instance, or by the expand transition ending or being cancelled;
     * onBackPressed reads it.
     */
    private boolean transitionDone = false;
    private CacheEntryKey mStatPageInfo;

    public ScrollFullScreenVideoActivity() {
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {

        setContentView(R.layout.root_view);
        // Registration is needed for onVideoPlayStateEvent and is undone in onDestroy.
        EventBusHelper.register(this);

        findViewById(R.id.root);
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        // A missing extra defaults to 2, which selects the single-video presenter.
        int sourceType = this.getIntent().getIntExtra("key_full_screen_source", 2);

        isFromCard = this.getIntent().getBooleanExtra("is_from_card", false);
        // A recreated activity gets no enter transition, so it counts as already done, otherwise
        // back would stay blocked.
        transitionDone = savedInstanceState != null;
        Logger2.d(TAG, "onSafeCreate source = " + sourceType + " mIsFromCard = " + isFromCard);
        if (sourceType == 1) {
            playController = new FullScreenVideoPresenter(this, getIntent(), this);
        } else if (sourceType == 2) {
            playController = new FullScreenSingleVideoPresenter(this, getIntent(), this);
        } else if (sourceType == 3) {
            playController = new FullScreenVideoListPresenter(this, getIntent(), this);
        }
        // The presenter binds to root_activity; its recyclerView field is what the transitions and
        // events below reveal.
        playController.onViewCreated(findViewById(R.id.root_activity));
        playController.setSourceType(FullScreenVideoCardWrapper.TYPE_FIRST);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 有过渡动画的
            if (isFromCard) {
                View v = findViewById(R.id.title_background);
                // Shared-element transitions match views by transition name, and addTarget below
                // uses the same string so the expand transition applies to this view.
                ViewCompat.setTransitionName(v, getString(R.string.video_transition_name));

                VideoExpandTransition transition = new VideoExpandTransition(getIntent().getStringExtra("title"), getIntent().getLongExtra("count", 0));
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // The listener removes itself so the reveal runs only once.
                        transition.removeListener(this);
                        playController.recyclerView.setVisibility(View.VISIBLE);
                        transitionDone = true;
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        // Cancelling unblocks back but does not reveal the list; the play-state
                        // event can still do that.
                        transitionDone = true;
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                    }
                });
                transition.addTarget(getString(R.string.video_transition_name));
                getWindow().setSharedElementEnterTransition(transition);
            } else {
                VideoResizeTransition transition = new VideoResizeTransition();
                transition.addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // Only this listener reveals the list for the non-card entry; it does not
                        // touch transitionDone, which only card-opened screens consult.
                        transition.removeListener(this);
                        Logger2.d(TAG, "onTransitionEnd recyclerView VISIBLE case 2 ");
                        playController.recyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {
                    }

                    @Override
                    public void onTransitionResume(Transition transition) {
                    }
                });
                // A plain enter transition is used here because there is no shared element without
                // a source card.
                getWindow().setEnterTransition(transition);
            }

        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger2.d(TAG, "onConfigurationChanged");
        // Each link in the chain can be missing, so all three are checked before every item is
        // rebound for the new configuration.
        if (null != playController && null != playController.recyclerView && null != playController.recyclerView.getAdapter()) {
            playController.recyclerView.getAdapter().notifyDataSetChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.d(TAG, "onResume");

        decorView = getWindow().getDecorView();
        // The navigation bar reappears on some user gestures; this listener hides it again
        // whenever the visibility changes.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
        hideSystemUi();
        if (null != playController) {
            playController.onResume();
        }
    }

    private void hideSystemUi() {
        // With immersive sticky, a swipe shows the bars only briefly, and the layout flag keeps
        // content from resizing when they appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.d(TAG, "onPause");
        if (null != playController) {
            playController.onPause();
        }
    }


    @Override
    public void onBackPressed() {
        Logger2.d(TAG, "onBackPressed");
        // RESULT_OK is set before any branch, including when the press is ignored.
        setResult(RESULT_OK, null);

        // On M and later, a card-opened screen ignores back until its entry transition is done,
        // then leaves through the return transition; on earlier releases, or without a card, it
        // finishes at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isFromCard) {
            if (!transitionDone) {
                return;
            } else {
                finishAfterTransition();
            }
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateEvent(IndexHolder event) {
        Logger2.d(TAG, "onVideoPlayStateEvent event.getState() = " + event.getIndex());
        // Events with any other index are ignored; this one reveals the list and removes the title
        // placeholder.
        if (event.getIndex() == 20003) {
            playController.recyclerView.setVisibility(View.VISIBLE);
            // Without a card the placeholder fades out; from a card it is hidden at once.
            if (!isFromCard) {
                hideAnimPlaceHolder();
            } else {
                findViewById(R.id.title_big).setVisibility(View.GONE);
            }
        }
    }

    private void hideAnimPlaceHolder() {
        Logger2.d(TAG, "hideAnimPlaceHolder");
        final View view = findViewById(R.id.title_big);

        // Alpha runs from 1 to 0 over 300 ms, and the view is set to GONE at the end so it no
        // longer takes part in layout.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1, 0);
        alphaAnim.setDuration(300);
        alphaAnim.addUpdateListener(animation -> applyAnimatedAlpha(view, animation));
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (null != view) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        alphaAnim.start();
    }

    private static void applyAnimatedAlpha(View v, ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        v.setAlpha(alpha);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        if (mStatPageInfo == null) {
            // Created on first request and reused afterwards, so the page ids stay the same for
            // this activity's lifetime.
            mStatPageInfo = new CacheEntryKey("120", "1201");
        }
        return mStatPageInfo;
    }

    @Override
    protected void onDestroy() {
        // Stat ids are cleared before the presenter is destroyed and before the event bus is
        // unregistered.
        FullscreenStatReporter.clearIds();
        Logger2.d(TAG, "onDestroy");
        if (null != playController) {
            playController.onDestroy();
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
