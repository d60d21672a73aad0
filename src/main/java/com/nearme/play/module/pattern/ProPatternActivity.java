/*
 * Runs a full-screen random game recommendation page. On creation it restores persisted card
 * lists, picks a card either from games not yet shown or from games already shown, and plays one
 * of several Lottie intro sequences chosen by first entry, API level and available memory. Every
 * sequence ends by starting a countdown timer, and that timer can launch the current card's game
 * on its own. Fresh cards arrive through an EventBus subscription and are persisted through
 * GameCacheStore. The mutable stage string drives both analytics events and which animation views
 * are released on destroy.
 */
package com.nearme.play.module.pattern;

import android.animation.Animator;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatManager;
import app.stat2.StatCache;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.R;
import com.nearme.play.common.stat.ExposeItem;
import com.nearme.play.common.stat.ExposeJsonUtil;
import app.webcache.key.CacheEntryKey;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.nearme.play.common.util.AppPrefsUtil;
import com.nearme.play.common.util.ConfigUtil;
import com.nearme.play.common.util.JsonUtil;
import com.nearme.play.common.util.ReportUtil;
import util.DensityUtils;
import com.nearme.play.framework.util.ScreenUtil;
import app.image.ImageLoader;
import log.Logger2;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.game.launch.GameLauncher;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the replace, back, settings and game-image views that initViews
 * registers.
 */
public class ProPatternActivity extends BaseStatActivity implements View.OnClickListener {
    /**
     * Games already shown on a card, persisted under "random_result"; selectCachedGame draws from
     * these again when no fresh list is usable.
     */
    private List<RandomResultItem> randomResults;
    private ProRecommendTrigger recommendTrigger;
    private PatternAnimatorBuilder.PatternAnimator patternAnimator;
    private PatternCountDownTimer countDownTimer;
    /**
     * Source of fresh card lists via loadData; it is nulled in onDestroy.
     */
    private PatternDataCache dataManager;
    private PatternQueryHandler queryHandler;
    private String sessionId;
    private Long cardId;
    private Long pageId;
    private String traceId;
    private String odsId;
    private String sourceKey;
    private Long optObj;
    private Long appId;
    private String imageUrl;
    private String gameTitle;
    private String pkgName;
    /**
     * App ids of every fetched card, persisted under "gameId"; initCachedData shrinks it back to a
     * single entry once it reaches the configured limit.
     */
    private List<Long> gameIds;
    /**
     * Cards not yet shown, persisted under "pro_pattern"; selectRandomGame removes each card it
     * shows from this list.
     */
    private List<ProPatternDto> proPatternList;
    private List<PlayedGameRecord> playedGames;
    private RelativeLayout rootLayout;
    private LottieAnimationView firstAnimView;//第一张卡片打开动画
    private LottieAnimationView secondAnimView;//变化筛选
    private LottieAnimationView thirdAnimView;//卡片切换
    private LottieAnimationView fourthAnimView;//卡片打开和变化筛选合并版
    private LottieAnimationView fifthAnimView;//卡片刷新
    private LottieAnimationView apertureAnimView;
    private RoundedImageView gameImage;
    private QgTextView titleView;
    private QgTextView labelView;
    private ImageView countView;
    private ImageView countDescribeView;
    private QgTextView describeView;
    private RelativeLayout cardView;
    private ImageView backButton;
    private QgTextView replaceView;
    private ImageView patternBg;
    private ImageView grainView;
    private View startView;
    private View startTextView;
    /**
     * True once an intro or refresh animation has finished and the countdown is running; onResume
     * uses it to decide whether to draw a new card.
     */
    private Boolean animationDone = false;
    /**
     * Set by showNoGameError; while true, onGameClick does not show the title and count views
     * again.
     */
    private Boolean noGames = false;
    /**
     * Countdown length in milliseconds; onTick has special handling only for 5000 and 3000.
     */
    private Long countdownTime;
    private View toastView;
    private TextView settingsButton;
    /**
     * Animation stage code, from "0" to "4", sent with the end-of-page events and read by
     * releaseAnimations.
     */
    private String stage;
    private ImageView errorView;
    private int statusBarHeight;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Registered before any loadData call below, so that onProPatternEvent can receive events
        // that are posted while creation is still running.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_pro_pattern);
        // The trigger gets two callbacks: the first stops the countdown and clears animationDone,
        // the second redraws the card. The trigger is also tied to the activity lifecycle on the
        // next line.
        recommendTrigger = new ProRecommendTrigger(getContext(), () -> {
            animationDone = false;
            countDownTimer.cancel();
        }, () -> {
            restartPattern();
        });
        getLifecycle().addObserver(recommendTrigger);
        dataManager = PatternDataCache.getInstance(getApplicationContext());
        DensityUtils.setImmersive(this, true);
        // Marks the page as open. onDestroy writes the paired values 0 and " ".
        AppPrefsUtil.setProPatternState(this, 1);
        AppPrefsUtil.setProPatternTag(this, "0");
        initStatistics();
        ContentResolver resolver = this.getContentResolver();
        queryHandler = new PatternQueryHandler(this, resolver);
        sessionId = getIntent().getStringExtra("sessionId");
        recommendTrigger.setDialogText(sessionId);
        playedGames = new ArrayList<>();
        // If either reflection exception is thrown, the list being loaded stays null.
        try {
            if (GameCacheStore.getRandomResults(this, "random_result") != null) {
                randomResults = GameCacheStore.getRandomResults(this, "random_result");
            } else {
                randomResults = new ArrayList<>();
            }
            if (GameCacheStore.getGameIds(this, "gameId") != null) {
                gameIds = GameCacheStore.getGameIds(this, "gameId");
            } else {
                gameIds = new ArrayList<>();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // Order matters here. initViews also starts the intro animation, initCachedData may pick
        // the first card, and only then does the launch-time query use whatever pkgName has been
        // chosen. If no card exists yet, the string concatenation inserts the text null.
        initViews();
        initCachedData();
        recordPlayedGame();
        queryHandler.startQuery(0, null,
                Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + pkgName),
                null, null, null, null);
        // The configured value is in seconds, so "3" gives 3000 ms. A non-numeric string makes
        // Long.valueOf throw out of onSafeCreate. With no config value the countdown is 5000 ms.
        if (ConfigUtil.getProCountdown() != null) {
            countdownTime = Long.valueOf(ConfigUtil.getProCountdown()) * 1000;
        } else {
            countdownTime = 5000L;
        }
        // The timer is created last, but it is only started from animation-end listeners, which
        // run after creation has returned. The tick interval is 700 ms.
        countDownTimer = new PatternCountDownTimer(countdownTime, 700L);
    }

