/*
 * Runs the two-player pre-match screen: it reads both players and the game id from the launching
 * intent, fills the player cards, plays an entrance animation and counts down 30 seconds through a
 * Handler that re-posts message 1 each second. Readiness percentages, a ready signal, error codes
 * and game-over events arrive from PreparingGameViewModel and drive the screen. The match screen
 * starts once both players reach 100 and the screen is in the foreground; a game-over event opens
 * the result screen instead. When the intent marks a first entry, an introduction overlay plays
 * after the entrance animation and is closed by its button or by the countdown reaching zero. The
 * flags progressComplete, isInBackground and isLaunchingInGame are shared by the observers and
 * onResume, so a launch that is held back while the app is in the background runs on the next
 * resume.
 */
package com.nearme.play.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import app.viewmodel.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.common.util.ToastUtil;
import com.nearme.play.R;
import com.nearme.play.event.GameOverEvent;
import com.nearme.play.event.LogInfoEvent;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.business.GameInfoBusiness;
import com.nearme.play.model.data.entity.PlayerInfo;
import com.nearme.play.util.App;
import log.Logger2;
import app.imageloader.NetworkUtils;
import com.nearme.play.view.color.SexColors;
import com.nearme.play.view.component.shape.ShapeImageView;
import com.nearme.play.viewmodel.PreparingGameViewModel;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏准备页面
 */
public class PreparingGameActivity extends AppCompatActivity implements View.OnClickListener {

    // 倒计时秒数
    private static final int COUNTDOWN_SECONDS = 30;
    // 介绍页面收起时，头像左右靠中间距
    private static final int CARD_INSETS = 46;
    // 介绍页面收起时头像缩放倍率
    private static final float ICON_SCALE = 0.5F;

    /** *************************** view ****************************** **/
    private ViewStub introStub;
    private RelativeLayout container;
    /**
     * Adapter whose setBackgroundAlpha lets ObjectAnimator drive the white flash view through the
     * property name "backgroundAlpha".
     */
    private FlashWrapper flashWrapper;
    private LinearLayout gameIconContainer;
    private TextView countdownText;
    private ImageView gameIcon;
    private LinearLayout playerContainer;
    private ImageView battleIcon;
    private ImageView lightIcon;
    private View selfPlayerContainer;
    private ShapeImageView selfPlayerIcon;
    private View selfPlayerCard;
    private ImageView selfPlayerSex;
    private TextView selfPlayerName;
    private TextView selfPlayerProgress;
    private View opponentPlayerContainer;
    private ShapeImageView opponentPlayerIcon;
    private View opponentPlayerCard;
    private ImageView opponentPlayerSex;
    private TextView opponentPlayerName;
    private TextView opponentPlayerProgress;
    private View flashView;
    // 游戏介绍页面
    private View introductionContainer;
    private LinearLayout player1NameContainer;
    private View player1Container;
    private View player2Container;
    private ImageView battleIntroIcon;
    private TextView introPlayer1Name;
    private ImageView introPlayer1Sex;
    private TextView introPlayer1Progress;
    private TextView introPlayer2Name;
    private ImageView introPlayer2Sex;
    private TextView introPlayer2Progress;
    private Button knowItButton;
    // 游戏介绍主视图
    private View introMainView;


    /** *************************** data ****************************** **/
    private ActivityHandler handler;
    /**
     * Pixel gap kept between the screen's left edge and the shrunken self avatar when the
     * introduction opens; offsetX is derived from it.
     */
    private int horizontalInset = CARD_INSETS;
    /**
     * Scale applied to both avatars while the introduction is open; restoreLayout animates them
     * back to 1.
     */
    private float shrinkScale = ICON_SCALE;
    /**
     * Avatar offsets computed in playIntroductionTransition from on-screen positions; the opponent
     * avatar uses the same values with the horizontal sign flipped.
     */
    private float offsetX;
    private float offsetY;
    private String gameId;
    /**
     * Decremented once per tick by tickCountdown and clamped at 0.
     */
    private int countdownSeconds = COUNTDOWN_SECONDS;
    private LinearInterpolator linearInterpolator;
    private PlayerInfo player1;
    private PlayerInfo player2;
    /**
     * Read from the intent; when true the entrance animation's end listener opens the
     * introduction.
     */
    private boolean firstEnterGame = false;
    /**
     * Created by startIconBob, which first runs after the entrance animation ends and runs again
     * after the introduction closes.
     */
    private ObjectAnimator iconBobAnimator;
    // 是否处于前台
    private boolean isInForeground = false;
    // 是否处于后台
    private boolean isInBackground = false;
    // 准备游戏进度是否完成
    private boolean progressComplete = false;
    // 是否已启动游戏对局Activity
    private boolean isLaunchingInGame = false;
    private PreparingGameViewModel viewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ends the activity before any view or listener is set up, so none of the later onCreate
        // steps run in this case.
        if (!App.isInitialized()) {
            finish();
            return;   
        }
        setContentView(R.layout.preparing_game_activity_main);
        // Registration is needed for the sticky LogInfoEvent subscriber; a sticky event posted
        // earlier is delivered as soon as this call registers.
        EventBus.getDefault().register(this);
        setupWindowFlags();
        // Must come before bindViews, which dereferences player1, player2 and gameId.
        readIntentExtras();
        bindViews();
        viewModel = ViewModelProviders.getActivityViewModel(this, PreparingGameViewModel.class);
        // Observers are attached after bindViews, so their callbacks can use the views and the
        // handler.
        observeViewModel();
        isLaunchingInGame = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up a launch held back when the ready signal came while the app was in the
        // background and both progress values had already reached 100.
        if (isInBackground && progressComplete) {
            startInGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when onCreate returned early; handler is null in that case, which the check
        // below covers.
        unregisterEventBus();
        if (handler != null) {
            // Clears any pending launch message (what 2) so it cannot fire after destruction.
            handler.removeMessages(2);
        }
    }

