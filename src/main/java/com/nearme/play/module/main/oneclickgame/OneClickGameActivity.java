/*
 * Shows a dialog-style screen that fetches one suggested game from the server and offers to play
 * it, swap it for another, or close. Creation sets up the views and, if the network is up, starts
 * the fetch; the first resume starts a timed entry sequence in which a Lottie clip plays, flips
 * away and gives way to the game card, then the close area fades in. The network callbacks,
 * animator listeners and click handlers share the flags firstRun, dataLoaded, animationFinished,
 * started and clickLocked, which decide which taps take effect. Play and change both report
 * analytics events; play launches the game and then fades the screen out before finish().
 */
package com.nearme.play.module.main.oneclickgame;

import android.animation.Animator;
import app.stat2.StatManager;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;

import app.imageloader.NetworkUtils;
import util.DensityUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.opnearmesdk.R;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity;

import com.nearme.play.net.core.responsor.ResponseError;

import app.image.ImageLoader;

import com.oplus.play.middleware.comp.common.util.GameDtoMapper;

import app.host.StatContext;

import app.instance.ServiceLocator;
import game.view.GameInstallChecker;

public class OneClickGameActivity extends BaseAppCompatActivity {
    private View rootView;
    private View containerView;
    private LottieAnimationView animationView;
    private ImageView iconView;
    private TextView nameText;
    private TextView playerCountText;
    private TextView changeButton;
    private TextView hintText;
    private View closeButton;
    private View closeArea;
    /**
     * Game currently shown; null while a load is pending or after a load returned no data, which
     * keeps play taps inert.
     */
    private GameDto game;

    /**
     * Cleared after the first entry sequence, so the close button's fade-in runs once; replays
     * after a change leave its alpha as it is.
     */
    private boolean firstRun = true;
    /**
     * Never reset to false. If the first network check fails, no load runs, so it stays false
     * until a later change tap starts a load that completes.
     */
    private boolean dataLoaded = false;
    /**
     * Tracks the Lottie clip: false while it plays, true once it ends; play and the close area
     * ignore taps while it is false.
     */
    private boolean animationFinished = false;
    /**
     * Makes onResume start the entry sequence only on the first resume of this instance.
     */
    private boolean started = false;
    /**
     * Set when a change starts and cleared when the card's scale-and-fade set ends or is
     * cancelled, so repeat change taps are ignored until the new card has appeared.
     */
    private boolean clickLocked = false;