    private void initStatistics() {
        StatCache.getInstance().setModule("2025");
        StatCache.getInstance().setPage("1000");
    }

    /**
     * Detaches an animation view from the root layout once it is no longer needed.
     */
    private void removeAnimView(LottieAnimationView animationView) {
        rootLayout.removeView(animationView);
    }

    private void initViews() {
        statusBarHeight = ScreenUtil.getStatusBarHeight((Context) this);
        rootLayout = findViewById(R.id.pro_pattern);
        firstAnimView = findViewById(R.id.pro_first_animation_view);
        secondAnimView = findViewById(R.id.pro_second_animation_view);
        thirdAnimView = findViewById(R.id.pro_third_animation_view);
        fourthAnimView = findViewById(R.id.pro_fourt_animation_view);
        fifthAnimView = findViewById(R.id.pro_fifth_animation_view);
        // All five Lottie views load their image assets from the same assets folder.
        String animDir = "imagespro/";
        firstAnimView.setImageAssetsFolder(animDir);
        secondAnimView.setImageAssetsFolder(animDir);
        thirdAnimView.setImageAssetsFolder(animDir);
        fourthAnimView.setImageAssetsFolder(animDir);
        fifthAnimView.setImageAssetsFolder(animDir);
        fifthAnimView.setAnimation("pro_card_reselect.json");
        thirdAnimView.setAnimation("pro_card_rotate.json");
        firstAnimView.setAnimation("pro_first_open.json");
        secondAnimView.setAnimation("pro_blast_sort.json");
        fourthAnimView.setAnimation("pro_ordinary_open.json");
        apertureAnimView = findViewById(R.id.pro_animation_aperture);
        apertureAnimView.setAnimation("pro_start_aperture.json");
        cardView = findViewById(R.id.pro_card_view);
        gameImage = findViewById(R.id.pro_img_view);
        titleView = findViewById(R.id.pro_title_view);
        countView = findViewById(R.id.pro_count_view);
        labelView = findViewById(R.id.pro_game_label);
        describeView = findViewById(R.id.pro_game_describe);
        countDescribeView = findViewById(R.id.pro_count_describe);
        replaceView = findViewById(R.id.pro_replace_view);
        patternBg = findViewById(R.id.pro_pattern_bg);
        startView = findViewById(R.id.pro_start_view);
        startTextView = findViewById(R.id.pro_start_text);
        backButton = findViewById(R.id.back_btn);
        grainView = findViewById(R.id.pro_grain);
        settingsButton = findViewById(R.id.btn_jump_settings);
        toastView = findViewById(R.id.pro_toast);
        errorView = findViewById(R.id.pro_pattern_error);
        // Builds a frame animator for the grain overlay from the R.array.pro_anim frames. It is
        // started only after an intro animation finishes, and released in onDestroy.
        patternAnimator = PatternAnimatorBuilder.create(R.array.pro_anim, 15).into(grainView);
        // Pushes the back button down by the status bar height, because the page is drawn
        // immersive behind the status bar.
        RelativeLayout.LayoutParams backBtnLp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backBtnLp.topMargin = statusBarHeight;
        backButton.setLayoutParams(backBtnLp);
        // Card, start button and background stay hidden until an animation reveals them.
        cardView.setVisibility(View.GONE);
        startView.setVisibility(View.GONE);
        startTextView.setVisibility(View.GONE);
        patternBg.setVisibility(View.GONE);
        replaceView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        gameImage.setOnClickListener(this);
        initAnimations();
    }