    /**
     * 准备进度变化
     */
    private void onProgressChanged(int progress1, int progress2) {
        updateProgressText(progress1, progress2);
    }

    /**
     * 更新准备界面数字
     */
    private void updateProgressText(int progress1, int progress2) {
        // Values of 100 or more show the finished label, others show a percentage, e.g. 42 becomes
        // "准备42%"; the introduction labels are mirrored only while the overlay is visible.
        if (progress1 >= 100) {
            selfPlayerProgress.setText("准备完毕");
            if (isIntroductionVisible()) {
                introPlayer1Progress.setText("准备完毕");
            }
        } else {
            selfPlayerProgress.setText("准备" + progress1 + "%");
            if (isIntroductionVisible()) {
                introPlayer1Progress.setText("准备" + progress1 + "%");
            }
        }
        if (progress2 >= 100) {
            opponentPlayerProgress.setText("准备完毕");
            if (isIntroductionVisible()) {
                introPlayer2Progress.setText("准备完毕");
            }
        } else {
            opponentPlayerProgress.setText("准备" + progress2 + "%");
            if (isIntroductionVisible()) {
                introPlayer2Progress.setText("准备" + progress2 + "%");
            }
        }
        // Both sides must be done before anything launches; outside the foreground only
        // progressComplete is set and onResume does the launch later.
        if (progress1 >= 100 && progress2 >= 100) {
            progressComplete = true;
            if (isInForeground && !isInBackground) {
                startInGame();
            }
        }
    }

    /**
     * 显示结算页
     */
    private void showEndGame(GameOverEvent gameOverEvent) {
        // Copies the opponent's fields into a nested bundle under "opponentPlayerBundle" and the
        // result fields as top-level extras, then finishes so this screen is not returned to.
        Intent intent = new Intent(this, EndGameActivity.class);
        Bundle opponentPlayerBundle = new Bundle();
        opponentPlayerBundle.putString("id", gameOverEvent.getOpponent().getGamePlayerId());
        opponentPlayerBundle.putString("nickName", gameOverEvent.getOpponent().getNickName());
        opponentPlayerBundle.putString("sex", gameOverEvent.getOpponent().getSex());
        opponentPlayerBundle.putString("avatarUrl", gameOverEvent.getOpponent().getAvatarUrl());

        intent.putExtra("opponentPlayerBundle", opponentPlayerBundle);
        intent.putExtra("gameId", gameOverEvent.getGameId());
        intent.putExtra("gameOverResult", gameOverEvent.getGameOverResult());
        intent.putExtra("gameOverReason", gameOverEvent.getGameOverReason());
        intent.putExtra("gameOverMsg", gameOverEvent.getGameOverMsg());
        intent.putExtra("totalScore", gameOverEvent.getTotalScore());
        intent.putExtra("gameIconUrl", gameOverEvent.getGameIconUrl());
        startActivity(intent);
        finish();
    }

    /**
     * 启动对局
     */
    public void startInGame() {
        // 移除倒计时
        handler.removeMessages(1);
        // After the countdown message is removed, nothing is launched if the view model reports
        // the game as finished.
        if (viewModel.isFinished()) {
            return;
        }
        // Guards against a second launch when both the progress path and onResume reach this
        // method.
        if (isLaunchingInGame) {
            Logger2.d("APP_PLAY", "重复加载InGameActivity");
        } else {
            isLaunchingInGame = true;
            Intent intent = new Intent(this, InGameActivity.class);
            intent.putExtra("gameId", gameId);
            // The opponent passed on is always player2, which readIntentExtras fills from the
            // "player2" bundle.
            intent.putExtra("opponentId", player2.getGamePlayerId());
            intent.putExtra("opponentIsRobot", player2.isRobot());
            startActivity(intent);
            finish();
        }
    }

