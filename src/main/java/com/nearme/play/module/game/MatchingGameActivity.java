/*
 * Shows the waiting screen while a battle match is sought for one game, then fills opponent heads
 * when a match result arrives. onSafeCreate runs initData, initViews and initViewModel in that
 * order, because the layout choice reads matchMode and battleMode set by initData or by the game
 * lookup. After the first layout pass the game card grows from a cached screen position and three
 * icons start to float. Leaving shrinks the card back to that spot and then calls startLifecycle.
 * The handler, animators and playerHeads list are shared state that onDestroy tears down.
 */
package com.nearme.play.module.game;

import com.nearme.play.R;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import theme.DarkModeHelper;

import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity;
import com.nearme.play.view.component.IPlayerHeadView;
import com.nearme.play.view.component.PlayerHeadView;
import com.nearme.play.viewmodel.MatchingGameViewModel;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.event.LeaveGameMatchEvent;
import app.event.MatchResultEvent;

import app.permission2.BattleHeadHelper;
import app.permission2.PositionCache;

import display.DisplayConfig;

import app.image.ImageLoader;

import account.UserService;

import app.instance.ServiceLocator;

import app.viewmodel.ViewModelProviders;

import app.instant.CampPlayerUtil;
import app.instant.GameIpcUtil;

import app.webcache.key.CacheEntryKey;

