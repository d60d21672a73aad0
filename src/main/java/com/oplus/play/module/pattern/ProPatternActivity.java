/*
 * Runs a staged card-flip screen that reveals one randomly picked game, counts down and then opens
 * that game through BaseApp.openWebPage, reporting a stat event at each stage. onSafeCreate
 * prepares views and sets loadCachedData and resetRecommend going; resetRecommend leads to
 * initAnimationResources, which picks an animation chain, and the end of that chain starts
 * PatternCountDownTimer, whose ticks trigger the open. Game lists come from the cache or from
 * onProPatternEvent, and selectRandomGame or showRandomGame write the chosen game into shared
 * fields that onPatternTriggered and trackExposure read. The stage field records the last stage
 * reached and decides which Lottie views onDestroy releases.
 */
package com.oplus.play.module.pattern;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cf.DensityUtils;
import cf.NetworkUtils2;
import cf.StatusBarUtils;
import cf.ThreadUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.common.stat.GameExposureItem;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.common.stat.StatReporter;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.module.promode.R;

import gf.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ju.PatternCacheStore;
import ju.PatternGameItem;
import ju.PatternGameSelector;
import ju.PlayedGame;
import ju.PlayedGameQueryHandler;
import ju.ProPatternDto;
import ju.ProPatternEvent;

import ld.StatPageInfo;

import nd.AppConfig;
import nd.AssignmentPrefs;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import nd.JsonUtils;

import ob.PageStatContext;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pk.LottieLoader;

import log.Logger2;

public class ProPatternActivity extends BaseStatActivity implements View.OnClickListener {
    private static final String TAG = "ProPatternActivity";
    /**
     * Stage codes are kept in stage and sent as the "stage" value of stat events.
     * releaseAnimationViews switches on them to choose which Lottie views to release.
     */
    private static final String STAGE_START = "0";
    private static final String STAGE_OPEN = "1";
    private static final String STAGE_ROTATE = "2";
    private static final String STAGE_SCRAMBLE = "3";
    private static final String STAGE_COUNTDOWN = "4";
    /**
     * Countdown length in ms, used when AppConfig.L() is null. A value of 5000 selects the
     * five-step branch of onTick.
     */
    private static final long DEFAULT_COUND_TIME = 5000;

    /**
     * 本地缓存对象（平台记录的对象）
     */
    private List<ProPatternDto> cachedPatterns = null;
    /**
     * 平台返回的游戏包名
     */
    private String pkgName;
    /**
     * 游戏图片地址
     */
    private String imageUrl;
    /**
     * 游戏名称
     */
    private String gameTitle;
    /**
     * 游戏OptId
     */
    private Long optObjId;
    /**
     * 游戏所处的栏目Id
     */
    private Long pageId;
    /**
     * Copied from the chosen item (ProPatternDto.g or PatternGameItem.e). It goes into the saved
     * PatternGameItem and into the exposure event.
     */
    private Long extraId;
    /**
     * 游戏所在卡片的Id
     */
    private Long cardId;
    /**
     * onPatternTriggered sends its click event only when odsId and sourceKey are both non-null,
     * and trackExposure sends its exposure event under the same condition.
     */
    private String odsId;
    private String sourceKey;
    /**
     * Only selectRandomGame sets this. showRandomGame leaves whatever value an earlier pick wrote.
     */
    private String targetId;
    /**
     * showRandomGame sets this to "0" and selectRandomGame takes it from the dto.
     * onPatternTriggered passes it to PageStatContext.D before opening the game.
     */
    private String traceId;
    /**
     * 动画资源所处的环境
     */
    private String assetRoot;
    /**
     * Countdown length in ms: AppConfig.L() times 1000, or else DEFAULT_COUND_TIME. Only 5000 and
     * 3000 change the digit image in onTick.
     */
    private Long startDelayMs;
    private RelativeLayout patternLayout;
    /**
     * Lottie views for the two entry chains. First, second and third belong to the first-entry
     * path, fourth and third to the returning path, and fifth to the low-memory and replay path.
     */
    private LottieAnimationView firstAnimation, secondAnimation, thirdAnimation;
    private LottieAnimationView fourthAnimation, fifthAnimation, apertureAnimation;
    /**
     * Shows the digit drawable that onTick picks for the remaining time. releaseAnimationViews
     * clears it.
     */
    private ImageView countView;
    private RelativeLayout cardView;
    private RoundedImageView gameImage;
    private QgTextView titleView;
    private QgTextView labelView, describeView;
    private QgTextView replaceView;
    private ImageView backButton;
    private TextView jumpSettingsButton;
    private ImageView grainView;
    private ImageView patternBgView;
    private ImageView errorView;
    /**
     * Used in initViews as the back button's top margin, so the button sits below the status bar.
     */
    private int statusBarHeight;
    private ImageView countDescribeView;
    private View startView;
    private View startTextView;
    /**
     * 标识是否已经开始翻牌动画
     */
    private Boolean flipStarted = false;
    /**
     * Set by showError and cleared by showRandomGame when it gets a non-empty list. While it is
     * true, onPatternTriggered does not re-show the count and title views.
     */
    private Boolean errorState = false;
    /**
     * Built at the end of onSafeCreate and started when the third or fifth animation ends. It is
     * cancelled on pause, on a manual tap, on showNextGame and on resetFlipState, and set to null
     * in onDestroy.
     */
    private PatternCountDownTimer countDownTimer;
    private PlayedGameQueryHandler queryHandler;
    private PatternGameSelector patternSelector;
    private ProRecommendTrigger recommendTrigger;
    private PatternGrainAnimator.GrainAnimatorHandle grainAnimator;
    /**
     * Ids from each server list are appended here and stored under "gameId". loadCachedData
     * replaces the list with the single-element list [1] once its stored size reaches the
     * configured count.
     */
    private List<Long> gameIds;
    /**
     * Last stage code reached. It is the "stage" value in both PAGE_PRO_END events, and
     * releaseAnimationViews uses it.
     */
    private String stage;
    /**
     * Games that savePlayedGame found in the pick history, stored under "pro_played_game".
     */
    private List<PlayedGame> playedGames;
    /**
     * History of picks: selectRandomGame appends to it, and saveCachedPatterns stores a copy of
     * the whole list under "random_result".
     */
    private List<PatternGameItem> randomResults;
    private View toastView;
    /**
     * Comes from the "sessionId" intent extra and is attached to every stat event sent here.
     */
    private String proSessionId;

