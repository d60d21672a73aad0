/*
 * Shows a full-screen one-click-game screen. After a network check it takes the active tag
 * builder, draws a random game from its condition, reports an open-game stat, then plays a timed
 * reveal that launches the game partway through a flip. With no builder and jump_from 2, it
 * fetches data once and re-enters through the login callback. All animators start together and are
 * spaced only by start delays: content fades in over 0–330 ms, fades out from 1300 ms, the Lottie
 * cover flips and fades from 1670 ms, and the game card turns in from 1750 ms. Back, the close
 * button and onPause each end the screen, and a missing game ends it with a toast.
 */
package com.nearme.play.module.main.oneclickgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import buoy.FloatTagCondition;
import buoy.FloatTagManager;
import buoy.TagConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.GameDtoMapper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import game.view.GameInstallChecker;

import app.host.StatContext;

import app.image.ImageLoader;

import app.instance.ServiceLocator;

import kotlin.Unit;

import log.Logger2;

import app.util.NetworkMonitor;

import app.game.oneclick.RandomGameLoader;

import app.stat2.StatManager;

import app.util3.ToastHelper;

public class OneClickAndLaunchGameActivity extends BaseAppCompatActivity {
    private static final String TAG = "OneClickAndLaunchGameActivity";
    private LottieAnimationView animationView;
    private ObjectAnimator flipAnimator;
    private GameDto gameDto;
    private View contentView;
    private View closeButton; // 关闭按钮
    private View rootView;
    private View cardView;
    private FloatTagCondition launchItem;
    /**
     * Taken from the active builder; its title is sent as trace_id and its extra info as
     * experiment_id. While it is null the screen closes before any stat is sent.
     */
    private TagConfig statHelper;
    /**
     * Read from the "jump_from" extra, -1 when absent. 2 allows the data fetch and picks the
     * fullscreen stat; 1 picks the tab-based module id in reportOpenGameStat.
     */
    private int jumpFrom;
    /**
     * Set before the fetch starts, so a second pass through loadGameAndStart cannot fetch again.
     */
    private boolean hasFetchedGameData;
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_one_click_and_launch_game);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        }
        jumpFrom = getIntent().getIntExtra("jump_from", -1);
        // Turns off the window transition, so the activity's own fade-in is the only entrance.
        overridePendingTransition(0, 0);
        loadGameAndStart();
    }
    private void loadGameAndStart() {
        // checkNetwork has already shown the no-network toast by the time this finishes the
        // activity.
        if(!checkNetwork()){
            this.finish();
            return ;
        }
        statHelper = FloatTagManager.INSTANCE.getActiveBuilder();
        // With no active builder, only jump_from 2 fetches data, and only once; the callback
        // re-enters this method, so a fetch that succeeds but still leaves no builder closes the screen.
        if (statHelper == null) {
            if (jumpFrom == 2 && !hasFetchedGameData) {
                hasFetchedGameData = true;
                FloatTagManager.INSTANCE.fetchOneClickGameData(4, true, this::onLoginResult);
            } else {
                this.finish();
            }
            return ;
        }
        launchItem = statHelper.getCondition();
        // Any other condition type leaves gameDto null; both stat methods then return early, and
        // initAndPlay closes with a toast.
        if(launchItem instanceof RandomGameLoader){
            gameDto = ((RandomGameLoader)launchItem).showRandomGames();
        }
        // Both branches send the same event; card_id 20000007 marks the fullscreen entry and
        // 20000001 every other entry.
        if (jumpFrom == 2) {
            reportFullscreenOpenStat();
        } else {
            reportOpenGameStat();
        }

        initAndPlay();
    }

    private boolean checkNetwork() {
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.fragment_no_network_text), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void initAndPlay() {
        if (gameDto == null) {
            Logger2.log(TAG, "没有游戏");
            ToastHelper.getInstance(OneClickAndLaunchGameActivity.this).showWithDuration("暂无游戏，稍后再试", Toast.LENGTH_SHORT);
            this.finish();
            return ;
        }
        initViews();
        playEntranceAnimations();
    }

    /**
     * Returns Unit because it is passed as a Kotlin function callback. True retries the whole
     * load; false finishes and shows the not-logged-in toast.
     */
    private Unit onLoginResult(Boolean isLogin) {
        if (isLogin) {
            loadGameAndStart();
        } else {
            this.finish();
            Toast.makeText(this, R.string.account_not_logged_in, Toast.LENGTH_SHORT).show();
        }
        return null;
    }


    /**
     * The cover's rotation and alpha are reset so it starts front-facing and opaque. The four
     * animators start in the same frame, and only their start delays order them.
     */
    private void playEntranceAnimations() {
        if (animationView != null) {
            animationView.setRotationY(0f);
            animationView.setAlpha(1f);
            animationView.playAnimation();
        }
        startAlphaAnimation();
        startCardRevealAnimation();
        startContentFadeAnimation();
        startFlipAnimation();
    }

    /**
     * Must run before playEntranceAnimations, because every animator targets the views found here.
     */
    private void initViews() {
        animationView = findViewById(R.id.lottie_view);
        rootView = findViewById(R.id.rootView);
        contentView = findViewById(R.id.content_game);
        contentView.setVisibility(View.VISIBLE);
        cardView = findViewById(R.id.binding_card_view);
        closeButton = findViewById(R.id.close_button);
        // The card shows the drawn game, turned in once the cover has turned away.
        ImageLoader.loadImageWithPlaceholder((ImageView) cardView.findViewById(R.id.game_icon), gameDto.getIconUrl(), R.drawable.placeholder_game_icon);
        ((TextView) cardView.findViewById(R.id.games_name)).setText(gameDto.getName());
        // This only sets the Lottie asset; playback starts in playEntranceAnimations.
        animationView.setAnimation("one_click_game.json");
        closeButton.setOnClickListener(this::onCloseClicked);
        // 加大相机距离，减轻绕 Y 轴旋转时的透视畸变
        animationView.setCameraDistance(animationView.getCameraDistance() * 3);
    }

    public void startFlipAnimation() {
        // Rotates to 100 degrees, past edge-on at 90, so the cover has turned away when the card
        // begins turning in from 90.
        flipAnimator = ObjectAnimator.ofFloat(animationView, "rotationY", 0f, 100f);

        flipAnimator.setDuration(330);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flipAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }
        // 翻转超过 70% 时只触发一次启动游戏
        final boolean[] hasTriggered = {true};
        flipAnimator.addUpdateListener(animation -> {
            // getAnimatedFraction is the interpolated fraction, so 0.7 here matches about 70 of
            // the 100 degrees.
            if (animation.getAnimatedFraction() > 0.7 && hasTriggered[0]) {
                hasTriggered[0] = false;
                if (gameDto == null) {
                    Logger2.log(TAG, "没有游戏");
                    ToastHelper.getInstance(OneClickAndLaunchGameActivity.this).showWithDuration("暂无游戏，稍后再试", Toast.LENGTH_SHORT);
                    dismissWithFade(true);
                    return;
                }
                // Only reached with a game, once per flip; back and close remove this listener
                // first.
                ServiceLocator.getInstance(GameInstallChecker.class).launchGame(this, GameDtoMapper.convertGameInfoFromCard(gameDto));
            }
        });
        // The 0.8–1.0 values are never read, because applyCoverAlpha uses only the fraction, which
        // takes the cover from alpha 1 to 0.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        alphaAnimator.addUpdateListener(animation -> {
            applyCoverAlpha(animation);
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The set's 330 ms duration and interpolator replace those of both child animators.
        animatorSet.setDuration(330);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animatorSet.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }
        // 1670 ms is after the content fade-out ends at 1300 + 330 = 1630 ms, so the cover turns
        // on a bare screen.
        animatorSet.setStartDelay(1670);
        animatorSet.play(alphaAnimator).with(flipAnimator);
        animatorSet.start();
    }

    public void startContentFadeAnimation() {
        // Runs from 1300 to 1630 ms and undoes the 0–330 ms fade-in of the same view.
        ObjectAnimator contentAlphaAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
        contentAlphaAnimator.setDuration(330);
        contentAlphaAnimator.setStartDelay(1300);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            contentAlphaAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }
        contentAlphaAnimator.start();
    }

    public void startAlphaAnimation() {
        // This uses the default interpolator, unlike the path curve used elsewhere, and starts
        // without delay.
        ValueAnimator alphaFadeIn = ValueAnimator.ofFloat(0f, 1f);
        alphaFadeIn.setDuration(330);
        alphaFadeIn.addUpdateListener(animation -> {
            applyContentAlpha(animation);
        });
        alphaFadeIn.start();
    }

    private void applyContentAlpha(ValueAnimator animation) {
        // The fraction is used in place of the animated value; for 0 to 1 they are equal, so the
        // close button and content fade together.
        float value = animation.getAnimatedFraction();
        closeButton.setAlpha(value);
        contentView.setAlpha(value);
    }

    private void applyCoverAlpha(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();
        // Example: a fraction of 0.25 gives a cover alpha of 0.75, and a fraction of 1 hides it
        // fully.
        animationView.setAlpha(1 - value);
    }


    public void startCardRevealAnimation() {
        // Starting at 90 degrees keeps the card edge-on and unseen until it turns to face the
        // front at 180.
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(cardView, "rotationY", 90f, 180f);
        rotationY.setDuration(330);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rotationY.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }

        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(cardView, "alpha", 0f, 1f);
        // At 300 ms the card is fully opaque 30 ms before the turn and scale (both 330 ms) finish.
        alphaIn.setDuration(300);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alphaIn.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(cardView, "scaleX",  0.25f, 1f);
        scaleX.setDuration(330);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleX.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(cardView, "scaleY",0.25f, 1f);
        scaleY.setDuration(330);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleY.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(rotationY).with(alphaIn).with(scaleX).with(scaleY);
        // 1750 ms is 80 ms into the cover flip, so the card turns in while the cover turns away.
        animatorSet.setStartDelay(1750);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This is the fallback when no game was drawn. When there is a game, the end of
                // the reveal does nothing, and the launch comes from the flip listener.
                if (gameDto == null) {
                    Logger2.log(TAG, "没有游戏");
                    ToastHelper.getInstance(OneClickAndLaunchGameActivity.this).showWithDuration("暂无游戏，稍后再试", Toast.LENGTH_SHORT);
                    dismissWithFade(true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorSet.start();
    }

    /**
     * Only true fades out and finishes; false does nothing.
     */
    private void dismissWithFade(boolean isGameNull) {
        if (isGameNull) {
            // The root fades from 1 to 0 over 100 ms, and the activity finishes only when the fade
            // ends, so the screen leaves without a jump.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f);
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger2.log(TAG, "finishFadeOut onAnimationEnd finish");
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            alphaAnimator.setDuration(100);
            alphaAnimator.start();
        }
    }

    /**
     * Closes as the back key does: a game not yet launched is not launched, and the screen fades
     * out.
     */
    private void onCloseClicked(View view) {
        onBackPressed();
    }



    @Override
    public void onBackPressed() {
        // flipAnimator is set only once the animations have started. Listeners are removed before
        // cancel so the launch cannot fire mid-cancel. Clearing the field makes a second back
        // press skip this block.
        if (flipAnimator != null) {
            flipAnimator.removeAllUpdateListeners();
            flipAnimator.cancel();
            flipAnimator = null;
            StatContext.setXgameListInfo(null);
        }
        // This always fades, so back never closes the screen at once, whether or not a launch
        // fired.
        dismissWithFade(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared again here, so the stat context is reset on every exit path, not only on back.
        StatContext.setXgameListInfo(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log(TAG, "onPause");
        // Any pause finishes the screen, including the one caused by the launched game coming to
        // the front, so returning never shows this screen again.
        this.finish();
    }


    public void reportOpenGameStat() {
        if (gameDto == null) {
            return ;
        }
        String moduleId;
        String pageId;
        if (jumpFrom == 1) {
            // Takes the first tab id of page 103, so that lookup must return at least one id.
            int[] ids = TabManager.Companion.getInstance().getTabIdsByPageId(103);
            moduleId = String.valueOf(ids[0]);
            pageId = "5303";
        } else {
            moduleId = "10";
            pageId = "100";
        }
        // Sent only when a game was drawn, because of the guard above; statHelper is non-null here
        // because loadGameAndStart returns before this when no builder exists.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatManager.getEventType(true))
                .add("module_id", moduleId)
                .add("page_id", pageId)
                .add("pos", "0")
                .add("target_id", gameDto.getDeliveryId())
                .add("trace_id", statHelper.getTitle())
                .add("click_type", "button")
                .add("card_id", "20000001")
                .add("opt_obj", gameDto != null ? String.valueOf(gameDto.getVersionCode()) : "")
                .add("app_id", gameDto != null ? String.valueOf(gameDto.getAppId()) : "")
                .add("p_k",gameDto != null ? gameDto.getPkgName() : "")
                .add("source_key", gameDto != null ? gameDto.getSrcKey() : "")
                .add("experiment_id", statHelper.getExtraInfo())
                .add("ods_id", gameDto.getOdsId())
                .add("opt_obj", String.valueOf(gameDto.getvId()))
                .sendForced(true);
    }

    /**
     * Used only for jump_from 2. It sends fixed module 10 and page 100, and a shorter field set
     * than reportOpenGameStat.
     */
    public void reportFullscreenOpenStat() {
        if (gameDto == null) {
            return ;
        }
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.MEDIA_VIDEO_FULLSCREEN_OPEN_GAME, StatManager.getEventType(true))
                .add("module_id", "10")
                .add("page_id", "100")
                .add("card_id", "20000007")
                .add("pos", "0")
                .add("target_id", gameDto.getDeliveryId())
                .add("source_key", gameDto != null ? gameDto.getSrcKey() : "")
                .add("trace_id", statHelper.getTitle())
                .add("app_id", gameDto != null ? String.valueOf(gameDto.getAppId()) : "")
                .add("opt_obj", String.valueOf(gameDto.getvId()))
                .add("experiment_id", statHelper.getExtraInfo())
                .add("p_k",gameDto != null ? gameDto.getPkgName() : "")
                .sendForced(true);
    }

}