    private View emptyView;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_one_click_game);

        // On API 21 and later the window draws behind a transparent status bar; older versions
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Zero animation resources turn off the system window transition, leaving the entry
        // sequence as the only visible animation.
        overridePendingTransition(0, 0);
        initViews();
        // With no network, loadGame is not called here and the empty view is shown in place of the
        // game details.
        if (checkNetworkAndShow(false)) {
            loadGame();
        }
    }

    /**
     * Returns whether the network is available and switches between the game details and the empty
     * view to match. With isTop true (the play tap), a failure only shows the toast and leaves the
     * current card on screen; with false it also hides the icon, name and player count. The toast
     * appears on every failure.
     */
    private boolean checkNetworkAndShow(boolean isTop) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            if (emptyView != null && !isTop) {
                iconView.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                playerCountText.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this, getResources().getString(R.string.play_hall_tbs_msg_network_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        iconView.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        playerCountText.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!started) {
            started = true;
            startEntryAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits at once, without waiting for any load.
        exitWithAnimation(true);
    }

    private void initViews() {
        animationView = findViewById(R.id.animation);
        rootView = findViewById(R.id.dialog);
        containerView = findViewById(R.id.container);
        emptyView = findViewById(R.id.empty_person);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Clips the card to its bounds with 24 dp rounded corners, recomputed from the view's
            // current size on each outline query.
            containerView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), DensityUtils.dpToPx(App.getInstance().getResources(), 24));
                }
            });
            containerView.setClipToOutline(true);
        }
        iconView = findViewById(R.id.game_icon);
        nameText = findViewById(R.id.games_name);
        playerCountText = findViewById(R.id.player_count);
        changeButton = findViewById(R.id.change_button);
        hintText = findViewById(R.id.hint);
        closeButton = findViewById(R.id.close);
        closeArea = findViewById(R.id.close_area);

        animationView.setAnimation("one_click_game.json");
        // Each replay from startEntryAnimation sets animationFinished false again until the clip
        // ends.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationFinished = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        closeButton.setOnClickListener(this::onCloseClick);
        changeButton.setOnClickListener(this::onChangeClick);
        containerView.setOnClickListener(this::onPlayClick);

        // A larger camera distance lessens perspective distortion when a view is rotated about Y,
        // as the Lottie view is by the 132-degree flip in startEntryAnimation.
        containerView.setCameraDistance(containerView.getCameraDistance() * 2);
        animationView.setCameraDistance(animationView.getCameraDistance() * 3);
    }

    private void loadGame() {
        // Both the night and the day placeholder colours are opaque.
        ColorDrawable placeholder = new ColorDrawable(DensityUtils.isNightMode(this) ? 0xFF404040 : 0xFFEDEFF7);
        // Clearing game before the request keeps play taps inert until a new result arrives, while
        // the placeholder colour fills the icon.
        game = null;
        iconView.setImageDrawable(placeholder);
        nameText.setText("");
        playerCountText.setText("");
        // Both callbacks set dataLoaded. A success with null data is handled the same way as an
        // error, by showing the empty view.
        QgNetworkClientUtil.sendGetRequest(ApiUrls.GameListUrls.getGameUrl(), null, Response.class, new ResponseHandler<Response<GameDto>>() {

            @Override
            public void onError(ResponseError error) {
                // Setting dataLoaded on completion is what lets the close button exit.
                dataLoaded = true;
                if (emptyView != null) {
                    iconView.setVisibility(View.GONE);
                    nameText.setVisibility(View.GONE);
                    playerCountText.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Response<GameDto> back) {
                dataLoaded = true;
                GameDto data = back.getData();
                if (data != null) {
                    // The response's trace id sets the click id, which the play click event later
                    // reports as click_id.
                    StatContext.setTraceId(getSession().getTraceId());
                    // The same placeholder stays in the icon until the image at the URL loads.
                    ImageLoader.loadImageWithDrawable(iconView, data.getIconUrl(), placeholder);
                    nameText.setText(data.getName());
                    playerCountText.setText(QgCardUtils.getPlayerCount(data.getOnlineCount()));
                    game = data;

                    // Exposure event for the game now shown; rela_cont_id carries its vId as a
                    // string.
                    StatManager.getInstance()
                            .createTypedEvent(StatEvent.OVERSEA_RES_EXPOSE, StatManager.getEventType(true))
                            .put("page_id", "202701")
                            .put("mod_id", "2027")
                            .put("cont_type", "widget")
                            .put("cont_desc", "one_play_game")
                            .put("rela_cont_id", data.getvId() + "")
                            .put("rela_cont_type", "app")
                            .report();

                } else {
                    if (emptyView != null) {
                        iconView.setVisibility(View.GONE);
                        nameText.setVisibility(View.GONE);
                        playerCountText.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void onCloseClick(View v) {
        // Passes false, so the tap does nothing until dataLoaded has been set.
        exitWithAnimation(false);
    }

    /**
     * Ignored while clickLocked is set or the network is down. Otherwise it locks further taps,
     * reports the click, starts a reload and fades the card and close area out over 100 ms, then
     * replays the entry sequence. The lock clears only when that sequence's scale-and-fade set
     * ends, about 1800 ms after the replay starts.
     */
    private void onChangeClick(View v) {
        if (!clickLocked) {
            if (checkNetworkAndShow(false)) {
                clickLocked = true;
                StatManager.getInstance()
                        .createTypedEvent(StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                        .put("page_id", "202701")
                        .put("mod_id", "2027")
                        .put("cont_type", "widget")
                        .put("cont_desc", "one_play_game")
                        .put("rela_cont_id", (game != null ? game.getvId() : "") + "")
                        .put("rela_cont_type", "app")
                        .put("button_content", "change")
                        .report();

                // The request is sent before the fade starts, so its result may arrive while the
                // card is still hidden.
                loadGame();
                ValueAnimator animator = ValueAnimator.ofFloat(1, 0);
                animator.setDuration(100);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        startEntryAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.addUpdateListener(this::onChangeFadeUpdate);
                animator.start();
            }
        }
    }

    /**
     * Acts only after the Lottie clip has ended and a game is loaded. Passing true to the network
     * check keeps the card visible when the network is down, so only a toast appears.
     */
    private void onPlayClick(View v) {
        if (animationFinished && game != null) {
            if (checkNetworkAndShow(true)){
                StatManager.getInstance()
                        .createTypedEvent(StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                        .put("page_id", "202701")
                        .put("mod_id", "2027")
                        .put("cont_type", "widget")
                        .put("cont_desc", "one_play_game")
                        .put("rela_cont_id", game.getvId() + "")
                        .put("rela_cont_type", "app")
                        .put("button_content", "play")
                        .put("click_id", StatContext.getClickId())
                        .report();
                // Converts the card DTO into the launch model; the screen then fades out and
                // finishes straight after this call.
                ServiceLocator.getInstance(GameInstallChecker.class).launchGame(this, GameDtoMapper.convertGameInfoFromCard(game));
                exitWithAnimation(true);
            }
        }
    }

    /**
     * Runs the timed entry sequence, with times measured from this call. The Lottie clip plays
     * from its start, and on the first run only the close button fades in over 0–250 ms. The
     * Lottie view flips from 0 to 132 degrees over 1233–1716 ms. The card scales from 0.8 to 1 and
     * fades in while the Lottie view fades out over 1550–1800 ms. Last, the close area fades in
     * over 1800–2000 ms.
     */
    private void startEntryAnimation() {
        if (animationView != null) {
            // Resets the rotation and alpha left by the previous run, so a replay after a change
            // starts from a visible, unrotated clip.
            animationView.setRotationY(0);
            animationView.setAlpha(1);
            animationView.playAnimation();
        }

        if (firstRun) {
            ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0, 1);
            fadeInAnimator.setDuration(250);
            fadeInAnimator.addUpdateListener(this::onFadeInUpdate);
            fadeInAnimator.start();
            firstRun = false;
        }

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1);
        scaleAnimator.addUpdateListener(this::onScaleUpdate);

        // Animates rotationY by property name, through the view's setter.
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(animationView, "rotationY", 0, 132);
        flipAnimator.setStartDelay(1233);
        flipAnimator.setDuration(483);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            flipAnimator.setInterpolator(new PathInterpolator(0.3f, 0, 0.83f, 1));
        }
        flipAnimator.start();

        AnimatorSet scaleFadeSet = new AnimatorSet();
        scaleFadeSet.setStartDelay(1550);
        scaleFadeSet.setDuration(250);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scaleFadeSet.setInterpolator(new PathInterpolator(0.3f, 0, 0.2f, 1));
        }
        // The set holds one animator, and the set's delay, duration and interpolator apply to it.
        scaleFadeSet.playTogether(scaleAnimator);

        scaleFadeSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of this set is the point at which a further change tap is accepted.
                clickLocked = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                clickLocked = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleFadeSet.start();

        ObjectAnimator closeButtonShowAnimator = ObjectAnimator.ofFloat(closeArea, "alpha", 0, 1);
        closeButtonShowAnimator.setStartDelay(1800);
        closeButtonShowAnimator.setDuration(200);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            closeButtonShowAnimator.setInterpolator(new PathInterpolator(0.33f, 0, 0.67f, 1));
        }
        closeButtonShowAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The close area only becomes clickable once it has faded in
                closeArea.setOnClickListener(view1 -> {
                    // Like play, closing here waits for the Lottie clip to end. The event is
                    // reported after the exit starts, which still works because finish() runs only
                    // once the 100 ms fade has ended.
                    if (animationFinished) {
                        exitWithAnimation(true);
                        StatManager.getInstance()
                                .createTypedEvent(StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                                .put("page_id", "202701")
                                .put("mod_id", "2027")
                                .put("cont_type", "widget")
                                .put("cont_desc", "one_play_game")
                                .put("rela_cont_id", (game != null ? game.getvId() : "") + "")
                                .put("rela_cont_type", "app")
                                .put("button_content", "close")
                                .report();
                    }

                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        closeButtonShowAnimator.start();
    }

    /**
     * With ignoreCheck false (the close button), exit waits until a load has finished and set
     * dataLoaded. Back, play and the close area pass true and always exit. The 100 ms
     * fade of the root view ends in finish().
     */
    private void exitWithAnimation(boolean ignoreCheck) {
        if (ignoreCheck || dataLoaded) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "alpha", 1, 0);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(100);
            animator.start();
        }
    }

    private void onFadeInUpdate(ValueAnimator valueAnimator) {
        // The fraction runs from 0 to 1 over the 250 ms fade, so about 125 ms in, the close button
        // is roughly half opaque.
        float progress = valueAnimator.getAnimatedFraction();
        closeButton.setAlpha(progress);
    }

    /**
     * Drives the card and the Lottie view from one animator so they cross-fade. With the fraction
     * at 0.5, the card is at scale 0.9 and alpha 0.5 and the Lottie view at alpha 0.5. At the end
     * the card is full size and opaque and the Lottie view is invisible.
     */
    private void onScaleUpdate(ValueAnimator valueAnimator) {
        float scale = (float) valueAnimator.getAnimatedValue();
        float progress = valueAnimator.getAnimatedFraction();
        containerView.setScaleY(scale);
        containerView.setScaleX(scale);
        containerView.setAlpha(progress);
        animationView.setAlpha(1 - progress);
    }

    /**
     * Uses the animated value, which falls from 1 to 0, so the card and close area fade out
     * together. Both stay at 0 until the later animators in startEntryAnimation bring them back.
     */
    private void onChangeFadeUpdate(ValueAnimator valueAnimator) {
        float progress = (float) valueAnimator.getAnimatedValue();
        containerView.setAlpha(progress);
        closeArea.setAlpha(progress);
    }
}