    /**
     * Maps the remaining time to a digit image and fires the automatic open from onTick. onFinish
     * adds nothing.
     */
    private class PatternCountDownTimer extends CountDownTimer {

        public PatternCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (startDelayMs != null) {
                if (startDelayMs == 5000) {
                    // value is the remaining time in tenths of a second. For example, 4299 ms left
                    // gives 42.
                    long value = millisUntilFinished / 100;
                    Logger2.error(TAG, "startTime == 5000 onTick: " + value);
                    // With a 700 ms interval, ticks arrive at roughly 4999, 4299, 3599, 2899 and
                    // 2199 ms left, so value runs 49, 42, 35, 28 and 21. Each window is four
                    // values (400 ms) wide, and ticks are 700 ms apart, so at most one tick lands
                    // in each window and the images go five, four, three, two, one.
                    if (Integer.parseInt(String.valueOf(value)) <= 49 && Integer.parseInt(String.valueOf(value)) >= 46) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_five);
                    }
                    if (Integer.parseInt(String.valueOf(value)) <= 42 && Integer.parseInt(String.valueOf(value)) >= 39) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_four);
                    }
                    if (Integer.parseInt(String.valueOf(value)) <= 35 && Integer.parseInt(String.valueOf(value)) >= 32) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_three);
                    }
                    if (Integer.parseInt(String.valueOf(value)) <= 28 && Integer.parseInt(String.valueOf(value)) >= 25) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_two);
                    }
                    // The "one" image and the automatic open share a window, so the game opens at
                    // about 2.2 s left, not at zero.
                    if (Integer.parseInt(String.valueOf(value)) <= 21 && Integer.parseInt(String.valueOf(value)) >= 18) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_one);
                        onPatternTriggered("auto");
                    }
                }
                // The three-second run gives value 29, 22 and 15 at roughly 2999, 2299 and 1599 ms
                // left.
                if (startDelayMs == 3000) {
                    long value = millisUntilFinished / 100;
                    Logger2.error(TAG, "startTime == 3000 onTick: " + value);
                    if (Integer.parseInt(String.valueOf(value)) <= 29 && Integer.parseInt(String.valueOf(value)) >= 26) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_three);
                    }
                    if (Integer.parseInt(String.valueOf(value)) <= 22 && Integer.parseInt(String.valueOf(value)) >= 19) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_two);
                    }
                    // The last window covers 13 to 15, and the tick at about 1599 ms left (value
                    // 15) sets "one" and opens the game.
                    if (Integer.parseInt(String.valueOf(value)) >= 13 && Integer.parseInt(String.valueOf(value)) <= 15) {
                        countView.setBackgroundResource(R.drawable.pro_count_down_one);
                        onPatternTriggered("auto");
                    }
                }

            }
            // The card is shown on every tick, including when startDelayMs matches neither branch.
            cardView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Views are found in initViews before initData passes loadCachedData to ThreadUtils.e. That
     * work reaches selectCachedGame, which writes to titleView and the other views. countDownTimer
     * is built last; the fifth animation's end listener checks it for null.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Paired with EventBusHelper.e(this) in onDestroy. onProPatternEvent is the @Subscribe
        // handler here and receives events on the main thread.
        EventBusHelper.d(this);
        setContentView(R.layout.activity_pro_pattern);
        // recommendTrigger gets two callbacks: resetFlipState and onAutoReplace, which replays the
        // fifth animation with a new game. It is added as a lifecycle observer so it follows this
        // activity's lifecycle.
        recommendTrigger = new ProRecommendTrigger(getContext(),
                this::resetFlipState, this::onAutoReplace);
        getLifecycle().addObserver(recommendTrigger);
        patternSelector = PatternGameSelector.a(getApplicationContext());
        DensityUtils.o(this, true);
        // onDestroy writes Q3(0) and R3(" ") back.
        AssignmentPrefs.Q3(this, 1);
        AssignmentPrefs.R3(this, "0");
        initStatInfo();
        ContentResolver contentResolver = getContentResolver();
        queryHandler = new PlayedGameQueryHandler(this, contentResolver);
        // If the extra is absent, proSessionId is null and every event carries that null.
        proSessionId = getIntent().getStringExtra("sessionId");
        recommendTrigger.h(proSessionId);
        // These start as CopyOnWriteArrayList. loadCachedData may later swap in the lists returned
        // by PatternCacheStore.
        playedGames = new CopyOnWriteArrayList<>();
        randomResults = new CopyOnWriteArrayList<>();
        gameIds = new CopyOnWriteArrayList<>();
        initViews();
        initData();
        // The query URI carries whatever pkgName holds at this moment. onRestart repeats the query
        // with the package chosen by then.
        queryHandler.startQuery(0, null, Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + pkgName), null, null, null, null);
        // The config value is read as whole seconds. For example, "3" gives 3000 ms. Long.valueOf
        // throws NumberFormatException for non-numeric text.
        if (AppConfig.L() != null) {
            startDelayMs = Long.valueOf(AppConfig.L()) * 1000;
        } else {
            startDelayMs = DEFAULT_COUND_TIME;
        }
        // The 700 ms interval is what spaces the tick values 7 apart in onTick.
        countDownTimer = new PatternCountDownTimer(startDelayMs, 700L);
    }

    /**
     * 初始化埋点页面信息
     */
    private void initStatInfo() {
        StatManager.d().o("2025");
        StatManager.d().s("1000");
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // No page info object is returned. Each event builder below reads page_id and module_id
        // from StatManager instead.
        return null;
    }

    private void initViews() {
        statusBarHeight = StatusBarUtils.a(this);
        patternLayout = findViewById(R.id.pro_pattern);
        firstAnimation = findViewById(R.id.pro_first_animation_view);
        secondAnimation = findViewById(R.id.pro_second_animation_view);
        thirdAnimation = findViewById(R.id.pro_third_animation_view);
        fourthAnimation = findViewById(R.id.pro_fourt_animation_view);
        fifthAnimation = findViewById(R.id.pro_fifth_animation_view);
        // This value is used only as a path prefix for the five LottieLoader.b calls below.
        assetRoot = BaseApp.getInstance().getAccountToken();
        // All five chained animations share the same "/assets/imagespro" image folder. The
        // aperture instead uses Lottie's setAnimation with a bundled asset name.
        LottieLoader.b(firstAnimation, assetRoot + "/assets/pro_first_open.json", assetRoot + "/assets/imagespro");
        LottieLoader.b(secondAnimation, assetRoot + "/assets/pro_blast_sort.json", assetRoot + "/assets/imagespro");
        LottieLoader.b(thirdAnimation, assetRoot + "/assets/pro_card_rotate.json", assetRoot + "/assets/imagespro");
        LottieLoader.b(fourthAnimation, assetRoot + "/assets/pro_ordinary_open.json", assetRoot + "/assets/imagespro");
        LottieLoader.b(fifthAnimation, assetRoot + "/assets/pro_card_reselect.json", assetRoot + "/assets/imagespro");
        apertureAnimation = findViewById(R.id.pro_animation_aperture);
        apertureAnimation.setAnimation("pro_start_aperture.json");
        cardView = findViewById(R.id.pro_card_view);
        gameImage = findViewById(R.id.pro_img_view);
        titleView = findViewById(R.id.pro_title_view);
        countView = findViewById(R.id.pro_count_view);
        labelView = findViewById(R.id.pro_game_label);
        describeView = findViewById(R.id.pro_game_describe);
        countDescribeView = findViewById(R.id.pro_count_describe);
        replaceView = findViewById(R.id.pro_replace_view);
        patternBgView = findViewById(R.id.pro_pattern_bg);
        startView = findViewById(R.id.pro_start_view);
        startTextView = findViewById(R.id.pro_start_text);
        backButton = findViewById(R.id.back_btn);
        grainView = findViewById(R.id.pro_grain);
        jumpSettingsButton = findViewById(R.id.btn_jump_settings);
        toastView = findViewById(R.id.pro_toast);
        errorView = findViewById(R.id.pro_pattern_error);
        // Bound to grainView and released with grainAnimator.m() in onDestroy.
        grainAnimator = PatternGrainAnimator.c(getApplicationContext(), R.array.pro_anim, 15).a(grainView);
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        backLayoutParams.topMargin = statusBarHeight;
        backButton.setLayoutParams(backLayoutParams);
        // The card, start controls and background stay hidden until an animation listener or
        // onTick shows them.
        cardView.setVisibility(View.GONE);
        startView.setVisibility(View.GONE);
        startTextView.setVisibility(View.GONE);
        patternBgView.setVisibility(View.GONE);
        replaceView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        jumpSettingsButton.setOnClickListener(this);
        gameImage.setOnClickListener(this);
        // Must run after fifthAnimation is found, since it attaches that view's listener and
        // starts the entry sequence.
        setupFifthAnimation();
    }

    /**
     * 动画执行结束后回调
     */
    private void setupFifthAnimation() {
        // Starts the entry sequence: resetRecommend calls patternSelector.b() and then passes
        // initAnimationResources to ThreadUtils.c, which begins the first animation.
        ThreadUtils.e(this::resetRecommend);
        // The listener is attached once, so every play of fifthAnimation goes through these
        // callbacks. That covers the low-memory entry, showNextGame and onResume replays.
        fifthAnimation.d(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Each replay reports stage 3 and a fresh exposure for whichever game was selected
                // before playback.
                stage = STAGE_SCRAMBLE;
                trackAnimationStage(STAGE_SCRAMBLE, proSessionId);
                reportExposure();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting the countdown here restarts the digit sequence for the new game.
                // Setting flipStarted makes a later onResume call showNextGame.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                flipStarted = true;
                fifthAnimation.setVisibility(View.GONE);
                patternBgView.setVisibility(View.VISIBLE);
                patternBgView.setImageResource(R.drawable.pro_flip_bg);
                trackDialogClick("14", "1");
                stage = STAGE_COUNTDOWN;
                trackAnimationStage(STAGE_COUNTDOWN, proSessionId);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // NO-OP
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // NO-OP
            }
        });
    }

    private void initData() {
        // Hands the cache reading in loadCachedData to ThreadUtils.e.
        ThreadUtils.e(this::loadCachedData);
    }

    /**
     * 重新获取平台提供的游戏
     */
    private void resetRecommend() {
        // patternSelector is null only after onDestroy, so a late call skips straight to
        // initAnimationResources.
        if (patternSelector != null) {
            patternSelector.b();
        }
        ThreadUtils.c(this::initAnimationResources);
    }

    /**
     * 进入页面的逻辑判断接口
     */
    private void loadCachedData() {
        // Any exception is only printed. selectCachedGame and savePlayedGame still run afterwards
        // with whatever was assigned before the failure.
        try {
            List<PatternGameItem> randomList = PatternCacheStore.f(this, "random_result");
            if (randomList != null) {
                randomResults = randomList;
            }
            List<Long> idList = PatternCacheStore.e(this, "gameId");
            if (idList != null) {
                gameIds = idList;
            }
            // The configured count is AppConfig.M(), or 100 when that is null. For example, if M()
            // returns "20" and 20 ids are stored, "gameId" becomes [1]. Non-numeric text makes
            // parseInt throw, and the catch then skips the "pro_pattern" read, leaving
            // cachedPatterns unchanged.
            List<Long> idList2 = PatternCacheStore.e(this, "gameId");
            if (idList2 != null) {
                if (AppConfig.M() != null) {
                    String patternCount = AppConfig.M();
                    if (idList2.size() == Integer.parseInt(patternCount)) {
                        List<Long> gameMarks = new ArrayList<>();
                        gameMarks.add((long) 1);
                        PatternCacheStore.h(this, gameMarks, "gameId");
                        gameIds = new CopyOnWriteArrayList<>(gameMarks);
                    }
                } else {
                    if (idList2.size() == 100) {
                        List<Long> gameMarks = new ArrayList<>();
                        gameMarks.add((long) 1);
                        PatternCacheStore.h(this, gameMarks, "gameId");
                        gameIds = new CopyOnWriteArrayList<>(gameMarks);
                    }
                }
            }

            // Can stay null, in which case selectCachedGame goes to patternSelector.b() rather
            // than picking.
            cachedPatterns = PatternCacheStore.d(this, "pro_pattern");
            Logger2.error(TAG, "initData: cache  :" + cachedPatterns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // selectCachedGame is passed to ThreadUtils.c, while savePlayedGame runs directly in this
        // call.
        ThreadUtils.c(this::selectCachedGame);
        savePlayedGame();
    }

    /**
     * 存储已经玩过的游戏
     */
    private void savePlayedGame() {
        // The stored game name counts as played only if it appears quoted in the JSON of the pick
        // history.
        List<PatternGameItem> alreadyDtoList = null;
        try {
            alreadyDtoList = PatternCacheStore.f(this, "random_result");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (alreadyDtoList != null) {
            String alreadyClickList = JsonUtils.i(alreadyDtoList);
            String gameName = AssignmentPrefs.U0(this);
            String time = AssignmentPrefs.V0(this);
            // A played game is only recorded when the serialized random results contain the stored
            // name as a whole string value.
            if (gameName != null && !gameName.isEmpty() && alreadyClickList.contains("\"" + gameName + "\"")) {
                PlayedGame game = new PlayedGame();
                game.c(gameName);
                // The stored time is whole seconds. For example, "30" gives 30000. parseInt throws
                // on null or non-numeric text, and nothing here catches it.
                int gameTime = Integer.parseInt(time) * 1000;
                game.d(gameTime);
                Logger2.error(TAG, "setLightGameTime: gameName :  " + gameName + " time : " + gameTime);
                // 将游戏数据添加到已经被玩过的游戏队列中
                playedGames.add(game);
                // The whole accumulated list is passed each time, so the "pro_played_game" entry
                // holds every game added since creation.
                PlayedGameQueryHandler.d(this, playedGames, "pro_played_game");
                // The stored name and time are overwritten with "-1" once the game has been
                // recorded.
                AssignmentPrefs.N3(this, "-1");
                AssignmentPrefs.O3(this, "-1");
            }
        }
    }

    /**
     * 清理已经不用的动画View
     */
    private void releaseAnimationViews() {
        // The switch covers only views tied to the last stage. Listeners already remove first,
        // second and fourth when each finishes, and STAGE_COUNTDOWN falls to default.
        if (stage != null) {
            switch (stage) {
                case STAGE_START:
                    if (firstAnimation != null) {
                        PatternCacheStore.a(firstAnimation);
                        removeAnimationView(firstAnimation);
                    }
                    break;
                case STAGE_OPEN:
                    if (secondAnimation != null) {
                        PatternCacheStore.a(secondAnimation);
                        removeAnimationView(secondAnimation);
                    }
                    if (fourthAnimation != null) {
                        PatternCacheStore.a(fourthAnimation);
                        removeAnimationView(fourthAnimation);
                    }
                    break;
                case STAGE_ROTATE:
                    if (thirdAnimation != null) {
                        PatternCacheStore.a(thirdAnimation);
                        removeAnimationView(thirdAnimation);
                    }
                    break;
                case STAGE_SCRAMBLE:
                    if (fifthAnimation != null) {
                        PatternCacheStore.a(fifthAnimation);
                        removeAnimationView(fifthAnimation);
                    }
                    break;
                default:
                    break;
            }
        }
        // The aperture and the static image views are released whatever the stage. Drawables are
        // cleared before each view is detached from patternLayout.
        if (apertureAnimation != null) {
            PatternCacheStore.a(apertureAnimation);
            removeAnimationView(apertureAnimation);
        }
        if (countView != null) {
            countView.setBackgroundResource(0);
            patternLayout.removeView(countView);
        }
        if (grainView != null) {
            grainView.setImageResource(0);
            patternLayout.removeView(grainView);
        }
        if (patternBgView != null) {
            patternBgView.setImageResource(0);
            patternLayout.removeView(patternBgView);
        }
        if (errorView != null) {
            errorView.setBackgroundResource(0);
            patternLayout.removeView(errorView);
        }
        if (countDescribeView != null) {
            patternLayout.removeView(countDescribeView);
        }
        if (gameImage != null) {
            patternLayout.removeView(gameImage);
        }
        if (backButton != null) {
            patternLayout.removeView(backButton);
        }
        if (grainView != null) {
            patternLayout.removeView(grainView);
        }
    }

    private void removeAnimationView(LottieAnimationView view) {
        patternLayout.removeView(view);
    }

    /**
     * 根据是否首次进入和可用内存选择开场动画
     */
    private void initAnimationResources() {
        // The memory string is parsed as a float and truncated. For example, "512.7" gives 512,
        // and a format error gives 0, which forces the fifth-animation path.
        int availMemory;
        try {
            availMemory = Float.valueOf(Float.parseFloat(PatternCacheStore.c(this))).intValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            availMemory = 0;
        }
        // When Y0 returns true, the first-entry chain runs: is_new "1" is reported and k2(false)
        // and P3(true) are written. Otherwise is_new "0" is reported.
        if (AssignmentPrefs.Y0(this)) {
            trackPageShow("1", proSessionId);
            AssignmentPrefs.k2(this, false);
            AssignmentPrefs.P3(this, true);
            Logger2.error(TAG, "initAnimationResources: getAvailMemory" + availMemory);
            // The full chain needs an SDK above N_MR1 and availMemory above 300. For example, SDK
            // 28 with 250 skips straight to the fifth animation, whose listener drives the rest.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && availMemory > 300) {
                stage = STAGE_START;
                firstAnimation.setVisibility(View.VISIBLE);
                firstAnimation.o();
                trackAnimationStage(STAGE_START, proSessionId);
            } else {
                fifthAnimation.setVisibility(View.VISIBLE);
                fifthAnimation.o();
            }
            // Binds the end handlers for first, second and third. Only one bind method runs per
            // entry, so thirdAnimation gets one listener.
            bindStartStageListeners();
        } else {
            Logger2.error(TAG, "initAnimationResources: getAvailMemory  " + availMemory + "   / " + Build.VERSION.SDK_INT + "  memory  :  " + availMemory);
            trackPageShow("0", proSessionId);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && availMemory > 300) {
                stage = STAGE_OPEN;
                fourthAnimation.setVisibility(View.VISIBLE);
                fourthAnimation.o();
                // Stages 1 and 2 are reported together because fourth opens and goes straight into
                // the rotation.
                trackAnimationStage(STAGE_OPEN, proSessionId);
                trackAnimationStage(STAGE_ROTATE, proSessionId);
            } else {
                fifthAnimation.setVisibility(View.VISIBLE);
                fifthAnimation.o();
            }
            bindFlipStageListeners();
        }
    }

    /**
     * 接收游戏列表事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProPatternEvent(ProPatternEvent event) {
        if (event == null) {
            return;
        }
        // Events whose b() is not 1 are ignored. Within those, c() being false or a null list both
        // fall back to the saved pick history.
        if (event.b() == 1) {
            if (event.c()) {
                List<ProPatternDto> patternDtoList = (List<ProPatternDto>) event.a();
                Logger2.error(TAG, "ProPatternActdivity data : " + patternDtoList);
                if (patternDtoList != null) {
                    cachedPatterns = patternDtoList;
                    // Ids are appended without checking for duplicates, so gameIds grows by the
                    // list's size on every event.
                    for (int i = 0; i < patternDtoList.size(); i++) {
                        Long aid = Long.valueOf(patternDtoList.get(i).g());
                        gameIds.add(aid);
                    }
                    // cachedPatterns is this same list object, and selectCachedGame may remove the
                    // pick from it. Copying first means persistPlayedData gets the full list and
                    // ids as they were here.
                    List<ProPatternDto> mCachedPatterns = new ArrayList<>(patternDtoList);
                    List<Long> mGameIds = new ArrayList<>(gameIds);
                    // 开启新线程执行将玩过的游戏和将没玩过的游戏缓存
                    ThreadUtils.e(() -> persistPlayedData(mGameIds, mCachedPatterns));
                    // Picks from the new list if it meets the configured count, otherwise calls
                    // patternSelector.b().
                    selectCachedGame();
                } else {
                    // 平台没有传递数据时，清空已经玩过的游戏
                    ThreadUtils.e(this::clearPlayedGames);
                    loadRandomResultAsync();
                }
            } else {
                loadRandomResultAsync();
            }
        }
    }

    /**
     * Clears "pro_played_game", then stores the id snapshot and the pattern snapshot.
     */
    private void persistPlayedData(List<Long> ids, List<ProPatternDto> dtos) {
        PlayedGameQueryHandler.b(this, "pro_played_game");
        PatternCacheStore.h(this, ids, "gameId");
        PatternCacheStore.g(this, dtos, "pro_pattern");
    }

    private void clearPlayedGames() {
        PlayedGameQueryHandler.b(this, "pro_played_game");
    }

    private void loadRandomResultAsync() {
        ThreadUtils.e(this::loadRandomResult);
    }

    private void reportExposure() {
        ThreadUtils.e(this::trackExposure);
    }

    /**
     * pkgName is set to null, so onPatternTriggered and the onRestart query use null, not the
     * earlier package. The count views are hidden with INVISIBLE so the layout keeps its space.
     */
    private void showError() {
        Logger2.error(TAG, "selectGameList: ");
        errorState = true;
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
     * @param clickType auto 代表自动点击 container 代表手动点击
     */
    private void onPatternTriggered(String clickType) {
        // Offline: only the toast and a loading image are shown, and no page is opened. The click
        // event below is still sent whenever odsId and sourceKey are set.
        if (!NetworkUtils2.h(this)) {
            toastView.setVisibility(View.VISIBLE);
            countView.setVisibility(View.INVISIBLE);
            countDescribeView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            gameImage.setImageResource(R.drawable.pro_load_bg);
        } else {
            if (!errorState) {
                countView.setVisibility(View.VISIBLE);
                countDescribeView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
            }
            toastView.setVisibility(View.GONE);
            recommendTrigger.g();
            // The PageStatContext fields are set right before openWebPage. pageId and cardId
            // become the text "null" when they are null.
            PageStatContext.D(traceId);
            PageStatContext.b = StatManager.d().e();
            PageStatContext.c = "" + pageId;
            PageStatContext.d = "0";
            PageStatContext.e = "" + cardId;
            PageStatContext.f = "0";
            PageStatContext.g = "0";
            PageStatContext.i = odsId;
            PageStatContext.h = sourceKey;
            PageStatContext.t = targetId;
            BaseApp.getInstance().openWebPage(this, pkgName);
        }
        // clickType is "auto" from onTick or "container" from the image tap.
        if (odsId != null && sourceKey != null) {
            StatReporter.h().b(StatEvent.GAME_CLICK, StatReporter.m(true))
                    .c("page_id", String.valueOf(pageId))
                    .c("module_id", StatManager.d().e())
                    .c("stage", "4")
                    .c("pro_session_id", proSessionId)
                    .c("opt_obj", String.valueOf(optObjId))
                    .c("card_id", String.valueOf(cardId))
                    .c("ods_id", odsId)
                    .c("source_key", sourceKey)
                    .c("card_code", "0")
                    .c("card_pos", "0")
                    .c("pos", "0")
                    .c("trace_id", traceId)
                    .c("click_type", clickType)
                    .c("target_id", targetId)
                    .l();
        }
    }

    /**
     * 切换到下个游戏
     */
    private void onAutoReplace() {
        showNextGame();
    }

    /**
     * 开始解锁游戏
     */
    private void onStartClicked() {
        // Reached only from the start view or text that the first animation's end handler reveals.
        // It moves to stage 1 and plays second, whose end leads to third.
        trackDialogClick("13", "0");
        stage = STAGE_OPEN;
        apertureAnimation.g();
        startView.setVisibility(View.GONE);
        startTextView.setVisibility(View.GONE);
        patternBgView.setVisibility(View.GONE);
        apertureAnimation.setVisibility(View.GONE);
        firstAnimation.setVisibility(View.GONE);
        secondAnimation.setVisibility(View.VISIBLE);
        secondAnimation.o();
        trackAnimationStage(STAGE_OPEN, proSessionId);
    }

    /**
     * 获取展示的游戏数据
     */
    private void loadRandomResult() {
        // The list is passed to ThreadUtils.c for display. If reading fails, only the exception is
        // printed and the screen keeps its current game.
        try {
            List<PatternGameItem> randomList = PatternCacheStore.f(this, "random_result");
            ThreadUtils.c(() -> showRandomGames(randomList));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示游戏状态及信息
     */
    private void showRandomGames(List<PatternGameItem> randomList) {
        showRandomGame(randomList);
    }

    /**
     * 展示对应的游戏信息
     */
    private void showRandomGame(List<PatternGameItem> randomList) {
        // A null list shows the error state. An empty list leaves everything unchanged. Otherwise
        // one index is drawn: for size 3 and Math.random() 0.7, 0.7 * 3 = 2.1, which truncates to
        // 2.
        if (randomList != null) {
            Logger2.error(TAG, "selectGameList: " + randomList.size());
            if (randomList.size() != 0) {
                errorState = false;
                errorView.setVisibility(View.GONE);
                countView.setVisibility(View.VISIBLE);
                countDescribeView.setVisibility(View.VISIBLE);
                int gameNumber = (int) (Math.random() * randomList.size());
                pkgName = randomList.get(gameNumber).g();
                titleView.setText(randomList.get(gameNumber).f());
                List<GameTagDto> tagList = randomList.get(gameNumber).b();
                // If the item has no tags, labelView keeps the text from the previous game.
                if (tagList != null && tagList.size() > 0) {
                    labelView.setText(tagList.get(0).getName());
                }
                describeView.setText(randomList.get(gameNumber).j());
                optObjId = randomList.get(gameNumber).k();
                sourceKey = randomList.get(gameNumber).i();
                extraId = randomList.get(gameNumber).e();
                cardId = randomList.get(gameNumber).a();
                pageId = randomList.get(gameNumber).d();
                odsId = randomList.get(gameNumber).c();
                traceId = "0";
                ImageLoader2.p(gameImage, randomList.get(gameNumber).h(), R.drawable.pro_load_bg);
            }
        } else {
            showError();
        }
    }

    private void selectCachedGame() {
        // patternCount defaults to 1 and is replaced by AppConfig.N() when that parses. For
        // example, with N() "5" and 3 cached entries, patternSelector.b() is called instead of
        // picking. Unparseable text keeps 1.
        String gamePattern = AppConfig.N();
        int patternCount = 1;
        if (gamePattern != null) {
            try {
                patternCount = Integer.parseInt(AppConfig.N());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (cachedPatterns != null) {
            if (cachedPatterns.size() >= patternCount) {
                selectRandomGame(cachedPatterns);
            } else {
                if (patternSelector != null) {
                    patternSelector.b();
                }
            }
        } else {
            if (patternSelector != null) {
                patternSelector.b();
            }
        }
    }

    /**
     * 从列表中随机选择要展示的游戏
     */
    private void selectRandomGame(List<ProPatternDto> proPatternDtoList) {
        // Each call removes the pick from the list passed in, which from selectCachedGame is
        // cachedPatterns, so games are drawn without repeats. For example, with 4 cached and
        // patternCount 1, four calls pick all four, and the fifth finds size 0 and calls
        // patternSelector.b().
        if (proPatternDtoList != null) {
            Logger2.error(TAG, "selectGame: proPatternDtoList  :  " + JsonUtils.i(proPatternDtoList));
            int gameNumber2 = (int) (Math.random() * proPatternDtoList.size());
            // Only the first tag is shown, and only when the tag list is not empty.
            proPatternDtoList.get(gameNumber2).o(true);
            pkgName = proPatternDtoList.get(gameNumber2).i();
            imageUrl = proPatternDtoList.get(gameNumber2).j();
            gameTitle = proPatternDtoList.get(gameNumber2).h();
            optObjId = proPatternDtoList.get(gameNumber2).n();
            sourceKey = proPatternDtoList.get(gameNumber2).k();
            extraId = proPatternDtoList.get(gameNumber2).g();
            pageId = proPatternDtoList.get(gameNumber2).f();
            odsId = proPatternDtoList.get(gameNumber2).e();
            targetId = proPatternDtoList.get(gameNumber2).b();
            cardId = proPatternDtoList.get(gameNumber2).a();
            traceId = proPatternDtoList.get(gameNumber2).m();
            titleView.setText(gameTitle);
            if (proPatternDtoList.get(gameNumber2).c() != null && proPatternDtoList.get(gameNumber2).c().size() > 0) {
                labelView.setText(proPatternDtoList.get(gameNumber2).c().get(0).getName());
            }
            describeView.setText(proPatternDtoList.get(gameNumber2).l());
            ImageLoader2.p(gameImage, imageUrl, R.drawable.pro_load_bg);
            // Builds the history record from the same dto, so later pick-history reads and
            // savePlayedGame's name match can see this game.
            PatternGameItem alreadyDto = new PatternGameItem();
            alreadyDto.q(extraId);
            alreadyDto.l(cardId);
            alreadyDto.o(odsId);
            alreadyDto.p(pageId);
            alreadyDto.s(proPatternDtoList.get(gameNumber2).h());
            alreadyDto.u(pkgName);
            alreadyDto.v(proPatternDtoList.get(gameNumber2).j());
            alreadyDto.n(proPatternDtoList.get(gameNumber2).d());
            alreadyDto.w(sourceKey);
            alreadyDto.y(optObjId);
            alreadyDto.m(proPatternDtoList.get(gameNumber2).c());
            alreadyDto.x(proPatternDtoList.get(gameNumber2).l());
            randomResults.add(alreadyDto);
            Logger2.error(TAG, "selectCacheGame: alreadyDtoList  :  " + JsonUtils.i(randomResults));
            // The removal comes after every read by index, because gameNumber2 would point to
            // another entry afterwards.
            proPatternDtoList.remove(gameNumber2);
            // The remaining list is copied before it goes to ThreadUtils.e, so later picks do not
            // change what saveCachedPatterns stores.
            List<ProPatternDto> mCachedPatterns = new ArrayList<>(proPatternDtoList);
            ThreadUtils.e(() -> saveCachedPatterns(mCachedPatterns));
        }
    }

    private void saveCachedPatterns(List<ProPatternDto> mCachedPatterns) {
        // Stores the remaining patterns, then a copy of the whole pick history, including the pick
        // just made.
        PatternCacheStore.g(this, mCachedPatterns, "pro_pattern");
        PatternCacheStore.i(this, new ArrayList<>(randomResults), "random_result");
    }

    @Override
    public void onBackPressed() {
        // The system back action reports return_type "2", and the on-screen back button reports
        // "1".
        super.onBackPressed();
        StatReporter.h().b(StatEvent.PAGE_PRO_END, StatReporter.m(true))
                .c("page_id", StatManager.d().i())
                .c("module_id", StatManager.d().e())
                .c("stage", stage)
                .c("pro_session_id", proSessionId)
                .c("return_type", "2")
                .l();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pro_replace_view) {
            Logger2.error(TAG + " lottie", "onClick");
            toastView.setVisibility(View.GONE);
            // If recommendTrigger.c() returns true, nothing further happens here. Otherwise the
            // next game is shown at once.
            boolean stopped = recommendTrigger.c();
            if (!stopped) {
                showNextGame();
            }
        } else if (id == R.id.back_btn) {
            StatReporter.h().b(StatEvent.PAGE_PRO_END, StatReporter.m(true))
                    .c("page_id", StatManager.d().i())
                    .c("module_id", StatManager.d().e())
                    .c("stage", stage)
                    .c("pro_session_id", proSessionId)
                    .c("return_type", "1")
                    .l();
            finish();
        } else if (id == R.id.btn_jump_settings) {
            // Offline, only the count and title are hidden. Online, they are restored and the next
            // game is shown.
            if (!NetworkUtils2.h(this)) {
                countView.setVisibility(View.INVISIBLE);
                countDescribeView.setVisibility(View.INVISIBLE);
                titleView.setVisibility(View.INVISIBLE);
            } else {
                countView.setVisibility(View.VISIBLE);
                countDescribeView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                toastView.setVisibility(View.GONE);
                showNextGame();
            }
        } else if (id == R.id.pro_img_view) {
            // The countdown is cancelled after the manual open, so no later tick can fire the
            // "auto" open as well.
            onPatternTriggered("container");
            countDownTimer.cancel();
        }
    }

    /**
     * Calls use kind and type pairs as follows: "13","1" when the start controls appear, "13","0"
     * on the start tap, "14","1" when the countdown begins, and "14","0" in showNextGame.
     */
    private void trackDialogClick(String kind, String type) {
        StatReporter.h().b(StatEvent.COMMON_DIALOG_CLICK_COMMON, StatReporter.m(true))
                .c("page_id", StatManager.d().i())
                .c("module_id", StatManager.d().e())
                .c("kind", kind)
                .c("type", type)
                .c("pro_session_id", proSessionId)
                .l();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 手动/自动点击后展示下个游戏
     */
    private void showNextGame() {
        // selectCachedGame either writes a new game into the views or calls patternSelector.b().
        // Replaying fifth then starts the countdown again from its end listener.
        countView.setVisibility(View.VISIBLE);
        countDescribeView.setVisibility(View.VISIBLE);
        selectCachedGame();
        errorView.setVisibility(View.GONE);
        countDownTimer.cancel();
        trackDialogClick("14", "0");
        cardView.setVisibility(View.INVISIBLE);
        patternBgView.setVisibility(View.INVISIBLE);
        fifthAnimation.setVisibility(View.VISIBLE);
        fifthAnimation.o();
    }

    @Override
    protected void onDestroy() {
        // Order matters: unregister events, stop the grain animator, release views, cancel the
        // timer and then close the query handler. The explicit System.gc() is only a request to
        // the runtime.
        super.onDestroy();
        Logger2.d(TAG, "onDestroy");
        AssignmentPrefs.Q3(this, 0);
        AssignmentPrefs.R3(this, " ");
        EventBusHelper.e(this);
        if (grainAnimator != null) {
            grainAnimator.m();
            grainAnimator = null;
        }
        releaseAnimationViews();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (patternSelector != null) {
            patternSelector = null;
        }
        if (queryHandler != null) {
            queryHandler.a();
            queryHandler = null;
        }
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not restart the timer directly. When flipStarted is true it calls
        // showNextGame, and the replayed fifth animation starts the timer when it ends.
        countDownTimer.cancel();
    }

    @Override
    protected void onRestart() {
        // The query is rerun with the package chosen since creation. savePlayedGame is passed to
        // ThreadUtils.e to record the game if it appears in the pick history.
        super.onRestart();
        Logger2.error(TAG, "onRestart:  " + Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + pkgName));
        queryHandler.startQuery(0, null, Uri.parse("content://com.nearme.instant.quickgame/launch_time/query?pkg=" + pkgName), null, null, null, null);
        ThreadUtils.e(this::savePlayedGame);
    }

    @Override
    protected void onResume() {
        super.onResume();
        replaceView.setClickable(true);
        // After the countdown stage, every return to this screen moves on to a new game, unless
        // resetFlipState has cleared the flag.
        if (flipStarted) {
            Logger2.error(TAG + " lottie", "onResume");
            showNextGame();
        }
        if (NetworkUtils2.h(this)) {
            toastView.setVisibility(View.GONE);
            countView.setVisibility(View.VISIBLE);
            countDescribeView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Update listeners fire on every frame. Checking for a fraction of exactly 1 runs each handler
     * once, on the final frame.
     */
    private void bindStartStageListeners() {
        firstAnimation.e(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                if (currentFraction == 1) {
                    trackDialogClick("13", "1");
                    // The first-entry chain stops here until the start view or text is tapped,
                    // which calls onStartClicked.
                    apertureAnimation.setVisibility(View.VISIBLE);
                    apertureAnimation.o();
                    startView.setVisibility(View.VISIBLE);
                    startTextView.setVisibility(View.VISIBLE);
                    grainView.setVisibility(View.VISIBLE);
                    patternBgView.setImageResource(R.drawable.pro_start_bg);
                    patternBgView.setVisibility(View.VISIBLE);
                    grainAnimator.l();
                    PatternCacheStore.a(firstAnimation);
                    removeAnimationView(firstAnimation);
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
        secondAnimation.e(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                if (currentFraction == 1) {
                    // Second finishing moves straight into the third (rotate) animation.
                    stage = STAGE_ROTATE;
                    PatternCacheStore.a(secondAnimation);
                    removeAnimationView(secondAnimation);
                    secondAnimation.setVisibility(View.GONE);
                    thirdAnimation.setVisibility(View.VISIBLE);
                    thirdAnimation.o();
                    trackAnimationStage(STAGE_ROTATE, proSessionId);
                }
            }
        });
        thirdAnimation.e(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                if (currentFraction == 1) {
                    reportExposure();
                    stage = STAGE_COUNTDOWN;
                    PatternCacheStore.a(thirdAnimation);
                    // Ending third starts the countdown and sets flipStarted, the same as the
                    // fifth animation's end listener.
                    countDownTimer.start();
                    flipStarted = true;
                    thirdAnimation.setVisibility(View.GONE);
                    patternBgView.setImageResource(R.drawable.pro_flip_bg);
                    patternBgView.setVisibility(View.VISIBLE);
                    trackDialogClick("14", "1");
                    trackAnimationStage(STAGE_COUNTDOWN, proSessionId);
                }
            }
        });
    }

    /**
     * The returning-user chain: fourth hands over to third at its last frame. That handover
     * reports stage "3".
     */
    private void bindFlipStageListeners() {
        fourthAnimation.e(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                if (currentFraction == 1) {
                    grainView.setVisibility(View.VISIBLE);
                    grainAnimator.l();
                    stage = STAGE_ROTATE;
                    PatternCacheStore.a(fourthAnimation);
                    removeAnimationView(fourthAnimation);
                    thirdAnimation.setVisibility(View.VISIBLE);
                    thirdAnimation.o();
                    trackAnimationStage("3", proSessionId);
                }
            }
        });
        thirdAnimation.e(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                if (currentFraction == 1) {
                    reportExposure();
                    stage = STAGE_COUNTDOWN;
                    PatternCacheStore.a(thirdAnimation);
                    countDownTimer.start();
                    flipStarted = true;
                    thirdAnimation.setVisibility(View.GONE);
                    patternBgView.setImageResource(R.drawable.pro_flip_bg);
                    patternBgView.setVisibility(View.VISIBLE);
                    trackDialogClick("14", "1");
                    trackAnimationStage(STAGE_COUNTDOWN, proSessionId);
                }
            }
        });
    }

    /**
     * The parameters shadow the stage and proSessionId fields, so the value passed in is what gets
     * reported.
     */
    private void trackAnimationStage(String stage, String proSessionId) {
        StatReporter.h().b(StatEvent.PAGE_PRO_ANIMATION_MODULE, StatReporter.m(true))
                .c("page_id", StatManager.d().i())
                .c("module_id", StatManager.d().e())
                .c("stage", stage)
                .c("pro_session_id", proSessionId)
                .l();
    }

    /**
     * state is "1" on the Y0 branch and "0" otherwise, sent as is_new.
     */
    private void trackPageShow(String state, String proSessionId) {
        StatReporter.h().b(StatEvent.PAGE_SHOW, StatReporter.m(true))
                .c("page_id", StatManager.d().i())
                .c("module_id", StatManager.d().e())
                .c("is_new", state)
                .c("pro_session_id", proSessionId)
                .l();
    }

    /**
     * Sends only when a pick history or cachedPatterns exists and both sourceKey and odsId are
     * set. The single item is serialised by PageStatTracker.b into opt_obj, and null ids appear as
     * "null".
     */
    private void trackExposure() {
        try {
            List<PatternGameItem> randomList = PatternCacheStore.f(this, "random_result");

            if (randomList != null || cachedPatterns != null) {
                if (sourceKey != null && odsId != null) {
                    List<GameExposureItem> exposureItems = new ArrayList<>();
                    GameExposureItem gameExposureItem = new GameExposureItem();
                    gameExposureItem.c0(String.valueOf(optObjId));
                    gameExposureItem.g0(sourceKey);
                    gameExposureItem.K(String.valueOf(extraId));
                    gameExposureItem.M(String.valueOf(cardId));
                    gameExposureItem.W(String.valueOf(pageId));
                    gameExposureItem.V(odsId);
                    gameExposureItem.l0(traceId);
                    exposureItems.add(gameExposureItem);
                    String exposureJson = PageStatTracker.b(exposureItems);
                    StatReporter.h().b(StatEvent.EXPOSE_APP, StatReporter.m(true))
                            .c("page_id", String.valueOf(pageId))
                            .c("module_id", StatManager.d().e())
                            .c("pro_session_id", proSessionId)
                            .c("opt_obj", exposureJson)
                            .l();
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called back by recommendTrigger. Clearing flipStarted stops onResume from replaying, and the
     * countdown is cancelled.
     */
    private void resetFlipState() {
        flipStarted = false;
        countDownTimer.cancel();
    }
}