    /**
     * 下载游戏出错时提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLogInfoEvent(LogInfoEvent logInfoEvent) {
        // Only the download-error type shows a toast; every other type is ignored.
        if (logInfoEvent.type == LogInfoEvent.DOWNLOAD_GAME_ERROR) {
            ToastUtil.getInstance(this).show(R.string.tip_download_game_error);
        }
    }

    @SuppressLint("CheckResult")
    private void bindViews() {
        // The handler and interpolator are created here, so tickCountdown, startInGame and the
        // animations depend on bindViews having run.
        handler = new ActivityHandler(this);
        linearInterpolator = new LinearInterpolator();
        // 背景层
        container = findViewById(R.id.preparing_game_activity_container);
        // 闪光
        flashView = findViewById(R.id.preparing_game_activity_flash_white);
        // Wraps the flash view so the entrance animation can fade it with an int alpha.
        flashWrapper = new FlashWrapper(flashView);
        // 游戏图标
        gameIconContainer = findViewById(R.id.preparing_game_activity_gameicon_container);
        countdownText = findViewById(R.id.preparing_game_activity_countdown);
        gameIcon = findViewById(R.id.preparing_game_activity_game_icon);
        // 选手层
        playerContainer = findViewById(R.id.preparing_game_activity_player_container);
        battleIcon = findViewById(R.id.preparing_game_activity_battle_icon);
        lightIcon = findViewById(R.id.preparing_game_activity_light);
        // 介绍页面
        introStub = findViewById(R.id.preparing_game_activity_viewstub);
        selfPlayerContainer = findViewById(R.id.preparing_game_activity_self_player_container);
        selfPlayerCard = findViewById(R.id.preparing_game_activity_self_player_container2);
        selfPlayerName = findViewById(R.id.preparing_game_activity_self_player_name);
        selfPlayerSex = findViewById(R.id.preparing_game_activity_self_player_sex);
        selfPlayerIcon = findViewById(R.id.preparing_game_activity_self_player_icon);
        selfPlayerProgress = findViewById(R.id.preparing_game_activity_self_player_progress);
        opponentPlayerContainer = findViewById(R.id.preparing_game_activity_opponent_player_container);
        opponentPlayerCard = findViewById(R.id.preparing_game_activity_opponent_player_container2);
        opponentPlayerName = findViewById(R.id.preparing_game_activity_opponent_player_name);
        opponentPlayerSex = findViewById(R.id.preparing_game_activity_opponent_player_sex);
        opponentPlayerIcon = findViewById(R.id.preparing_game_activity_opponent_player_icon);
        opponentPlayerProgress = findViewById(R.id.preparing_game_activity_opponent_player_progress);
        // 游戏介绍页面元素
        introductionContainer = findViewById(R.id.preparing_game_activity_introduction_container);
        player1NameContainer = findViewById(R.id.preparing_game_activity_introduction_player1_name_container);
        player1Container = findViewById(R.id.preparing_game_activity_introduction_player1_container);
        player2Container = findViewById(R.id.preparing_game_activity_introduction_player2_container);
        battleIntroIcon = findViewById(R.id.preparing_game_activity_introduction_battle_icon);
        introPlayer1Name = findViewById(R.id.preparing_game_activity_introduction_player1_name);
        introPlayer1Sex = findViewById(R.id.preparing_game_activity_introduction_player1_sex);
        introPlayer1Progress = findViewById(R.id.preparing_game_activity_introduction_player1_progress);
        introPlayer2Name = findViewById(R.id.preparing_game_activity_introduction_player2_name);
        introPlayer2Sex = findViewById(R.id.preparing_game_activity_introduction_player2_sex);
        introPlayer2Progress = findViewById(R.id.preparing_game_activity_introduction_player2_progress);

        // Card names are cut to five characters by truncateName, while the introduction labels
        // below show full names.
        selfPlayerName.setText(truncateName(player1.getNickName()));
        // Sex "F" selects the female card, icon and stroke resources; any other value selects the
        // male ones.
        selfPlayerCard.setBackgroundResource(player1.getSex().equals("F") ? R.drawable.drawable_preparing_game_activity_container_female : R.drawable.drawable_preparing_game_activity_container_male);
        selfPlayerSex.setImageResource(player1.getSex().equals("F") ? R.mipmap.ic_sex_female : R.mipmap.ic_sex_male);
        selfPlayerIcon.setOutsideStrokeColor(SexColors.getStrokeColor(player1.getSex()));
        // Avatars are loaded asynchronously with Picasso into the shaped image views.
        Picasso.get().load(player1.getAvatarUrl()).into(selfPlayerIcon);
        opponentPlayerName.setText(truncateName(player2.getNickName()));
        opponentPlayerCard.setBackgroundResource(player2.getSex().equals("F") ? R.drawable.drawable_preparing_game_activity_container_female : R.drawable.drawable_preparing_game_activity_container_male);
        opponentPlayerSex.setImageResource(player2.getSex().equals("F") ? R.mipmap.ic_sex_female : R.mipmap.ic_sex_male);
        opponentPlayerIcon.setOutsideStrokeColor(SexColors.getStrokeColor(player2.getSex()));
        Picasso.get().load(player2.getAvatarUrl()).a(R.drawable.drawable_default_user_icon).into(opponentPlayerIcon);

        // Introduction labels are filled here although the overlay stays hidden until
        // playIntroductionTransition shows it.
        introPlayer1Name.setText(player1.getNickName());
        introPlayer1Sex.setImageResource(player1.getSex().equals("F") ? R.drawable.drawable_sex_female_small : R.drawable.drawable_sex_male_small);
        introPlayer2Name.setText(player2.getNickName());
        introPlayer2Sex.setImageResource(player2.getSex().equals("F") ? R.drawable.drawable_sex_female_small : R.drawable.drawable_sex_male_small);

        // Fetches the game's info asynchronously and, on the main thread, loads its icon; a null
        // entity leaves the icon unset and a failure is only printed and logged.
        BusinessManager.get(GameInfoBusiness.class).getGameInfo(gameId)
                .a(AndroidSchedulers.mainThread())
                .a(entity -> {
                    if (entity != null) {
                        Picasso.get().load(entity.getIconUrl()).into(gameIcon);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    Logger2.d("APP_PLAY", throwable.toString());
                });
        // Started only after every view and label above is bound, since the animators read current
        // translations.
        playEntranceAnimation();
        // First countdown tick after one second; each tick schedules the next.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Player1's game-player id is read from key "gamePlayer1Id" and player2's from
        // "gamePlayer2Id"; both bundles otherwise share key names.
        Bundle player1Bundle = intent.getBundleExtra("player1");
        player1 = new PlayerInfo();
        player1.setId(player1Bundle.getString("id"));
        player1.setGamePlayerId(player1Bundle.getString("gamePlayer1Id"));
        player1.setNickName(player1Bundle.getString("nickName"));
        player1.setSex(player1Bundle.getString("sex"));
        player1.setAvatarUrl(player1Bundle.getString("avatarUrl"));

        Bundle player2Bundle = intent.getBundleExtra("player2");
        player2 = new PlayerInfo();
        player2.setId(player2Bundle.getString("id"));
        player2.setGamePlayerId(player2Bundle.getString("gamePlayer2Id"));
        player2.setNickName(player2Bundle.getString("nickName"));
        player2.setSex(player2Bundle.getString("sex"));
        player2.setAvatarUrl(player2Bundle.getString("avatarUrl"));

        // Only player2 carries a robot flag, which startInGame forwards as "opponentIsRobot".
        player2.setRobot(player2Bundle.getBoolean("isRobot"));
        gameId = intent.getStringExtra("gameId");
        // Defaults to false, so the introduction only plays when the caller asks for it.
        firstEnterGame = intent.getBooleanExtra("isFirstEnterGame", false);
    }

    private void setupWindowFlags() {
        // From Lollipop the layout extends under a transparent status bar; older versions fall
        // back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
    }

    /**
     * 观察ViewModel
     */
    private void observeViewModel() {
        // The progress list order is not fixed, so entries are matched to player1 by id; e.g. ids
        // [B, A] with player1 A and progresses [70, 40] calls onProgressChanged(40, 70).
        viewModel.getProgressData().observe(this, ids -> {
            if (ids.getPlayerIds().get(0).equals(player1.getId())) {
                onProgressChanged(ids.getProgresses().get(0), ids.getProgresses().get(1));
            } else {
                onProgressChanged(ids.getProgresses().get(1), ids.getProgresses().get(0));
            }
        });
        
        // When the ready signal arrives in the foreground, both sides are forced to 100, which
        // makes updateProgressText launch the match; if the app is in the background the launch is
        // left to onResume.
        viewModel.getReadyData().observe(this, inForeground -> {
            if (inForeground) {
                isInForeground = true;
                Logger2.d("ccc", "preparing inforeground");
                if (App.getInstance().isInBackground()) {
                    Logger2.d("ccc", "preparing inbackground");
                    isInBackground = true;
                } else {
                    updateProgressText(100, 100);
                }
            }
        });
        
        viewModel.getErrorData().observe(this, errorEvent -> {
            // Error code 6 ends the bob animation, shows a no-network toast only when the network
            // is down, and closes the screen; code 9 always shows its toast and closes; other
            // codes are ignored.
            if (errorEvent.getCode() == 6) {
                // iconBobAnimator is created only when the entrance animation ends, so an error
                // that arrives earlier finds the field still null.
                if (iconBobAnimator != null && iconBobAnimator.isRunning()) {
                    iconBobAnimator.end();
                }
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.tip_error_no_network, Toast.LENGTH_SHORT).show();
                }
                finish();
            } else if (errorEvent.getCode() == 9) {
                if (iconBobAnimator != null && iconBobAnimator.isRunning()) {
                    iconBobAnimator.end();
                }
                Toast.makeText(this, R.string.tip_error_game_already_finish, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    
        // A game-over event skips the match and goes straight to the result screen.
        viewModel.getGameOverData().observe(this, gameOverEvent -> showEndGame(gameOverEvent));
    }

    /**
     * 开始入场动画
     */
    private void playEntranceAnimation() {
        // Ten animators run together: fades and slides last 170 ms, the flash 420 ms and the light
        // 625 ms, so the end listener fires about 625 ms after the start.
        DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
        // battle icon alpha
        ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(battleIcon, "alpha", 0, 1.1F, 1);
        // Keyframes 0, 1.1, 1 overshoot full alpha briefly before settling.
        iconAlpha.setDuration(170);
        iconAlpha.setInterpolator(linearInterpolator);
        // light scale
        PropertyValuesHolder lightScale1 = PropertyValuesHolder.ofFloat("scaleX", 0, 3);
        // The light grows from nothing to three times its size on both axes.
        PropertyValuesHolder lightScale2 = PropertyValuesHolder.ofFloat("scaleY", 0, 3);
        ObjectAnimator lightZoom = ObjectAnimator.ofPropertyValuesHolder(lightIcon, lightScale1, lightScale2);
        lightZoom.setDuration(625);
        lightZoom.setInterpolator(decelerateInterpolator);
        // light alpha
        ObjectAnimator lightAlpha = ObjectAnimator.ofFloat(lightIcon, "alpha", 0, 1, 1, 0);
        // Keyframes 0, 1, 1, 0 are evenly spaced, so the light fades in over the first third,
        // holds, then fades out.
        lightAlpha.setDuration(625);
        lightAlpha.setInterpolator(decelerateInterpolator);
        // game icon
        ObjectAnimator iconSlide = ObjectAnimator.ofFloat(gameIconContainer, View.TRANSLATION_Y, gameIconContainer.getTranslationY() - 100, gameIconContainer.getTranslationY());
        // The game icon drops in from 100 px above its current position while fading in.
        iconSlide.setDuration(170);
        iconSlide.setInterpolator(decelerateInterpolator);
        // game icon
        ObjectAnimator iconAlpha2 = ObjectAnimator.ofFloat(gameIconContainer, "alpha", 0, 1);
        iconAlpha2.setDuration(170);
        iconAlpha2.setInterpolator(linearInterpolator);
        // self player icon
        ObjectAnimator selfPlayerSlide = ObjectAnimator.ofFloat(selfPlayerContainer, View.TRANSLATION_X, selfPlayerContainer.getTranslationX() - 300, selfPlayerContainer.getTranslationX());
        // The self card slides in from 300 px to the left; the opponent's slide below starts 300
        // px to the right.
        selfPlayerSlide.setDuration(170);
        selfPlayerSlide.setInterpolator(decelerateInterpolator);
        // self player icon
        ObjectAnimator selfPlayerAlpha = ObjectAnimator.ofFloat(selfPlayerContainer, "alpha", 0, 1);
        selfPlayerAlpha.setDuration(170);
        selfPlayerAlpha.setInterpolator(linearInterpolator);
        // opponent icon
        ObjectAnimator opponentPlayerSlide = ObjectAnimator.ofFloat(opponentPlayerContainer, View.TRANSLATION_X, selfPlayerContainer.getTranslationX() + 300, selfPlayerContainer.getTranslationX());
        opponentPlayerSlide.setDuration(170);
        opponentPlayerSlide.setInterpolator(decelerateInterpolator);
        // opponent icon
        ObjectAnimator opponentPlayerAlpha = ObjectAnimator.ofFloat(opponentPlayerContainer, "alpha", 0, 1);
        opponentPlayerAlpha.setDuration(170);
        opponentPlayerAlpha.setInterpolator(linearInterpolator);
        // flash
        ObjectAnimator flashAnimator = ObjectAnimator.ofInt(flashWrapper, "backgroundAlpha", 0, 204, 0);
        // The flash rises to 204 of 255 (an alpha of 0.8) and back to 0 over 420 ms through
        // FlashWrapper.
        flashAnimator.setDuration(420);
        // animator set
        AnimatorSet animatorSet = new AnimatorSet();
        // playTogether starts every animator at once; none is chained.
        animatorSet.playTogether(iconAlpha
                , lightZoom
                , lightAlpha
                , iconSlide
                , iconAlpha2
                , selfPlayerSlide
                , selfPlayerAlpha
                , opponentPlayerSlide
                , opponentPlayerAlpha
                , flashAnimator);
        // On completion the flash is hidden for good, bobbing starts, and on a first entry the
        // introduction follows, so the bob animator always exists before
        // playIntroductionTransition ends it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 隐藏闪光
                flashView.setVisibility(View.GONE);
                // 游戏图标跳动动画
                startIconBob();
                if (firstEnterGame) {
                    playIntroductionTransition();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 开始游戏图标跳动动画
     */
    private void startIconBob() {
        // Moves the icon 40 px up and back over 3 seconds, restarting from the start position
        // forever until end() is called.
        iconBobAnimator = ObjectAnimator.ofFloat(gameIcon, View.TRANSLATION_Y, gameIcon.getTranslationY(), gameIcon.getTranslationY() - 40, gameIcon.getTranslationY());
        iconBobAnimator.setDuration(3000);
        iconBobAnimator.setInterpolator(linearInterpolator);
        iconBobAnimator.setRepeatMode(ValueAnimator.RESTART);
        iconBobAnimator.setRepeatCount(ValueAnimator.INFINITE);
        iconBobAnimator.start();
    }

    /**
     * 介绍页面切换动画
     * 包括：
     * 卡片移出
     * 对战图标和游戏图标隐藏
     * 头像缩小上移
     */
    private void playIntroductionTransition() {
        // 先停止图标跳动动画
        iconBobAnimator.end();
        // 左卡片滑动
        ObjectAnimator leftCardAnimator = ObjectAnimator.ofFloat(selfPlayerCard, View.TRANSLATION_X, selfPlayerCard.getTranslationX(), selfPlayerCard.getTranslationX() - 500);
        // 右卡片滑动
        ObjectAnimator rightCardAnimator = ObjectAnimator.ofFloat(opponentPlayerCard, View.TRANSLATION_X, opponentPlayerCard.getTranslationX(), opponentPlayerCard.getTranslationX() + 500);
        // battle icon缩小消失
        PropertyValuesHolder battleIconA = PropertyValuesHolder.ofFloat("scaleX", 1, 1.1F, 0.5F);
        // Before this, the bob is ended and the cards are set to slide 500 px off each side; with
        // the scaleX holder above, the battle icon swells to 1.1, shrinks to 0.5 and fades out.
        PropertyValuesHolder battleIconB = PropertyValuesHolder.ofFloat("scaleY", 1, 1.1F, 0.5F);
        PropertyValuesHolder battleIconC = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator battleIconAnimator = ObjectAnimator.ofPropertyValuesHolder(battleIcon, battleIconA, battleIconB, battleIconC);
        // game icon上移渐隐
        PropertyValuesHolder gameIconA = PropertyValuesHolder.ofFloat("translationY", gameIconContainer.getTranslationY(), gameIconContainer.getTranslationY() - 500);
        // The game icon container rises 500 px while fading out.
        PropertyValuesHolder gameIconB = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator gameIconAnimator = ObjectAnimator.ofPropertyValuesHolder(gameIconContainer, gameIconA, gameIconB);

        // 左(自己)头像缩小上移到左卡片
        int[] location = new int[2];
        // Screen coordinates of the self avatar and the introduction's player1 panel, used to move
        // the avatar onto that panel.
        int[] location2 = new int[2];
        selfPlayerIcon.getLocationOnScreen(location);
        player1Container.getLocationOnScreen(location2);
        player1NameContainer.getHeight();
        int iconHeight = selfPlayerIcon.getHeight();
        // offsetY is the avatar's center minus the panel's center; e.g. avatar top 800, height 200
        // (center 900) and panel top 300, height 100 (center 350) give 550, so translating by -550
        // centers it on the panel.
        offsetY = location[1] - (location2[1] + (player1Container.getHeight() / 2)) + iconHeight/2F;

        float width = selfPlayerIcon.getWidth();
        float shrinkWidth = selfPlayerIcon.getWidth() * shrinkScale;
        // offsetX places the shrunken avatar's left edge at horizontalInset; e.g. left 100, width
        // 200, scale 0.5 gives 100 + 100 - 46 - 50 = 104, moving the center from 200 to 96 so the
        // left edge lands at 46.
        offsetX = location[0] + width/2F - horizontalInset - shrinkWidth/2F;
        PropertyValuesHolder selfA = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -offsetY);
        PropertyValuesHolder selfB = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -offsetX);
        PropertyValuesHolder selfC = PropertyValuesHolder.ofFloat(View.SCALE_X, shrinkScale);
        PropertyValuesHolder selfD = PropertyValuesHolder.ofFloat(View.SCALE_Y, shrinkScale);
        ObjectAnimator selfIconAnimator = ObjectAnimator.ofPropertyValuesHolder(selfPlayerIcon, selfA, selfB, selfC, selfD);

        // 右(对手)头像缩小上移到右卡片
        PropertyValuesHolder opponentA = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -offsetY);
        // The opponent avatar gets the same vertical move and shrink but moves right by offsetX.
        PropertyValuesHolder opponentB = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, offsetX);
        PropertyValuesHolder opponentC = PropertyValuesHolder.ofFloat(View.SCALE_X, shrinkScale);
        PropertyValuesHolder opponentD = PropertyValuesHolder.ofFloat(View.SCALE_Y, shrinkScale);
        ObjectAnimator opponentIconAnimator = ObjectAnimator.ofPropertyValuesHolder(opponentPlayerIcon, opponentA, opponentB, opponentC, opponentD);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftCardAnimator, rightCardAnimator, battleIconAnimator, gameIconAnimator, selfIconAnimator, opponentIconAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The overlay layout is inflated only here, so knowItButton and introMainView stay
                // null until this transition ends, which tickCountdown checks for.
                introStub.inflate();
                knowItButton = findViewById(R.id.preparing_game_activity_know_it);
                // Routes the button to onClick, which only reacts to this button's id.
                knowItButton.setOnClickListener(PreparingGameActivity.this::onClick);
                introMainView = findViewById(R.id.preparing_game_activity_introduction_main);
                // 页面缩小移上动画结束后，显示此页面
                introductionContainer.setVisibility(View.VISIBLE);
                // After the container is made visible, isIntroductionVisible turns true and
                // progress updates also reach the overlay labels.
                showIntroductionCards();
            }
        });
        // Setting the duration on the set gives each child animator 500 ms.
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * 显示介绍页面卡片动画
     */
    private void showIntroductionCards() {
        // 左侧信息栏渐显滑动
        PropertyValuesHolder a = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        // The player1 panel fades in while sliding 200 px from the left; player2's mirrors it from
        // the right.
        PropertyValuesHolder b = PropertyValuesHolder.ofFloat("translationX", player1Container.getTranslationX() - 200, player1Container.getTranslationX());
        ObjectAnimator playerInfoPlayer1Animator = ObjectAnimator.ofPropertyValuesHolder(player1Container, a, b);
        // 右侧信息栏渐显滑动
        PropertyValuesHolder aa = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder bb = PropertyValuesHolder.ofFloat("translationX", player2Container.getTranslationX() + 200, player2Container.getTranslationX());
        ObjectAnimator playerInfoPlayer2Animator = ObjectAnimator.ofPropertyValuesHolder(player2Container, aa, bb);
        // battle icon回弹显示
        PropertyValuesHolder c = PropertyValuesHolder.ofFloat("scaleX", 0, 1.2F, 1);
        PropertyValuesHolder d = PropertyValuesHolder.ofFloat("scaleY", 0, 1.2F, 1);
        // The introduction battle icon pops from 0 through 1.2 to full size.
        ObjectAnimator battleIconAnimator = ObjectAnimator.ofPropertyValuesHolder(battleIntroIcon, c, d);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(playerInfoPlayer1Animator, playerInfoPlayer2Animator, battleIconAnimator);
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    /**
     * 隐藏介绍页面
     */
    private void hideIntroduction() {
        // 左侧信息栏渐隐滑动
        PropertyValuesHolder a = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        // Reverses showIntroductionCards: the panels slide 200 px outward while fading, and the
        // battle icon shrinks to 0 after a brief swell.
        PropertyValuesHolder b = PropertyValuesHolder.ofFloat("translationX", player1Container.getTranslationX(), player1Container.getTranslationX() - 200);
        ObjectAnimator playerInfoPlayer1Animator = ObjectAnimator.ofPropertyValuesHolder(player1Container, a, b);
        // 右侧信息栏渐隐滑动
        PropertyValuesHolder aa = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        PropertyValuesHolder cc = PropertyValuesHolder.ofFloat("translationX", player2Container.getTranslationX(), player2Container.getTranslationX() + 200);
        ObjectAnimator playerInfoPlayer2Animator = ObjectAnimator.ofPropertyValuesHolder(player2Container, aa, cc);
        // battle icon回弹隐藏
        PropertyValuesHolder d = PropertyValuesHolder.ofFloat("scaleX", 1, 1.2F, 0);
        PropertyValuesHolder e = PropertyValuesHolder.ofFloat("scaleY", 1, 1.2F, 0);
        ObjectAnimator battleIconAnimator = ObjectAnimator.ofPropertyValuesHolder(battleIntroIcon, d, e);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(playerInfoPlayer1Animator, playerInfoPlayer2Animator, battleIconAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Only after the panels are gone are the overlay views hidden and the main layout
                // animated back.
                introductionContainer.setVisibility(View.GONE);
                introMainView.setVisibility(View.GONE);
                restoreLayout();
            }
        });
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    /**
     * 隐藏介绍页面元素后恢复准备界面
     */
    private void restoreLayout() {
        // 左卡片复位
        ObjectAnimator leftCardAnimator = ObjectAnimator.ofFloat(selfPlayerCard, View.TRANSLATION_X, 0);
        // 右卡片复位
        ObjectAnimator rightCardAnimator = ObjectAnimator.ofFloat(opponentPlayerCard, View.TRANSLATION_X, 0);
        // battle icon放大显示
        PropertyValuesHolder battleIconA = PropertyValuesHolder.ofFloat("scaleX", 1, 1.2F, 1);
        // Single-value holders animate from the current value, so cards, avatars and icons return
        // to zero translation and full scale from wherever the introduction left them.
        PropertyValuesHolder battleIconB = PropertyValuesHolder.ofFloat("scaleY", 1, 1.2F, 1);
        PropertyValuesHolder battleIconC = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator battleIconAnimator = ObjectAnimator.ofPropertyValuesHolder(battleIcon, battleIconA, battleIconB, battleIconC);
        // game icon渐显复位
        PropertyValuesHolder gameIconA = PropertyValuesHolder.ofFloat("translationY", 0);
        PropertyValuesHolder gameIconB = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        ObjectAnimator gameIconAnimator = ObjectAnimator.ofPropertyValuesHolder(gameIconContainer, gameIconA, gameIconB);

        // 左(自己)头像复位
        PropertyValuesHolder selfA = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
        PropertyValuesHolder selfB = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
        PropertyValuesHolder selfC = PropertyValuesHolder.ofFloat(View.SCALE_X, 1);
        PropertyValuesHolder selfD = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1);
        ObjectAnimator selfIconAnimator = ObjectAnimator.ofPropertyValuesHolder(selfPlayerIcon, selfA, selfB, selfC, selfD);

        // 右(对手)头像复位
        PropertyValuesHolder opponentA = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
        PropertyValuesHolder opponentB = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
        PropertyValuesHolder opponentC = PropertyValuesHolder.ofFloat(View.SCALE_X, 1);
        PropertyValuesHolder opponentD = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1);
        ObjectAnimator opponentIconAnimator = ObjectAnimator.ofPropertyValuesHolder(opponentPlayerIcon, opponentA, opponentB, opponentC, opponentD);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftCardAnimator, rightCardAnimator, battleIconAnimator, gameIconAnimator, selfIconAnimator, opponentIconAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view model is told the introduction is over, then the bob animation starts
                // again.
                viewModel.notifyIntroductionFinished();
                startIconBob();
            }
        });
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Runs on each message 1; from 30 the first tick shows 29s, the tick at 30 s shows 0s and
     * posts once more, and the tick after that takes the zero branch and stops posting.
     */
    public void tickCountdown() {
        if (countdownSeconds <= 0) {
            countdownSeconds = 0;
            countdownText.setText(String.valueOf(countdownSeconds) + "s");
            // At zero an open introduction is closed automatically, as if its button had been
            // pressed.
            if (knowItButton != null && introductionContainer.getVisibility() == View.VISIBLE) {
                knowItButton.setText("知道了(" + "0s)");
                hideIntroduction();
                viewModel.notifyIntroductionFinished();
            }
        } else {
            countdownSeconds -= 1;
            countdownText.setText(String.valueOf(countdownSeconds) + "s");
            if (knowItButton != null && introductionContainer.getVisibility() == View.VISIBLE) {
                // The button label mirrors the remaining seconds while the overlay is visible,
                // e.g. "知道了(12s)".
                knowItButton.setText("知道了(" + String.valueOf(countdownSeconds) + "s)");
            }
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the introduction button is handled, even though the activity itself is the
        // listener.
        if (v.getId() == R.id.preparing_game_activity_know_it) {
            hideIntroduction();
        }
    }

    /**
     * 反注册EventBus
     */
    private void unregisterEventBus() {
        // Any exception thrown while unregistering is printed and swallowed, so onDestroy still
        // clears the handler.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isIntroductionVisible() {
        // introductionContainer is null before bindViews runs, which counts as not visible.
        if (introductionContainer == null) {
            return false;
        }
        return introductionContainer.getVisibility() == View.VISIBLE;
    }

    private String truncateName(String name) {
        // Names longer than five characters keep the first five and get "..", e.g. "abcdefg"
        // becomes "abcde.."; names of five or fewer are unchanged.
        if (name.length() > 5) {
            return name.substring(0, 5) + "..";
        }
        return name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 准备期间屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is reported as not handled and super is skipped for it; every other key
            // goes to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Exposes an int alpha setter so ObjectAnimator.ofInt can fade a View, whose own alpha is a
     * float.
     */
    class FlashWrapper {

        private View flashView;

        public FlashWrapper(View view) {
            this.flashView = view;
        }

        public void setBackgroundAlpha(int alpha) {
            // Maps 0–255 onto 0–1, so 204 becomes 0.8.
            flashView.setAlpha(alpha / 255F);
        }

    }

    /**
     * Holds the activity only through a weak reference, so pending delayed messages do not keep a
     * destroyed activity alive; messages are dropped once it has been collected.
     */
    static class ActivityHandler extends Handler {

        private WeakReference<PreparingGameActivity> activityRef;

        public ActivityHandler(PreparingGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PreparingGameActivity activity = activityRef.get();
            if (activity != null) {
                // Message 1 runs a countdown tick, 2 launches the match and 3 replays the entrance
                // animation; other values are ignored.
                switch (msg.what) {
                    case 1:
                        activity.tickCountdown();
                        break;
                    case 2:
                        activity.startInGame();
                        break;
                    case 3:
                        activity.playEntranceAnimation();
                        break;
                    default:
                        break;

                }
            }
        }

    }

}