    /**
     * Resets the persisted id list once it grows too large. With a configured limit of "50" and 50
     * saved ids, the list becomes just [1]; without a config value the threshold is 100. A
     * non-numeric limit string throws NumberFormatException, and this try does not catch it.
     */
    private void initCachedData() {
        try {
            List<Long> cache = GameCacheStore.getGameIds(this, "gameId");
            if (cache != null) {
                if (ConfigUtil.getProGameIdLimit() != null) {
                    String fullLimitStr = ConfigUtil.getProGameIdLimit();
                    if (cache.size() >= Integer.parseInt(fullLimitStr)) {
                        List<Long> ids = new ArrayList<>();
                        ids.add(1L);
                        GameCacheStore.saveGameIds(this, ids, "gameId");
                        gameIds = ids;
                    }
                } else {
                    if (cache.size() >= 100) {
                        List<Long> ids = new ArrayList<>();
                        ids.add(1L);
                        GameCacheStore.saveGameIds(this, ids, "gameId");
                        gameIds = ids;
                    }
                }
            }
            // Loads the pending card list. A reflection failure leaves proPatternList unchanged,
            // and checkCacheCount then falls back to loadData.
            proPatternList = GameCacheStore.getProPatternList(this, "pro_pattern");
            Logger2.debug("ProPatternActivity", "initData: cache  :" + proPatternList);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        checkCacheCount();
    }

    /**
     * Chooses between showing a cached card and fetching new data. The limit defaults to 1 and
     * stays 1 if parsing fails. With limit 1, a cached list of 3 shows a card from it, while an
     * empty or null list calls dataManager.loadData instead.
     */
    private void checkCacheCount() {
        String cacheLimitStr = ConfigUtil.getProCacheLimit();
        int cacheLimit = 1;
        if (cacheLimitStr != null) {
            try {
                cacheLimit = Integer.parseInt(ConfigUtil.getProCacheLimit());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        if (proPatternList != null) {
            if (proPatternList.size() >= cacheLimit) {
                selectRandomGame(proPatternList);
            } else {
                dataManager.loadData();
            }
        } else {
            dataManager.loadData();
        }
    }

    private void initAnimations() {
        // Available memory comes back as a string. "512.8" parses and truncates to 512, and a
        // parse failure leaves 0, which selects the lighter path below.
        String memoryStr = GameCacheStore.getAvailMemory(this);
        int memroyValue = 0;
        try {
            memroyValue = Float.valueOf(Float.parseFloat(memoryStr)).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // First visit: report the page as new, fetch fresh data straight away, and clear the
        // first-entry flag so that later visits take the else branch.
        if (AppPrefsUtil.isFirstEnterPro(this)) {
            reportPageShow("1", sessionId);
            dataManager.loadData();
            AppPrefsUtil.setFirstEnterPro(this, false);
            AppPrefsUtil.setProEntered(this, true);
            Logger2.debug("ProPatternActivity", "initAnimationResources: getAvailMemory" + GameCacheStore.getAvailMemory(this));
            // Full sequence only on API level 26 or higher with more than 300 memory units: first
            // opening, then start button, blast sort, rotate. Otherwise only the refresh animation
            // plays.
            if (Build.VERSION.SDK_INT > 25 && memroyValue > 300) {
                stage = "0";
                firstAnimView.setVisibility(View.VISIBLE);
                firstAnimView.playAnimation();
                reportAnimationStage("0", sessionId);
            } else {
                fifthAnimView.setVisibility(View.VISIBLE);
                fifthAnimView.playAnimation();
            }
            // Only one of bindAnimationListeners and bindLowMemoryListeners runs per creation, so
            // thirdAnimView gets exactly one end listener.
            bindAnimationListeners();
        } else {
            Logger2.debug("ProPatternActivity", "initAnimationResources: getAvailMemory  " + GameCacheStore.getAvailMemory(this) +
                    "   / " + Build.VERSION.SDK_INT + "  memory  :  " + memroyValue);
            reportPageShow("0", sessionId);
            // Later visits skip the start button: the combined open-and-sort animation leads
            // straight into the rotate animation.
            if (Build.VERSION.SDK_INT > 25 && memroyValue > 300) {
                stage = "1";
                fourthAnimView.setVisibility(View.VISIBLE);
                fourthAnimView.playAnimation();
                reportAnimationStage("1", sessionId);
                reportAnimationStage("2", sessionId);
            } else {
                fifthAnimView.setVisibility(View.VISIBLE);
                fifthAnimView.playAnimation();
            }
            bindLowMemoryListeners();
        }
        // Attached on every path, because restartPattern replays fifthAnimView each time the card
        // is refreshed. Its end is what starts the countdown on those paths.
        fifthAnimView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                stage = "3";
                reportAnimationStage("3", sessionId);
                reportExpose();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Guarded because this listener can run after onDestroy has nulled the timer.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                animationDone = true;
                fifthAnimView.setVisibility(View.GONE);
                patternBg.setVisibility(View.VISIBLE);
                patternBg.setImageResource(R.drawable.pro_flip_bg);
                reportDialogClick("14", "1");
                stage = "4";
                reportAnimationStage("4", sessionId);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * First-visit chain: the first opening animation reveals a start button, a click plays the
     * sort animation, and its end plays the rotate animation, whose end starts the countdown. Each
     * listener acts only on the frame where the animated fraction reaches exactly 1.
     */
    private void bindAnimationListeners() {
        firstAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() == 1) {
                    reportDialogClick("13", "1");
                    // The aperture loop and grain overlay keep playing behind the start button
                    // until onStartClicked cancels the aperture.
                    apertureAnimView.setVisibility(View.VISIBLE);
                    apertureAnimView.playAnimation();
                    startView.setVisibility(View.VISIBLE);
                    startTextView.setVisibility(View.VISIBLE);
                    grainView.setVisibility(View.VISIBLE);
                    patternBg.setImageResource(R.drawable.pro_start_bg);
                    patternBg.setVisibility(View.VISIBLE);
                    patternAnimator.start();
                    // The first opening animation is not used again in this activity, so it is
                    // released and detached as soon as it ends.
                    GameCacheStore.releaseAnimation(firstAnimView);
                    removeAnimView(firstAnimView);
                    // Both the button area and its label start the sort animation.
                    startTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStartClicked();
                        }
                    });
                    startView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStartClicked();
                        }
                    });
                }
            }
        });
        secondAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() == 1) {
                    stage = "2";
                    GameCacheStore.releaseAnimation(secondAnimView);
                    removeAnimView(secondAnimView);
                    // Same end-of-animation hand-off as the first view: release the sort view,
                    // then play the rotate animation.
                    secondAnimView.setVisibility(View.GONE);
                    thirdAnimView.setVisibility(View.VISIBLE);
                    thirdAnimView.playAnimation();
                    reportAnimationStage("2", sessionId);
                }
            }
        });
        thirdAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() == 1) {
                    // The card is exposed as the rotate animation ends, then the countdown starts
                    // and the flip background replaces the animation.
                    reportExpose();
                    stage = "4";
                    GameCacheStore.releaseAnimation(thirdAnimView);
                    countDownTimer.start();
                    animationDone = true;
                    thirdAnimView.setVisibility(View.GONE);
                    patternBg.setImageResource(R.drawable.pro_flip_bg);
                    patternBg.setVisibility(View.VISIBLE);
                    reportDialogClick("14", "1");
                    reportAnimationStage("4", sessionId);
                }
            }
        });
    }

    /**
     * Chain for visits after the first: the combined open animation ends by starting the grain
     * overlay and the rotate animation, and the rotate end starts the countdown as in the
     * first-visit chain.
     */
    private void bindLowMemoryListeners() {
        fourthAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() == 1) {
                    grainView.setVisibility(View.VISIBLE);
                    patternAnimator.start();
                    stage = "2";
                    GameCacheStore.releaseAnimation(fourthAnimView);
                    removeAnimView(fourthAnimView);
                    thirdAnimView.setVisibility(View.VISIBLE);
                    thirdAnimView.playAnimation();
                    reportAnimationStage("3", sessionId);
                }
            }
        });
        thirdAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation.getAnimatedFraction() == 1) {
                    reportExpose();
                    stage = "4";
                    GameCacheStore.releaseAnimation(thirdAnimView);
                    countDownTimer.start();
                    animationDone = true;
                    thirdAnimView.setVisibility(View.GONE);
                    patternBg.setImageResource(R.drawable.pro_flip_bg);
                    patternBg.setVisibility(View.VISIBLE);
                    reportDialogClick("14", "1");
                    reportAnimationStage("4", sessionId);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The replace view is made clickable again every time the page becomes visible.
        replaceView.setClickable(true);
        // If the countdown had already started before the page was left, such as after a game
        // launch, coming back draws and animates a new card.
        if (animationDone == true) {
            Logger2.debug("ProPatternActivity lottie", "onResume");
            restartPattern();
        }
        // Only clears the offline state; when offline, the views keep whatever visibility they
        // had.
        if (NetworkUtil.isNetworkAvailable(ProPatternActivity.this)) {
            toastView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            countDescribeView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.pro_replace_view:
                Logger2.debug("ProPatternActivity lottie", "onClick");
                toastView.setVisibility(View.GONE);
                // restartPattern runs here only when the trigger declines; otherwise the trigger
                // may later call the callbacks given to it in onSafeCreate.
                if (!recommendTrigger.tryTrigger()) {
                    restartPattern();
                }
                break;
            case R.id.pro_img_view:
                onGameClick("container");
                // Stops the countdown so that a manual tap is not followed by an automatic launch.
                countDownTimer.cancel();
                break;
            case R.id.back_btn:
                // return_type "1" marks leaving through the on-screen back button; onBackPressed
                // sends "2".
                StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_PRO_END, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("stage", stage)
                        .put("pro_session_id", sessionId)
                        .put("return_type", "1").report();
                finish();
                break;
            case R.id.btn_jump_settings:
                // Acts as a retry: offline, it hides the card text again, and online, it restores
                // the text and redraws the card.
                if (!NetworkUtil.isNetworkAvailable(ProPatternActivity.this)) {
                    countView.setVisibility(View.INVISIBLE);
                    countDescribeView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.INVISIBLE);
                } else {
                    countView.setVisibility(View.VISIBLE);
                    countDescribeView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    toastView.setVisibility(View.GONE);
                    restartPattern();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after super.onBackPressed, using the stage reached at that point.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_PRO_END, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("stage", stage)
                .put("pro_session_id", sessionId)
                .put("return_type", "2").report();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown so that no automatic launch fires while the page is not in the
        // foreground.
        countDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user returns from a launched game, the launch-time record for the current
        // card's package is queried again and the played game is recorded.
        Uri launchTimeUri = Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + pkgName);
        Logger2.debug("ProPatternActivity", "onRestart:  " + launchTimeUri);
        queryHandler.startQuery(0, null,
                launchTimeUri,
                null, null, null, null);
        recordPlayedGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.info("ProPatternActivity", "onDestroy");
        // Clears the open-page markers written in onSafeCreate.
        AppPrefsUtil.setProPatternState(this, 0);
        AppPrefsUtil.setProPatternTag(this, " ");
        EventBusHelper.unregister(this);
        if (patternAnimator != null) {
            patternAnimator.release();
            patternAnimator = null;
        }
        releaseAnimations();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (dataManager != null) {
            dataManager = null;
        }
        if (queryHandler != null) {
            queryHandler = null;
        }
        // Helper objects are nulled and then a collection is requested, after the animation
        // resources have been released above.
        System.gc();
    }

    /**
     * Releases the Lottie views that belong to the recorded stage, then detaches the aperture and
     * static image views and clears their drawables. Stage "4", reached after the countdown
     * starts, matches no case, so only the views after the switch are handled then.
     */
    private void releaseAnimations() {
        if (stage != null) {
            switch (stage) {
                case "0":
                    if (firstAnimView != null) {
                        GameCacheStore.releaseAnimation(firstAnimView);
                        removeAnimView(firstAnimView);
                    }
                    break;
                case "1":
                    if (secondAnimView != null) {
                        GameCacheStore.releaseAnimation(secondAnimView);
                        removeAnimView(secondAnimView);
                    }
                    if (fourthAnimView != null) {
                        GameCacheStore.releaseAnimation(fourthAnimView);
                        removeAnimView(fourthAnimView);
                    }
                    break;
                case "2":
                    if (thirdAnimView != null) {
                        GameCacheStore.releaseAnimation(thirdAnimView);
                        removeAnimView(thirdAnimView);
                    }
                    break;
                // After releasing the refresh view, this case continues into default, which only
                // breaks.
                case "3":
                    if (fifthAnimView != null) {
                        GameCacheStore.releaseAnimation(fifthAnimView);
                        removeAnimView(fifthAnimView);
                    }
                default:
                    break;
            }
        }
        if (apertureAnimView != null) {
            GameCacheStore.releaseAnimation(apertureAnimView);
            removeAnimView(apertureAnimView);
        }
        if (countView != null) {
            countView.setBackgroundResource(0);
            rootLayout.removeView(countView);
        }
        if (grainView != null) {
            grainView.setImageResource(0);
            rootLayout.removeView(grainView);
        }
        if (patternBg != null) {
            patternBg.setImageResource(0);
            rootLayout.removeView(patternBg);
        }
        if (errorView != null) {
            errorView.setBackgroundResource(0);
            rootLayout.removeView(errorView);
        }
        if (countDescribeView != null) {
            rootLayout.removeView(countDescribeView);
        }
        if (gameImage != null) {
            rootLayout.removeView(gameImage);
        }
        if (backButton != null) {
            rootLayout.removeView(backButton);
        }
        if (grainView != null) {
            rootLayout.removeView(grainView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProPatternEvent(ProPatternEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case 1:
                if (event.isSuccess()) {
                    List<ProPatternDto> data = (List<ProPatternDto>) event.getData();
                    // A successful fetch discards the previously recorded played games.
                    PatternQueryHandler.clearCache(this, "pro_played_game");
                    Logger2.debug("ProPatternActivity", "ProPatternActdivity data : " + data);
                    if (data != null) {
                        proPatternList = data;
                        // Each fetched card's app id is added to gameIds and its package is
                        // recorded, so the persisted id list grows by the size of every batch.
                        for (int i = 0; i < data.size(); i++) {
                            Long apkId = new Long(data.get(i).getAppId());
                            gameIds.add(apkId);
                            ReportUtil.recordGame(this, data.get(i).getPkgName());
                        }
                        GameCacheStore.saveGameIds(this, gameIds, "gameId");
                        GameCacheStore.saveProPatternList(ProPatternActivity.this, data, "pro_pattern");
                        // This draws a card from the fresh list, or from games already shown
                        // when the fresh list is empty.
                        if (!data.isEmpty()) {
                            selectRandomGame(proPatternList);
                        } else {
                            loadRandomResultsFromCache();
                        }
                    } else {
                        loadRandomResultsFromCache();
                    }
                } else {
                    loadRandomResultsFromCache();
                }
                break;
        }
    }

    // 随机选出一个游戏展示,并移入已选结果缓存
    private void selectRandomGame(List<ProPatternDto> proPatternDtoList) {
        // Expects a non-empty list. Math.random is in [0, 1), so the index is always from 0 to
        // size - 1. With 4 cards and random 0.73, size becomes 2.92 and the index is 2.
        if (proPatternDtoList != null) {
            Logger2.debug("ProPatternActivity", "selectGame: proPatternDtoList  :  " + JsonUtil.toJson
                    (proPatternDtoList));
            double random = Math.random();
            double length = proPatternDtoList.size();
            Double size = random * length;
            int index = size.intValue();
            // The chosen card's fields become the activity's current card, which onGameClick and
            // reportExpose read later.
            proPatternDtoList.get(index).setSelected(true);
            pkgName = proPatternDtoList.get(index).getPkgName();
            imageUrl = proPatternDtoList.get(index).getImageUrl();
            gameTitle = proPatternDtoList.get(index).getTitle();
            optObj = proPatternDtoList.get(index).getOptObj();
            sourceKey = proPatternDtoList.get(index).getSourceKey();
            appId = proPatternDtoList.get(index).getAppId();
            pageId = proPatternDtoList.get(index).getPageId();
            odsId = proPatternDtoList.get(index).getOdsId();
            cardId = proPatternDtoList.get(index).getCardId();
            traceId = proPatternDtoList.get(index).getTraceId();

            titleView.setText(gameTitle);
            noGames = false;
            titleView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            describeView.setVisibility(View.VISIBLE);
            // With no tags, labelView keeps whatever text it showed before.
            if (proPatternDtoList.get(index).getTags() != null && proPatternDtoList.get(index).getTags().size() > 0) {
                // Only the first tag is shown, and only when the tag list is not empty.
                this.labelView.setText(((GameTagDto) proPatternDtoList.get(index).getTags().get(0)).getName());
            }
            describeView.setText(proPatternDtoList.get(index).getDescribe());
            ImageLoader.load(gameImage, imageUrl, R.drawable.pro_load_bg);
            RandomResultItem itemDto = new RandomResultItem();
            itemDto.setAppId(appId);
            itemDto.setCardId(cardId);
            itemDto.setOdsId(odsId);
            itemDto.setPageId(pageId);
            itemDto.setTitle(proPatternDtoList.get(index).getTitle());
            itemDto.setPkgName(pkgName);
            itemDto.setImageUrl(proPatternDtoList.get(index).getImageUrl());
            itemDto.setSelected(proPatternDtoList.get(index).isSelected());
            itemDto.setSourceKey(sourceKey);
            itemDto.setOptObj(optObj);
            itemDto.setTags(proPatternDtoList.get(index).getTags());
            itemDto.setDescribe(proPatternDtoList.get(index).getDescribe());
            // Moves the card from the pending list to the shown list and persists both, so a card
            // is drawn fresh only once before it can only come back through selectCachedGame.
            randomResults.add(itemDto);
            Logger2.debug("ProPatternActivity", "selectCacheGame: alreadyDtoList  :  " + JsonUtil.toJson(randomResults));
            proPatternDtoList.remove(index);
            GameCacheStore.saveProPatternList(this, proPatternDtoList, "pro_pattern");
            GameCacheStore.saveRandomResults(this, randomResults, "random_result");
        }
    }

    /**
     * Reloads the shown-card list from storage rather than using the randomResults field. A
     * reflection failure skips the draw entirely.
     */
    private void loadRandomResultsFromCache() {
        try {
            List<RandomResultItem> results = GameCacheStore.getRandomResults(this, "random_result");
            this.selectCachedGame(results);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws a random card from those already shown, without removing it. A null list shows the
     * no-game error, while an empty list leaves the card as it was.
     */
    private void selectCachedGame(List<RandomResultItem> randomResultDtoList) {
        if (randomResultDtoList != null) {
            Logger2.debug("ProPatternActivity", "selectGameList: " + randomResultDtoList.size());
            if (randomResultDtoList.size() != 0) {
                noGames = false;
                titleView.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.VISIBLE);
                describeView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                countView.setVisibility(View.VISIBLE);
                countDescribeView.setVisibility(View.VISIBLE);
                double random = Math.random();
                double length = randomResultDtoList.size();
                Double size = random * length;
                int index = size.intValue();
                pkgName = randomResultDtoList.get(index).getPkgName();
                titleView.setText(randomResultDtoList.get(index).getTitle());
                if (randomResultDtoList.get(index).getTags() != null && randomResultDtoList.get(index).getTags().size() > 0) {
                    labelView.setText(((GameTagDto) randomResultDtoList.get(index).getTags().get(0)).getName());
                }
                describeView.setText(randomResultDtoList.get(index).getDescribe());
                optObj = randomResultDtoList.get(index).getOptObj();
                sourceKey = randomResultDtoList.get(index).getSourceKey();
                appId = randomResultDtoList.get(index).getAppId();
                cardId = randomResultDtoList.get(index).getCardId();
                pageId = randomResultDtoList.get(index).getPageId();
                odsId = randomResultDtoList.get(index).getOdsId();
                // Cached items do not store a trace id, so "0" is recorded for reports and
                // launches instead.
                traceId = "0";
                ImageLoader.load(gameImage, randomResultDtoList.get(index).getImageUrl(), R.drawable.pro_load_bg);
            }
        } else {
            showNoGameError();
        }
    }

    /**
     * Clears pkgName so there is no current game, and swaps the card text for the error image.
     */
    private void showNoGameError() {
        Logger2.debug("ProPatternActivity", "selectGameList: ");
        noGames = true;
        pkgName = null;
        errorView.setBackgroundResource(R.drawable.pro_pattern_error_bg);
        errorView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);
        describeView.setVisibility(View.GONE);
        countView.setVisibility(View.INVISIBLE);
        countDescribeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Steps in order: pick or fetch the next card, stop the running countdown, hide the old card,
     * then replay the refresh animation. That animation's end listener starts the countdown again
     * and sets animationDone.
     */
    private void restartPattern() {
        countView.setVisibility(View.VISIBLE);
        countDescribeView.setVisibility(View.VISIBLE);
        checkCacheCount();
        errorView.setVisibility(View.GONE);
        countDownTimer.cancel();
        reportDialogClick("14", "0");
        cardView.setVisibility(View.INVISIBLE);
        patternBg.setVisibility(View.INVISIBLE);
        fifthAnimView.setVisibility(View.VISIBLE);
        fifthAnimView.playAnimation();
    }

    /**
     * Records a played game only when the stored playing-game string equals the JSON of the whole
     * shown-card list. The stored seconds are multiplied as an int, so "12" becomes 12000 ms, and
     * values above 2147483 seconds overflow before widening to Long.
     */
    private void recordPlayedGame() {
        List<RandomResultItem> randomResultList = null;
        try {
            randomResultList = GameCacheStore.getRandomResults(this, "random_result");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (randomResultList != null) {
            String randomGame = JsonUtil.toJson(randomResultList);
            String currentPlayingGame = AppPrefsUtil.getPlayingGame(this);
            String gameTime = AppPrefsUtil.getPlayingGameTime(this);
            if (randomGame.equals(currentPlayingGame)) {
                PlayedGameRecord playedGame = new PlayedGameRecord();
                playedGame.setGameName(currentPlayingGame);
                int secondToMillisecondTime = Integer.parseInt(gameTime) * 1000;
                playedGame.setPlayTime(Long.valueOf(secondToMillisecondTime));
                Logger2.debug("ProPatternActivity", "setLightGameTime: gameName :  " + currentPlayingGame + " time : " + secondToMillisecondTime);
                playedGames.add(playedGame);
                // The played list is saved, and both prefs are set to "-1" so the same record is
                // not added again on the next restart.
                PatternQueryHandler.saveCache(this, playedGames, "pro_played_game");
                AppPrefsUtil.setPlayingGame(this, "-1");
                AppPrefsUtil.setPlayingGameTime(this, "-1");
            }
        }
    }

    /**
     * Leaves the start screen: the aperture loop is stopped and every start-screen view is hidden
     * before the sort animation plays; its end listener continues the chain.
     */
    private void onStartClicked() {
        reportDialogClick("13", "0");
        stage = "1";
        apertureAnimView.cancelAnimation();
        startView.setVisibility(View.GONE);
        startTextView.setVisibility(View.GONE);
        patternBg.setVisibility(View.GONE);
        apertureAnimView.setVisibility(View.GONE);
        firstAnimView.setVisibility(View.GONE);
        secondAnimView.setVisibility(View.VISIBLE);
        secondAnimView.playAnimation();
        reportAnimationStage("2", sessionId);
    }

    /**
     * Drives the on-card countdown images and the automatic launch. Only the 5000 ms and 3000 ms
     * durations are mapped; any other duration only makes the card visible on each tick.
     */
    private class PatternCountDownTimer extends CountDownTimer {
        public PatternCountDownTimer(long millisInFuture, long countDown) {
            super(millisInFuture, countDown);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countdownTime != null) {
                if (countdownTime == 5000) {
                    // Ticks are 700 ms apart and each reports a little under its nominal time, so
                    // for 5000 ms the counts are about 49, 42, 35, 28, 21. Each falls into one
                    // range below; for example 4990 ms gives 49, which selects the "five" image.
                    // The range 18 to 21 also launches the game.
                    long count = millisUntilFinished / 100;
                    Logger2.debug("ProPatternActivity", "startTime == 5000 onTick: " + count);
                    if (Integer.parseInt(String.valueOf(count)) <= 49 && Integer.parseInt(String.valueOf(count)) >= 46) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_five);
                    }
                    if (Integer.parseInt(String.valueOf(count)) <= 42 && Integer.parseInt(String.valueOf(count)) >= 39) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_four);
                    }
                    if (Integer.parseInt(String.valueOf(count)) <= 35 && Integer.parseInt(String.valueOf(count)) >= 32) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_three);
                    }
                    if (Integer.parseInt(String.valueOf(count)) <= 28 && Integer.parseInt(String.valueOf(count)) >= 25) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_two);
                    }
                    if (Integer.parseInt(String.valueOf(count)) <= 21 && Integer.parseInt(String.valueOf(count)) >= 18) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_one);
                        onGameClick("auto");
                    }
                }
                if (countdownTime == 3000) {
                    // For 3000 ms the ticks report about 2990, 2290 and 1590 ms, giving counts 29,
                    // 22 and 15. The last of these shows "one" and launches the game.
                    long count = millisUntilFinished / 100;
                    Logger2.debug("ProPatternActivity", "startTime == 3000 onTick: " + count);
                    if (Integer.parseInt(String.valueOf(count)) <= 29 && Integer.parseInt(String.valueOf(count)) >= 26) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_three);
                    }
                    if (Integer.parseInt(String.valueOf(count)) <= 22 && Integer.parseInt(String.valueOf(count)) >= 19) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_two);
                    }
                    if (Integer.parseInt(String.valueOf(count)) >= 13 && Integer.parseInt(String.valueOf(count)) <= 15) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_one);
                        onGameClick("auto");
                    }
                }
            }
            // Runs on every tick, so the card becomes visible on the first tick after the
            // countdown starts.
            cardView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Offline, it shows the toast and clears the card image instead of launching. Online, it
     * resets the trigger's count, records the trace id and launches pkgName. The click event is
     * reported in both cases whenever odsId and sourceKey are set, with null numeric fields
     * written as the text null.
     */
    private void onGameClick(String clickType) {
        if (!NetworkUtil.isNetworkAvailable(ProPatternActivity.this)) {
            toastView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
            countDescribeView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            gameImage.setImageResource(R.drawable.pro_load_bg);
        } else {
            if (!noGames) {
                countView.setVisibility(View.VISIBLE);
                countDescribeView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
            toastView.setVisibility(View.GONE);
            recommendTrigger.resetCount();
            ReportUtil.recordTraceId(traceId);
            GameLauncher.launchGame(ProPatternActivity.this, pkgName);
        }
        if (odsId != null && sourceKey != null) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CLICK, StatManager.getEventType(true))
                    .put("page_id", pageId + "")
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("stage", "4")
                    .put("pro_session_id", sessionId)
                    .put("opt_obj", optObj + "")
                    .put("card_id", cardId + "")
                    .put("ods_id", odsId)
                    .put("source_key", sourceKey)
                    .put("card_code", 0 + "")
                    .put("card_pos", 0 + "")
                    .put("pos", 0 + "")
                    .put("trace_id", traceId)
                    .put("click_type", clickType)
                    .report();
        }
    }

    private void reportPageShow(String isNew, String sessionId) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("is_new", isNew)
                .put("pro_session_id", sessionId).report();
    }

    /**
     * The stage parameter hides the field of the same name, so the reported stage can differ from
     * the field's value, as in the fourth-view listener.
     */
    private void reportAnimationStage(String stage, String sessionId) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_PRO_ANIMATION_MODULE, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("stage", stage)
                .put("pro_session_id", sessionId).report();
    }

    /**
     * kind and type are passed through as given by the animation and refresh call sites.
     */
    private void reportDialogClick(String kind, String type) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("kind", kind)
                .put("type", type)
                .put("pro_session_id", sessionId).report();
    }

    private void reportExpose() {
        try {
            // String.valueOf never returns null, so the check below effectively requires only
            // sourceKey and odsId, plus at least one of the two card lists.
            if (GameCacheStore.getRandomResults(this, "random_result") != null || proPatternList != null) {
                if (sourceKey != null && String.valueOf(optObj) != null
                        && String.valueOf(appId) != null && String.valueOf(cardId) != null
                        && String.valueOf(pageId) != null && odsId != null) {
                    List<ExposeItem> exposeItemList = new ArrayList<>();
                    ExposeItem item = new ExposeItem();
                    item.setOptObj(optObj + "");
                    item.setSourceKey(sourceKey);
                    item.setAppId(appId + "");
                    item.setCardId(cardId + "");
                    item.setPageId(pageId + "");
                    item.setOdsId(odsId);
                    item.setTraceId(traceId);
                    exposeItemList.add(item);
                    // This local shadows the optObj field; the field value was already copied into
                    // the item above.
                    String optObj = ExposeJsonUtil.toJsonString(exposeItemList);
                    StatManager.getInstance().
                            createTypedEvent(StatConstant.StatEvent.EXPOSE_APP, StatManager.getEventType(true))
                            .put("page_id", pageId + "")
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("pro_session_id", sessionId)
                            .put("opt_obj", optObj).report();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }
}