import game.view.GameDataSource;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import log.Logger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchingGameActivity extends BaseNorbeDorActivity implements View.OnClickListener {

    private View gameView;
    private View backgroundView;
    private ImageView iconLeft;
    private ImageView iconMiddle;
    private ImageView iconRight;
    private ImageView avatarImage;
    private ImageView matchIcon;
    private TextView timerText;
    private TextView startButton;
    private MatchingGameHandler messageHandler;
    private ViewGroup playerContainer;
    private String iconUrl;
    private String gameId;
    private ObjectAnimator leftAnimator;
    private ObjectAnimator middleAnimator;
    private ObjectAnimator rightAnimator;
    private MatchingGameViewModel viewModel;
    private Disposable gameInfoDisposable;
    /**
     * Set once a match result arrives; after that the back key no longer cancels matching.
     */
    private boolean matched = false;

    /**
     * Seconds shown in the timer; it is incremented before each display, so the first tick shows
     * 1.
     */
    private int elapsedSeconds = 0;
    /**
     * Chooses the head layout: 2 to 6 pick their own layouts, and 1 or any other value uses the
     * default one-versus-one layout with a player card. Stays 1 until game info says otherwise.
     */
    private int matchMode = 1;
    /**
     * Only value 3 makes the heads show names and genders in the multi-player layouts.
     */
    private Integer battleMode = 1;

    /**
     * Heads that receive matched players, in order. In mode 1 it holds only the partner head; in
     * other modes BattleHeadHelper fills it when the layout is bound. It is created in initData
     * and set to null by cancelAnimations.
     */
    private List<IPlayerHeadView> playerHeads;
    // 匹配成功后的PlayerCard
    private ImageView playerCard;
    private String nickName;
    private String avatarUrl;
    private String gender;
    private User user;

    /**
     * Distance from the card's centre to the cached launch position, saved by the enter animation
     * so the exit animation returns to the same spot.
     */
    private int offsetX;
    private int offsetY;

    /**
     * Inflates the layout for matchMode into playerContainer and fills in the user's own head.
     * With attach set to true, inflate returns the container itself, so the lookups below search
     * the whole container.
     */
    private void inflatePlayerLayout() {
        View layout = null;
        switch (matchMode) {
            case 2:
                layout = LayoutInflater.from(this).inflate(2131493915, playerContainer, true);
                break;

            case 3:
                layout = LayoutInflater.from(this).inflate(2131493916, playerContainer, true);
                break;

            case 4:
                layout = LayoutInflater.from(this).inflate(2131493917, playerContainer, true);
                break;

            case 5:
                layout = LayoutInflater.from(this).inflate(2131493918, playerContainer, true);
                break;

            case 6:
                layout = LayoutInflater.from(this).inflate(2131493919, playerContainer, true);
                break;

            default:
                layout = LayoutInflater.from(this).inflate(2131493913, playerContainer, true);
                break;
        }

        PlayerHeadView selfHead = (PlayerHeadView) layout.findViewById(R.id.player1);
        // In one-versus-one mode the partner head is the only entry in playerHeads and shows
        // marquee text until a match arrives. playerCard is kept for the reveal animation.
        if (matchMode == 1) {
            selfHead.setYellowAvatar(avatarUrl, R.drawable.icon_default_avatar);
            selfHead.setName(nickName);
            selfHead.setGender(gender);

            PlayerHeadView partnerView = (PlayerHeadView) layout.findViewById(R.id.player2);
            partnerView.initText();
            partnerView.startMarquee();
            if (playerHeads != null) {
                playerHeads.add(partnerView);
            }

            playerCard = (ImageView) layout.findViewById(R.id.player_card);

        } else {
            selfHead.setYellowAvatar(avatarUrl, R.drawable.icon_default_avatar);
            // Other modes show the user's own name and gender only when battleMode is 3, the same
            // rule showMatchedPlayers uses for opponents.
            if (battleMode == 3) {
                selfHead.setName(nickName);
                selfHead.setGender(gender);
            }
            // Adds this layout's heads to playerHeads so match results can fill them later.
            bindPlayerLayout(layout);
        }
    }

    /**
     * The status bar icon style follows whether dark mode is on.
     */
    private void applyWindowStyle() {
        SystemBarUtil.setTransparentStatusBar(this, DarkModeHelper.isDarkMode(this));
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        // Starts the timer: message 1 arrives after one second and updateElapsedTime schedules the
        // next one, so the timer advances every second until message 1 is removed.
        messageHandler = new MatchingGameHandler(this);
        messageHandler.sendEmptyMessageDelayed(1, 1000);
        gameView = findViewById(R.id.view_game);
        backgroundView = findViewById(R.id.left_background);
        iconLeft = (ImageView) findViewById(R.id.icon_left);
        iconMiddle = (ImageView) findViewById(R.id.icon_middle);
        iconRight = (ImageView) findViewById(R.id.icon_right);
        avatarImage = (ImageView) findViewById(R.id.imgAvatarUrl);
        matchIcon = findViewById(R.id.white_cudgel);
        timerText = (TextView) findViewById(R.id.text_timer);
        playerContainer = (ViewGroup) findViewById(R.id.battle_head_matching_container);
        startButton = (TextView) findViewById(R.id.start_button);
        startButton.setOnClickListener(this);

        // INVISIBLE keeps the icon's space in the layout when a display setting hides it.
        avatarImage.setVisibility(DisplayConfig.isIconHidden() ? View.INVISIBLE : View.VISIBLE);

        // A cached icon URL means initData already found the game, so the layout is built now.
        // Otherwise the game is observed, and the layout is built in onGameInfoLoaded or
        // onGameInfoError on the main thread.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImageWithPlaceholder(avatarImage, iconUrl, R.drawable.bg_raw_image);
            inflatePlayerLayout();
        } else {
            gameInfoDisposable = ServiceLocator.getInstance(GameDataSource.class).observeGames(gameId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            this::onGameInfoLoaded,
                            this::onGameInfoError
                    );
        }

        // Waits for the first layout pass so gameView has a real size and position for the enter
        // animation. The listener removes itself, so the animation runs only once.
        gameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                playEnterAnimation();
                gameView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Replaces the default modes with the loaded game's values, or resets both to 1 when the game
     * is null, and only then builds the layout that depends on them.
     */
    private void onGameInfoLoaded(@Nullable GameInfo info) throws Exception {
        if (info != null) {
            ImageLoader.loadImageWithPlaceholder(avatarImage, info.getIconUrl(), R.drawable.bg_raw_image);
            battleMode = info.getBattleMode();
            matchMode = BattleHeadHelper.getMatchMode(info);
        } else {
            battleMode = 1;
            matchMode = 1;
        }

        inflatePlayerLayout();
    }

    /**
     * On a lookup failure the screen falls back to the one-versus-one layout rather than showing
     * no heads.
     */
    private void onGameInfoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();

        battleMode = 1;
        matchMode = 1;

        inflatePlayerLayout();
    }

    /**
     * Runs for each result posted by the view model. It marks the screen matched, switches to the
     * yellow style, stops the timer and disables the cancel button, then shows the players.
     */
    private void onMatchUpdate(MatchResultEvent matchResult) {
        matched = true;

        backgroundView.setBackgroundResource(R.drawable.bg_yellow_block);
        matchIcon.setImageResource(R.drawable.ic_yellow_cudgel);
        messageHandler.removeMessages(1);

        startButton.setEnabled(false);

        handleMatchState(matchResult);
    }

    /**
     * Started when the enter animation ends. Each icon drifts 150 pixels and back without end. The
     * left and right icons share a 2000 ms period but move in opposite directions; the middle
     * icon's 2300 ms period lets it drift out of step.
     */
    private void startFloatAnimations() {
        // Left Icon
        leftAnimator = ObjectAnimator.ofFloat(iconLeft, "translationY", 0, -150);
        leftAnimator.setDuration(2000);
        leftAnimator.setInterpolator(new LinearInterpolator());
        leftAnimator.setRepeatMode(ValueAnimator.REVERSE);
        leftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        leftAnimator.start();
        // Middle Icon
        middleAnimator = ObjectAnimator.ofFloat(iconMiddle, "translationY", 0, -150);
        middleAnimator.setDuration(2300);
        middleAnimator.setInterpolator(new LinearInterpolator());
        middleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        middleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        middleAnimator.start();
        // Right Icon
        rightAnimator = ObjectAnimator.ofFloat(iconRight, "translationY", 0, 150);
        rightAnimator.setDuration(2000);
        rightAnimator.setInterpolator(new LinearInterpolator());
        rightAnimator.setRepeatMode(ValueAnimator.REVERSE);
        rightAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rightAnimator.start();
    }

    /**
     * Reveals a one-versus-one match. setDuration on the set applies to each child, so the card
     * scales from 0.3 to full size over 900 ms and then fades out over another 900 ms. Meanwhile
     * the first head in playerHeads gets the partner's avatar, name and gender.
     */
    private void showMatchedPlayer(GamePlayer player) {
        AnimatorSet as = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(playerCard, "alpha", 1.0f, 0f);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(playerCard, pvhX, pvhY);

        as.setDuration(900);
        as.play(scaleAnimator).before(alphaAnimator);
        as.start();
        IPlayerHeadView headView = playerHeads.get(0);
        headView.setYellowAvatar(player.getAvatarUrl(), R.drawable.icon_default_avatar_match_yellow);
        headView.setName(player.getNickName());
        headView.setGender(player.getSex());
    }

    /**
     * Fills the heads in list order; the list comes already ordered by sortPlayersBySelf. If there
     * are more players than heads, nothing is drawn. Fewer players leave the trailing heads
     * unchanged: 3 players and 4 heads fill heads 0 to 2.
     */
    private void showMatchedPlayers(List<GamePlayer> gamePlayerList) {
        int playerCount = gamePlayerList.size();
        if (playerCount > playerHeads.size()) {
            return;
        }

        for (int i = 0; i < playerCount; i++) {
            playerHeads.get(i).setYellowAvatar(gamePlayerList.get(i).getAvatarUrl(), R.drawable.icon_default_avatar_match_yellow);
            if (battleMode == 3) {
                playerHeads.get(i).setName(gamePlayerList.get(i).getNickName());
                playerHeads.get(i).setGender(gamePlayerList.get(i).getSex());
            }
        }
    }

    private void initViewModel() {
        // Observed with this activity as lifecycle owner, so results reach onMatchUpdate only
        // while the screen is at least started.
        viewModel = ViewModelProviders.getActivityViewModel(this, MatchingGameViewModel.class);

        viewModel.getResultLiveData().observe(this, this::onMatchUpdate);
    }

    private void handleMatchState(MatchResultEvent state) {
        if (state == null) {
            return;
        }

        // Result code 3 shows a toast and leaves through the exit animation instead of showing
        // players.
        if (state.getCode() == 3) {
            ToastHelper.show(2131822298);
            playExitAnimation();
            return;
        }

        List<GameCamp> campList = state.getCamps();
        // In one-versus-one mode, looks up the one other player by the current user's id. Other
        // modes take the players from all camps in the order sortPlayersBySelf returns.
        if (matchMode == 1) {
            GamePlayer partner = CampPlayerUtil.findOtherPlayer(campList, user.getId());
            if (partner != null) {
                showMatchedPlayer(partner);
            }
        } else {
            List<GamePlayer> partnerList = CampPlayerUtil.sortPlayersBySelf(state.getCamps(), user.getId());
            showMatchedPlayers(partnerList);
        }
    }

    /**
     * Stops the three drifts and any head animations, then drops the head list.
     */
    private void cancelAnimations() {
        if (leftAnimator != null) {
            leftAnimator.cancel();
        }
        if (middleAnimator != null) {
            middleAnimator.cancel();
        }
        if (rightAnimator != null) {
            rightAnimator.cancel();
        }
        if (playerHeads != null) {
            for (IPlayerHeadView head : playerHeads) {
                if (head != null) {
                    head.clearAnimation();
                }
            }
            playerHeads = null;
        }
    }

    /**
     * With no match running, leaves at once through the exit animation. Otherwise it only asks the
     * view model to cancel and does not close the screen itself.
     */
    private void cancelMatching() {
        if (!viewModel.isMatching()) {
            playExitAnimation();
        } else {
            viewModel.cancelMatching();
        }
    }

    /**
     * Grows the card from the cached position to its place; the offset is target minus the card's
     * centre. For example, target (540, 300) and centre (540, 900) give an offset of (0, -600), so
     * the card starts 600 pixels higher and slides down. When neither coordinate is positive, the
     * offset stays zero and the card grows in place.
     */
    private void playEnterAnimation() {
        int[] position = PositionCache.getPosition(gameId);

        int targetX = position[0];
        int targetY = position[1];
        int left = gameView.getLeft() + gameView.getWidth() / 2;
        int top = gameView.getTop() + gameView.getHeight() / 2;

        int x = 0;
        int y = 0;
        if (targetY > 0 || targetX > 0) {
            x = targetX - left;
            y = targetY - top;
        }

        offsetX = x;
        offsetY = y;
        // Clears the position cache once it has been read here.
        PositionCache.clearCache();

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        PropertyValuesHolder tranX = PropertyValuesHolder.ofFloat("translationX", x, 0f);
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("translationY", y, 0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(gameView, alpha, scaleX, scaleY, tranX, tranY);
        animator.setDuration(375);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The drifts start only after the card has settled.
                startFloatAnimations();
            }
        });
        animator.start();
    }

    /**
     * Reverses the entry: over 375 ms the card shrinks and fades toward the saved offset, then
     * startLifecycle runs. If the enter animation never ran, the offsets are zero and the card
     * shrinks in place.
     */
    private void playExitAnimation() {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        PropertyValuesHolder tranX = PropertyValuesHolder.ofFloat("translationX", 0, offsetX);
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("translationY", 0, offsetY);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(gameView, alpha, scaleX, scaleY, tranX, tranY);
        animator.setDuration(375);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                startLifecycle();
            }
        });
        animator.start();
    }

    /**
     * Reads the game id and the user. If the game is found locally, it also takes its icon URL and
     * modes. With no user it starts login and finishes the screen.
     */
    private void initData() {
        gameId = getIntent().getStringExtra("gameId");

        UserService userService = ServiceLocator.getInstance(UserService.class);
        user = userService.getUser();
        if (user == null) {
            userService.login();
            finish();
            return;
        }

        GameInfo game = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(gameId);
        nickName = user.getNonEmptyNickName();
        avatarUrl = user.getAvatarUrl();
        gender = user.getSex();
        if (game != null) {
            iconUrl = game.getIconUrl();
            battleMode = game.getBattleMode();
            matchMode = BattleHeadHelper.getMatchMode(game);
        }

        // Created before initViews so the layout code has a list to add heads to.
        playerHeads = new ArrayList<>();
    }

    /**
     * bindDualHeads is used for modes 2 and 4, bindTriHeads for 3 and 6, and bindHeads for 5 or
     * any other value.
     */
    private void bindPlayerLayout(View layout) {
        switch (matchMode) {
            case 2:
            case 4:
                BattleHeadHelper.bindDualHeads(layout, playerHeads, true);
                break;

            case 3:
            case 6:
                BattleHeadHelper.bindTriHeads(layout, playerHeads, true);
                break;

            default:
                BattleHeadHelper.bindHeads(layout, playerHeads, true);
                break;
        }
    }

    @Override
    public void onGameEvent(int errorCode) {
        switch (errorCode) {
            case 2:
            case 5:
            case 10:
            case 12:
            case 24:
                Logger2.debug("MatchingGameActivity", "Matching Error Code:" + errorCode);
                ToastHelper.show(R.string.server_internal_error);
                playExitAnimation();
                break;

            case 4:
                playExitAnimation();
                break;

            case 14:
                ToastHelper.show(R.string.channel_unavailable);
                playExitAnimation();
                break;

            case 20:
                ToastHelper.show(R.string.already_matching);
                startLifecycle();
                break;

            default:
                startLifecycle();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start_button) {
            // Making the button unclickable first means repeated taps send only one cancel.
            startButton.setClickable(false);
            cancelMatching();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("70", "702");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (messageHandler != null) {
            messageHandler.removeMessages(1);
        }
        if (gameInfoDisposable != null) {
            gameInfoDisposable.dispose();
        }
        cancelAnimations();

        EventBusHelper.unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!matched) {
                    cancelMatching();
                }
                // Returning false passes back to the default handling, which may close the screen
                // as well as running the cancel; all other keys also go to the default handling.
                return false;


            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaveGameMatch(LeaveGameMatchEvent event) {
        Logger2.info("GAME_LIFECYCLE", "receive NorbeDorLeaveMatchEvent,MatchingGameActivity finish");
        finish();
    }

    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        setContentView(R.layout.activity_matching_game);
        EventBusHelper.register(this);
        applyWindowStyle();
        // initData must come before initViews, which reads iconUrl and the modes. initViews
        // creates messageHandler, which is used below.
        initData();
        initViews();
        initViewModel();
        // No window transition, so playEnterAnimation alone provides the entry effect.
        overridePendingTransition(0, 0);
        // Posted to the handler so the sub-process wake-up runs after onSafeCreate returns, on a
        // later pass of the main thread.
        messageHandler.post(new Runnable() {

            @Override
            public void run() {
                GameIpcUtil.wakeupSubProcess();
            }
        });
    }

    /**
     * Called on each message 1. The pre-increment shows 1 on the first tick, and each call
     * schedules the next tick, so removing message 1 ends the chain.
     */
    public void updateElapsedTime() {
        timerText.setText(getString(R.string.matching_timer_template, ++elapsedSeconds));
        messageHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Holds the activity weakly so pending delayed messages do not keep a destroyed activity in
     * memory. Once the reference is cleared, messages are ignored.
     */
    static class MatchingGameHandler extends Handler {

        private final WeakReference<MatchingGameActivity> activityRef;

        MatchingGameHandler(MatchingGameActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (null == activityRef.get()) {
                return;
            }
            final MatchingGameActivity activity = activityRef.get();
            switch (msg.what) {
                case 1:
                    activity.updateElapsedTime();
                    break;

                default:
                    break;
            }
        }
    }
}
