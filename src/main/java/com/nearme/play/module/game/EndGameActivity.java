/*
 * Shows the result screen after a match: both players' avatars, names and gender icons, the
 * player's best score, a win, lose or draw title animation, and buttons for rematch, change
 * opponent, add friend and back. When the launching intent's needPreEndGame extra is false, match
 * data comes from intent extras. Otherwise it comes from a NorbeDorEndGameEvent on the event bus.
 * Both paths run initEndGameData, requestGameInfo, loadScoreAndBind and initResultAnimation. The
 * first frame of the result Lottie schedules the staggered entry animations on EndGameHandler.
 * Rematch handling is an int state machine in mButtonState, driven by view-model LiveData and a
 * per-second countdown on the same handler.
 */
package com.nearme.play.module.game;

import app.battle.GameEndRouter;

import app.chat.FriendsManager;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.event.GameInvitationStateEvent;
import app.event.GameSummaryStateEvent;
import app.event.MatchErrorEvent;
import im.listener.FriendApplyCallback;
import im.listener.FriendManager;
import app.image.ImageLoader;
import app.im.entity.ApplyInfo;
import app.im.entity.FriendInfo;
import app.instance.ServiceLocator;
import log.Logger2;
import app.permission2.BattleHeadHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatReporter;
import app.ui.ColorParser;
import app.usertag.UserTagCategory;
import app.viewmodel.ViewModelProviders;
import app.webcache.key.CacheEntryKey;
import app.h5.data.RecentPlayItem;
import app.util.NetworkMonitor;
import account.UserService;
import connection.Connection;
import game.view.GameDataSource;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.common.event.NorbeDorEndGameEvent;
import com.nearme.play.common.model.data.entity.EndGameInfo;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.common.model.data.entity.ScoreRecord;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.nearme.play.module.ucenter.UserCenterPresenter;
import com.nearme.play.viewmodel.EndGameViewModel;
import com.nearme.widget.roundedimageview.RoundedImageView;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgButton;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every button and as the UserCenterPresenter callback that
 * delivers the opponent's profile.
 */
public class EndGameActivity extends BaseNorbeDorActivity implements View.OnClickListener, UserCenterPresenter.Callback {
    private final String tag = "EndGameActivity";
    private String mGamePkgName; // 游戏包名
    private User selfUser;
    private ImageView backButton;
    private QgButton changeOpponentButton;
    private QgButton addFriendButton;
    private QgButton playAgainButton;
    private RoundedImageView selfAvatar;
    private RoundedImageView opponentAvatar;
    private ImageView selfSexIcon;
    private ImageView opponentSexIcon;
    private ImageView resultIcon;
    private TextView selfName;
    private TextView opponentName;
    private ViewGroup playerListContainer;
    private FriendsManager friendsManager;
    private UserCenterPresenter userCenterPresenter;
    /**
     * Relation code from the opponent's FriendUser. onUserUpdated styles the add-friend button for
     * 0, 1, 2, 10 and 11. onAddFriendClick skips the server request for 10 and 11.
     */
    private int mRelation;
    /**
     * Numeric oid of the loaded opponent, sent by reqAddFriend. It is separate from the string
     * mOpponentId used for matching, rematch and profile calls.
     */
    private long mOpponentOid;
    /**
     * Stays true until the first rematch click or a matching opponent invitation. While true, the
     * next rematch passes true to setRematchFlag; afterwards it passes false.
     */
    private boolean isFirstClickPlayAgainBtn = true;
    private boolean isClickPlayAgainBtn = false; // 是否点击再来一局
    private boolean isClickAcceptInvitationBtn = false; // 是否点击接受邀请
    /**
     * Seconds left on the rematch countdown. Zero means no countdown is running, and
     * onRestoreInstanceState restarts the countdown only when this is nonzero.
     */
    private int mCountDown = 0; // 倒计时秒数
    /**
     * Read from the intent extra, which defaults to true. True means the data arrives later as a
     * NorbeDorEndGameEvent; false means it is read from the intent right away.
     */
    private boolean needPreEndGame = true;
    /**
     * Set only by exitEndGame when battleMode is 1. Once set, onClick ignores every click.
     */
    private boolean mHasLeftGame = false; // 离开游戏结束界面

    private View whiteBoxView; // 白色底框
    private LottieAnimationView resultLottie;
    private LottieAnimationView starLottie;
    private View buttonContainer; // 按钮区域
    private EndGameViewModel viewModel;
    private TextView bestScoreText;
    private TextView countDownText;
    private TextView opponentLeaveText;
    private String appId;
    private NorbeDorEndGameEvent endGameEvent;

    private EndGameInfo endGameInfo;

    /**
     * Holds one of the BUTTON_STATE_* constants and starts at BUTTON_STATE_DEFAULT (0). It decides
     * what the play-again button does and shows.
     */
    private int mButtonState; // 按钮状态
    /**
     * Opponent data and scores are bound only when this is 1. The value is replaced from
     * BattleHeadHelper once the game is found.
     */
    private int battleType = 1; // 对战种类
    private int battleMode = 1; // 游戏对战方式
    /**
     * 1 is a win and 2 a loss; any other value is reported as "draw" by trackClick. It is set in
     * bindPlayerViews.
     */
    private int settleResult = 0; // 结算结果

    private EndGameHandler handler;
    /**
     * Makes playResultAni start the result Lottie at most once, even though onResume may call it
     * repeatedly. onDestroy resets it.
     */
    private boolean canPlayResultAni = true;

    private AnimatorSet whiteBoxAnimatorSet; // 白色底框动画
    private AnimatorSet starAnimatorSet; // 星星动画
    private AnimatorSet resultIconAnimatorSet;
    private AnimatorSet buttonAnimatorSet;

    /**
     * Keys for intent extras. The opponent bundle extra holds the id, nickName, avatarUrl and sex
     * entries.
     */
    private final String opponentPlayerBundleKey = "opponentPlayerBundle";
    private final String idKey = "id";
    private final String nickNameKey = "nickName";
    private final String avatarUrlKey = "avatarUrl";
    private final String sexKey = "sex";
    private final String gameOverResultKey = "gameOverResult";
    private final String gameOverReasonKey = "gameOverReason";
    private final String gameOverMsgKey = "gameOverMsg";
    private final String playerOneScoreKey = "playerOneScore";
    private final String playerTwoScoreKey = "playerTwoScore";

    /**
     * Each result uses a matching pair of Lottie image-asset folder and animation JSON file.
     * initResultAnimation picks one pair by game-over result; the star pair is loaded once in
     * initStarAnimation.
     */
    private final String victoryImageFolder = "images_end_game_victory";
    private final String victoryLottieFile = "end_game_victory.json";

    private final String loseImageFolder = "images_end_game_lose";
    private final String loseLottieFile = "end_game_lose.json";

    private final String drawImageFolder = "images_end_game_draw";
    private final String drawLottieFile = "end_game_draw.json";

    private final String starImageFolder = "images_end_game_star";
    private final String starLottieFile = "end_game_star.json";

    /**
     * View property names passed to ObjectAnimator.ofFloat.
     */
    private final String propertyAlpha = "alpha";
    private final String propertyTranslationY = "translationY";
    private final String propertyScaleX = "scaleX";
    private final String propertyScaleY = "scaleY";

    /**
     * The three invitation fields are filled from an OPPONENT_ACCEPTED event. onOpponentInvite
     * compares the invitation opponent with mOpponentId and the invitation game with mGamePkgName.
     */
    private String mOpponentId; // 对手id
    private String mInvitationId; // 邀请id
    private String mInvitationGameId; // 邀请的游戏id
    private String mInvitationOpponentId; // 邀请的用户id

    /**
     * Lets the first frame of the result Lottie trigger playLottie once. The animation-end
     * listener sets it back to true, so a later replay schedules the entry animations again.
     */
    private boolean isFirstPlayLottie = true;

    /**
     * Receives the profile requested by loadOpponentInfo. Only a FriendUser changes anything. For
     * 1 the button shows a disabled "adding" look, for 2 a disabled finished look, and 0, 10 or 11
     * restore the default. Any other relation only makes the button visible.
     */
    @Override
    public void onUserUpdated(User user) {
        Logger2.log(tag, "=--------------->onLoadUser");
        if (user instanceof FriendUser) {
            Logger2.log(tag, "=--------------->i'm FriendUser");
            mRelation = ((FriendUser) user).getRole();
            mOpponentOid = user.getOid();
            Logger2.log(tag, "=--------------->mRelation = " + mRelation);
            addFriendButton.setVisibility(View.VISIBLE);
            if (1 == mRelation) {
                addFriendButton.setEnabled(false);
                addFriendButton.setDrawableColor(getResources().getColor(R.color.color_game_eng_action_add_friend_btn_pre));
                addFriendButton.setDisabledColor(getResources().getColor(R.color.color_game_eng_action_add_friend_btn_pre));
                addFriendButton.setTextColor(getResources().getColor(R.color.color_game_eng_action_btn_text_non_clickable));
                addFriendButton.setText(R.string.text_add_friend_in);
            } else if (2 == mRelation) {
                addFriendButton.setEnabled(false);
                addFriendButton.setDrawableColor(getResources().getColor(R.color.color_game_eng_action_btn_disabled));
                addFriendButton.setDisabledColor(getResources().getColor(R.color.color_game_eng_action_btn_disabled));
                addFriendButton.setTextColor(getResources().getColor(R.color.qg_color_black));
                addFriendButton.setText(R.string.black_lists_state_finished);
            } else if (0 == mRelation) {
                initAddFriendButton();
            } else if (10 == mRelation || 11 == mRelation) {
                initAddFriendButton();
            }
        }
    }

    /**
     * Only "F" and "M" set an icon and make the view visible. Any other value, null included,
     * returns early and leaves the view as it was; equals on the literal keeps null from throwing.
     */
    public void setGenderIcon(final String gender, final ImageView view) {
        if ("F".equals(gender)) {
            view.setImageResource(R.drawable.icon_female_portrait);
        } else if ("M".equals(gender)) {
            view.setImageResource(R.drawable.icon_male_portrait);
        } else {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Only code 4 calls startLifecycle; other codes are just logged.
     */
    @Override
    public void onGameEvent(int lifecycleErrorCode) {
        Logger2.log(tag, "lifecycleErrorCode---" + lifecycleErrorCode);
        if (lifecycleErrorCode == 4) {
            startLifecycle();
        }
    }

    /**
     * The best score is fetched only for battleType 1 and arrives on the main thread later.
     * bindPlayerViews runs right away, so the players show before the score, and a failed fetch
     * hides the score text.
     */
    @SuppressLint("CheckResult")
    private void loadScoreAndBind() {
        if (battleType == 1) {
            viewModel.fetchUserInfo(mGamePkgName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((record) -> showScore(record), (error) -> onScoreLoadError(error));
        }
        bindPlayerViews();
    }

    /**
     * Hides the result icon so playResultIconAni can fade it in. settleResult and the icon image
     * change only for 2 (lose) or 1 (win); any other result keeps the previous values.
     */
    private void bindPlayerViews() {
        if (battleType == 1) {
            ImageLoader.loadImageWithPlaceholder(selfAvatar, endGameInfo.getSelfIconUrl(), R.drawable.ic_head_default);
            setGenderIcon(endGameInfo.getSelfSex(), selfSexIcon);
            selfName.setText(endGameInfo.getSelfNickName());

            ImageLoader.loadImageWithPlaceholder(opponentAvatar, endGameInfo.getOpponentIconUrl(), R.drawable.ic_head_default);
            setGenderIcon(endGameInfo.getOpponentSex(), opponentSexIcon);
            opponentName.setText(endGameInfo.getOpponentNickName());
            resultIcon.setVisibility(View.INVISIBLE);

            if (2 == endGameInfo.getGameOverResult()) {
                settleResult = 2;
                resultIcon.setImageResource(R.drawable.play_battle_head_lose);
            } else if (1 == endGameInfo.getGameOverResult()) {
                settleResult = 1;
                resultIcon.setImageResource(R.drawable.play_battle_head_win);
            }
        }
    }

    /**
     * Formats the score into the button string, then colours the first occurrence of the score's
     * digits. Example: score 120 inside "Best 120" gives index 5, so the span covers the range 5
     * to 8.
     */
    private void showScore(ScoreRecord record) {
        Integer score = record.getScore();
        String format = getString(R.string.text_play_again_button_one, score);
        String flag = String.valueOf(score);
        SpannableString colorSp = new SpannableString(format);
        int index = format.indexOf(flag);
        colorSp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_game_eng_star_num)), index, index + flag.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        bestScoreText.setText(colorSp);
    }

    /**
     * Each tick lowers the count by one and queues the next tick only while the count is still
     * positive. From 30, the ticks show 29 down to 0 over 30 seconds, and no message is queued
     * after the tick that reaches 0.
     */
    public void onCountDownTick() {
        if (--mCountDown <= 0) {
            mCountDown = 0;
        } else {
            handler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
        }
        // Runs before the reset below, so at zero the button briefly gets its countdown text
        // before resetInvitationState replaces it.
        refreshCountDownText();

        //倒计时0的时候重置为默认值
        if (mCountDown == 0) {
            // Countdown expiry returns the page to the default rematch state.
            countDownText.setVisibility(View.GONE);
            resetInvitationState();
        }
    }

    //初始化再来一局和接受邀请状态
    private void resetInvitationState() {
        // Restores the default state and re-enables both buttons. It runs on countdown expiry and
        // on the INIT room state. It leaves isFirstClickPlayAgainBtn alone, so a later rematch
        // still sends false.
        mButtonState = BUTTON_STATE_DEFAULT;
        isClickPlayAgainBtn = false; // 是否点击再来一局
        isClickAcceptInvitationBtn = false; // 是否点击接受邀请
        changeOpponentButton.setEnabled(true);
        changeOpponentButton.setAlpha(1);
        playAgainButton.setEnabled(true);
        playAgainButton.setClickable(true);
        playAgainButton.setDrawableColor(ColorParser.getThemeColor(this));
        playAgainButton.setText(R.string.play_again);
        playAgainButton.setTextColor(Color.WHITE);
    }

    // 对手已经离开房间
    private void onOpponentLeave() {
        // Stops any countdown and turns play-again into an enabled quit button;
        // handlePrimaryAction exits in this state. The leave notice is hidden again when change
        // opponent is clicked.
        mButtonState = BUTTON_STATE_OPPONENT_LEAVE;
        handler.removeMessages(MSG_COUNT_DOWN);
        changeOpponentButton.setEnabled(true);
        changeOpponentButton.setClickable(true);
        playAgainButton.setEnabled(true);
        playAgainButton.setClickable(true);
        playAgainButton.setDrawableColor(getResources().getColor(R.color.color_game_eng_action_btn_disabled));
        playAgainButton.setText(R.string.quit);
        playAgainButton.setTextColor(getResources().getColor(R.color.color_game_eng_action_btn_text_non_clickable));
        opponentLeaveText.setVisibility(View.VISIBLE);
        countDownText.setVisibility(View.GONE);
    }

    //进入邀请状态：邀请的对手和游戏与当前一致
    private void onOpponentInvite() {
        // Enters the can-accept state only when the invitation names the current opponent and game
        // and the opponent has not left. It then starts a 30-second countdown shown in the button
        // text.
        if (TextUtils.equals(mOpponentId, mInvitationOpponentId) && TextUtils.equals(mGamePkgName, mInvitationGameId) && mButtonState != BUTTON_STATE_OPPONENT_LEAVE) {
            isFirstClickPlayAgainBtn = false;
            mButtonState = BUTTON_STATE_PAGE_CAN_ACCEPT_INVITING;
            countDownText.setVisibility(View.VISIBLE);
            startCountDown(MSG_COUNT_DOWN, 30);
        }
    }

    //再来一局点击后的状态
    private void onSelfAccepted() {
        //邀请接受后 和 对手已离开 优先级最高
        if (mButtonState != BUTTON_STATE_PAGE_CAN_ACCEPT_INVITING && mButtonState != BUTTON_STATE_OPPONENT_LEAVE) {
            // Runs only from the default or cannot-accept state, so an open invitation or a
            // departed opponent takes priority. Change opponent is dimmed to 0.6 alpha and
            // disabled, and a repeat call restarts the countdown at 30.
            mButtonState = BUTTON_STATE_CANNOT_ACCEPT_INVITING;
            changeOpponentButton.setEnabled(false);
            changeOpponentButton.setAlpha(0.6f);
            startCountDown(MSG_COUNT_DOWN, 30);
        }
    }

    //倒计时执行逻辑判断
    private void refreshCountDownText() {
        // Only the two inviting states show the seconds in the button text; every other state
        // leaves the text unchanged.
        switch (mButtonState) {
            case BUTTON_STATE_PAGE_CAN_ACCEPT_INVITING:
                playAgainButton.setText(getString(R.string.btn_text_page_inviting, mCountDown));
                break;
            case BUTTON_STATE_CANNOT_ACCEPT_INVITING:
                playAgainButton.setText(getString(R.string.btn_text_other_page_inviting, mCountDown));
                break;
            default:
                break;
        }
    }

    /**
     * Delays are in milliseconds from the first frame of the result Lottie. White box at 417,
     * stars at 617 (win only), result icon at 833 (win or lose), buttons at 1317. Any other result
     * gets neither stars nor icon.
     */
    private void playLottie() {
        handler.postDelayed(whiteBoxRunnable, 417L);
        handler.postDelayed(buttonAniRunnable, 1317L);
        if (endGameInfo != null) {
            int lResult = endGameInfo.getGameOverResult();
            if (2 == lResult) {
                handler.postDelayed(resultIconRunnable, 833L);
            } else if (1 == lResult) {
                handler.postDelayed(resultIconRunnable, 833L);
                handler.postDelayed(starLottieRunnable, 617L);
            }
        }
    }

    // 星星动画
    private void playStarLottie() {
        // Fades the star view in over 550 ms and then, from the end listener, loops the star
        // Lottie forever. onDestroy removes the listener before cancelling, because cancelling an
        // AnimatorSet also calls onAnimationEnd and would otherwise restart the loop.
        Logger2.log(tag, "-------------------> playStarLottie");
        starLottie.setVisibility(View.VISIBLE);
        starAnimatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(starLottie, propertyAlpha, 0.0f, 1.0f).setDuration(DURATION_STAR_LOOP_START_ANIMATION);
        starAnimatorSet.play(alpha);
        starAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != starLottie) {
                    starLottie.setRepeatCount(LottieDrawable.INFINITE);
                    starLottie.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        starAnimatorSet.start();
    }

    /**
     * Alpha and a drop from -80 to 64 px run together for 417 ms, then a 283 ms settle from 64
     * back to 0. The box comes to rest 700 ms after starting, so about 1117 ms after the first
     * Lottie frame, before the buttons at 1317.
     */
    private void playWhiteBoxAni() {
        Logger2.log(tag, "-------------------->playWhiteBoxAni");
        whiteBoxView.setVisibility(View.VISIBLE);
        whiteBoxAnimatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(whiteBoxView, propertyAlpha, 0.0f, 1.0f).setDuration(DURATION_NORMAL_ANIMATION);
        ObjectAnimator up = ObjectAnimator.ofFloat(whiteBoxView, propertyTranslationY, -80.0f, 64.0f).setDuration(DURATION_NORMAL_ANIMATION);
        ObjectAnimator down = ObjectAnimator.ofFloat(whiteBoxView, propertyTranslationY, 64.0f, 0.0f).setDuration(283L);
        whiteBoxAnimatorSet.play(alpha).with(up).before(down);
        whiteBoxAnimatorSet.start();
    }

    // 显示胜利失败icon
    private void playResultIconAni() {
        // Fades and scales the icon from 0 to 1 on both axes together over 333 ms.
        resultIcon.setVisibility(View.VISIBLE);
        resultIconAnimatorSet = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(resultIcon, propertyAlpha, 0.0f, 1.0f).setDuration(333L);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(resultIcon, propertyScaleX, 0.0f, 1.0f).setDuration(333L);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(resultIcon, propertyScaleY, 0.0f, 1.0f).setDuration(333L);
        resultIconAnimatorSet.playTogether(alpha, scaleX, scaleY);
        resultIconAnimatorSet.start();
    }

    /**
     * Reached from buttonAniRunnable and from the handler's MSG_COUNT_SHOW_BUTTON message; it
     * fades the button area in over 333 ms.
     */
    public void playButtonAni() {
        Logger2.log(tag, "-------------------->playButtonAni");
        buttonContainer.setVisibility(View.VISIBLE);
        buttonAnimatorSet = new AnimatorSet();
        ObjectAnimator showAndGoneAni = ObjectAnimator.ofFloat(buttonContainer, propertyAlpha, 0.0f, 1.0f).setDuration(333L);
        buttonAnimatorSet.playTogether(showAndGoneAni);
        buttonAnimatorSet.start();
    }

    /**
     * The view is made visible on every call, but playback starts only the first time; see
     * canPlayResultAni.
     */
    private void playResultAni() {
        resultLottie.setVisibility(View.VISIBLE);
        if (canPlayResultAni) {
            canPlayResultAni = false;
            resultLottie.playAnimation();
        }
    }

    /**
     * Reported as "one_more", then the rematch request goes out for the current opponent and game.
     */
    private void sendPlayAgain() {
        Logger2.log(tag, "play again");
        trackClick("one_more");
        viewModel.playAgain(
                mOpponentId, // 对手id
                mGamePkgName); // 游戏包名
    }

    /**
     * Requires a connection in the LOGINED state; otherwise only a toast is shown. exitEndGame
     * runs before startGame, so the room is left before a new match starts.
     */
    private void changeOpponent() {
        if (ServiceLocator.getInstance(Connection.class).getState() != ConnectionState.LOGINED) {
            ToastHelper.show(R.string.net_error);
            return;
        }
        trackClick("change_rival");
        Logger2.log(tag, "endgame: change opponent");
        exitEndGame();
        viewModel.startGame(this, mGamePkgName);
    }

    /**
     * Uses the invitation id stored by the last OPPONENT_ACCEPTED event that carried one.
     */
    private void acceptInvitation() {
        Logger2.log(tag, "accept invitation");
        trackClick("yes");
        viewModel.acceptRematch(
                mInvitationId, // 邀请id
                mGamePkgName); // 游戏包名
    }

    /**
     * Asks the view model for the game's info by package name.
     */
    private void requestGameInfo() {
        viewModel.loadGameInfo(mGamePkgName);
    }

    /**
     * Result arrives in onUserUpdated.
     */
    private void loadOpponentInfo() {
        userCenterPresenter.loadUser(mOpponentId);
    }

    // 上报结算页按钮点击
    private void trackClick(String buttonDesc) {
        // Maps settleResult to "win", "lose" or "draw". The page and module ids "704" and "70"
        // match onCreateStatPageInfo and the StatCache values set in onResume.
        String resultDesc = settleResult == 1 ? "win" : settleResult == 2 ? "lose" : "draw";
        StatManager.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                .put("page_id", "704").put("mod_id", "70")
                .put("experiment_id", null).put("app_id", appId).put("result", resultDesc).put("match_uid", mOpponentId)
                .put("cont_type", "popup").put("cont_desc", "game_settle").put("rela_cont_type", "button")
                .put("rela_cont_desc", buttonDesc).put("click_pattern", "click").report();
    }

    /**
     * Clicks are dropped once the room has been left. Clicking the opponent's avatar or name opens
     * that user's profile.
     */
    @Override
    public void onClick(View view) {
        if (mHasLeftGame) {
            return;
        }

        int id = view.getId();
        if (id == R.id.back_btn) {
            exitEndGame();
        } else if (id == R.id.change_opponent_button) {
            opponentLeaveText.setVisibility(View.GONE);
            changeOpponent();
        } else if (id == R.id.btn_play_again) {
            handlePrimaryAction();
        } else if (id == R.id.btn_add_friend) {
            onAddFriendClick();
        } else if (id == R.id.avatar_two || id == R.id.name_two) {
            trackClick("avatar");
            UserActivity.start(this, mOpponentId);
        }
    }


    /**
     * Dispatch depends on mButtonState. In the default state the first click sends a rematch and
     * makes the button unclickable until resetInvitationState. In the can-accept state one click
     * accepts. In the cannot-accept state clicks do nothing. After the opponent leaves, the click
     * exits.
     */
    private void handlePrimaryAction() {
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            ToastHelper.show(R.string.network_failed);
            return;
        }
        //对手已经离开，直接退出
        if (mButtonState == BUTTON_STATE_OPPONENT_LEAVE) {
            exitEndGame();
            return;
        }
        if (mButtonState == BUTTON_STATE_DEFAULT && !isClickPlayAgainBtn) {
            if (isFirstClickPlayAgainBtn) {
                isFirstClickPlayAgainBtn = false;
                viewModel.setRematchFlag(true);
            } else {
                viewModel.setRematchFlag(false);
            }
            isClickPlayAgainBtn = true;
            playAgainButton.setClickable(false);
            sendPlayAgain();
        } else if (mButtonState == BUTTON_STATE_PAGE_CAN_ACCEPT_INVITING && !isClickAcceptInvitationBtn) {
            isClickAcceptInvitationBtn = true;
            playAgainButton.setClickable(false);
            acceptInvitation();
        }
    }

    /**
     * 处理加好友动作
     */
    private void onAddFriendClick() {
        // Switches the button to the pending look before any server reply. A failure reported
        // through onApplyStatusChanged restores the default look. For relation 10 or 11 the
        // pending look and toast appear, but no request is sent.
        addFriendButton.setVisibility(View.VISIBLE);

        if (!NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
            ToastHelper.show(R.string.net_error);
            return;
        }

        trackClick("add_friend");

        addFriendButton.setEnabled(false);
        addFriendButton.setDrawableColor(getResources().getColor(R.color.color_game_eng_action_add_friend_btn_pre));
        addFriendButton.setDisabledColor(getResources().getColor(R.color.color_game_eng_action_add_friend_btn_pre));
        addFriendButton.setTextColor(getResources().getColor(R.color.color_game_eng_action_btn_text_non_clickable));
        addFriendButton.setText(R.string.text_add_friend_in);
        ToastHelper.show(R.string.send_application);

        if (10 != mRelation && 11 != mRelation) {
            friendsManager.reqAddFriend(mOpponentOid);
        }
    }


    //关闭当前页面
    private void exitEndGame() {
        // Only battleMode 1 leaves the room and sets mHasLeftGame. startLifecycle and the fade
        // transition run in every mode.
        if (battleMode == 1) {
            mHasLeftGame = true;
            viewModel.leaveRoom();
        }
        startLifecycle();
        overridePendingTransition(com.nearme.play.card.impl.R.anim.fade_in, com.nearme.play.card.impl.R.anim.fade_out);
    }

    /**
     * Holds the activity weakly so delayed messages do not keep it alive, and drops messages once
     * it is gone. Runnables posted with postDelayed are run by the Handler directly and never
     * reach handleMessage.
     */
    static class EndGameHandler extends Handler {

        private final WeakReference<EndGameActivity> activityRef;

        EndGameHandler(EndGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        /**
         * MSG_COUNT_DOWN drives the countdown; MSG_COUNT_SHOW_BUTTON shows the buttons; other
         * codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final EndGameActivity activity = activityRef.get();
            if (activity == null)
                return;

            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    activity.onCountDownTick();
                    break;
                case MSG_COUNT_SHOW_BUTTON:
                    activity.playButtonAni();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same module "70" and page "704" as the click reports.
     */
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("70", "704");
    }

    /**
     * Cancels every animation, then removes the posted runnables and all messages before nulling
     * the handler. onResultAnimationFrame checks for a null handler, so a late Lottie frame cannot
     * schedule more work.
     */
    @Override
    protected void onDestroy() {
        if (null != starLottie) {
            starLottie.cancelAnimation();
        }
        if (null != resultLottie) {
            resultLottie.cancelAnimation();
        }
        if (null != whiteBoxAnimatorSet) {
            whiteBoxAnimatorSet.cancel();
            whiteBoxAnimatorSet = null;
        }

        if (null != buttonAnimatorSet) {
            buttonAnimatorSet.cancel();
            buttonAnimatorSet = null;
        }

        if (null != resultIconAnimatorSet) {
            resultIconAnimatorSet.cancel();
            resultIconAnimatorSet = null;
        }

        if (null != starAnimatorSet) {
            // Listeners go first so cancel's onAnimationEnd cannot restart the star loop.
            starAnimatorSet.removeAllListeners();
            starAnimatorSet.cancel();
            starAnimatorSet = null;
        }

        if (null != handler) {
            if (null != starLottieRunnable) {
                handler.removeCallbacks(starLottieRunnable);
                starLottieRunnable = null;
            }
            if (null != resultIconRunnable) {
                handler.removeCallbacks(resultIconRunnable);
                resultIconRunnable = null;
            }
            if (null != buttonAniRunnable) {
                handler.removeCallbacks(buttonAniRunnable);
                buttonAniRunnable = null;
            }
            if (null != whiteBoxRunnable) {
                handler.removeCallbacks(whiteBoxRunnable);
                whiteBoxRunnable = null;
            }
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        endGameInfo = null;
        selfUser = null;
        if (null != friendsManager) {
            // Undoes the registration made in onSafeCreate.
            friendsManager.removeListener(gameRoomListener);
        }
        if (null != userCenterPresenter) {
            userCenterPresenter.destroy();
        }
        canPlayResultAni = true;
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Any code other than 13 is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(MatchErrorEvent event) {
        Logger2.log(tag, "NorbeDorErrorEvent-------------------->event :" + event.getCode());
        // 13: 游戏结束时服务器返回结束时间已过
        if (event.getCode() == 13) {
            Logger2.log(tag, "NorbeDorErrorEvent-------------------->PRE_GAME_END_TIMEOUT");
            Toast.makeText(this, R.string.play_game_api_pre_game_end_timeout, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The back key leaves the screen through exitEndGame and is still passed to super, so the
     * default back handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键
            exitEndGame();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the stat page context that onResume sets.
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatCache.getInstance().setModule("");
        StatCache.getInstance().setPage("");
        StatCache.getInstance().setExperimentId(null);
    }

    /**
     * Uses the same keys as onSaveInstanceState. The flags are restored before initEndGameData
     * because it branches on needPreEndGame. The saved event rebuilds the data, and an unfinished
     * countdown resumes from its remaining seconds, e.g. 12.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        needPreEndGame = savedInstanceState.getBoolean("needPreEndGame");
        isFirstClickPlayAgainBtn = savedInstanceState.getBoolean("isFirstClickPlayAgainBtn");
        isClickPlayAgainBtn = savedInstanceState.getBoolean("isClickPlayAgainBtn");
        isClickAcceptInvitationBtn = savedInstanceState.getBoolean("isClickAcceptInvitationBtn");
        mOpponentId = savedInstanceState.getString("mOpponentId");
        mGamePkgName = savedInstanceState.getString("mGamePkgName");
        mInvitationId = savedInstanceState.getString("mInvitationId");
        mInvitationGameId = savedInstanceState.getString("mInvitationGameId");
        mInvitationOpponentId = savedInstanceState.getString("mInvitationOpponentId");
        mRelation = savedInstanceState.getInt("mRelation");
        mOpponentOid = savedInstanceState.getLong("mOpponentOid");
        mHasLeftGame = savedInstanceState.getBoolean("mHasLeftGame");
        isFirstPlayLottie = savedInstanceState.getBoolean("isFirstPlayLottie");
        mCountDown = savedInstanceState.getInt("mCountDown");
        mButtonState = savedInstanceState.getInt("mButtonState");

        endGameEvent = (NorbeDorEndGameEvent) savedInstanceState.getSerializable("endGameEvent");
        initEndGameData(endGameEvent);
        requestGameInfo();
        loadScoreAndBind();
        initResultAnimation();
        playResultAni();
        loadOpponentInfo();
        // A zero count means no countdown was running, so nothing is rescheduled.
        if (mCountDown != 0) {
            startCountDown(MSG_COUNT_DOWN, mCountDown);
        }
    }

    /**
     * On the intent path, the result animation and the opponent lookup start here. On the event
     * path, startEndGameActivity does that once data arrives. The lookup repeats on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log(tag, "-------->onResume");
        StatCache.getInstance().setModule("70");
        StatCache.getInstance().setPage("704");
        StatCache.getInstance().setExperimentId(null);
        StatReporter.refresh();
        if (!needPreEndGame) {
            playResultAni();
            loadOpponentInfo();
        }
    }

    /**
     * The handler is created before anything posts to it, and the view model before its LiveData
     * is observed. initViews runs before initAddFriendButton and initStarAnimation, which use the
     * found views. The intent path prepares data here but leaves playback to onResume.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // The base class creation runs only on a fresh start, not on a recreation.
        if (savedInstanceState == null) {
            super.onSafeCreate(null);
        }
        setContentView(R.layout.activity_game_eng);
        ActivityStateUtil.setTransparentStatusBar(this);
        EventBusHelper.register(this);
        overridePendingTransition(0, 0);
        handler = new EndGameHandler(this);

        viewModel = ViewModelProviders.getActivityViewModel(this, EndGameViewModel.class);

        viewModel.getEventLiveData().observe(this, state -> onGameRoomStateChanged(state));

        viewModel.getInvitationLiveData().observe(this, stateEvent -> onGameInvitationStateChange(stateEvent));

        //获取自己的信息
        selfUser = ServiceLocator.getInstance(UserService.class).getUser();
        //註冊回調
        friendsManager = (FriendsManager) ServiceLocator.getInstance(FriendManager.class);
        // Friend-request results reach gameRoomListener from here on, until onDestroy removes it.
        friendsManager.addListener(gameRoomListener);

        userCenterPresenter = new UserCenterPresenter(this);
        initViews();
        initAddFriendButton();
        initStarAnimation();

        // The extra defaults to true. In that case data arrives later through
        // NorbeDorEndGameEvent. Otherwise all data is read at once from the launching intent.
        needPreEndGame = getIntent().getBooleanExtra("needPreEndGame", true);
        if (needPreEndGame) {
            new GameEndRouter(this).route(savedInstanceState);
        } else {
            initEndGameData(null);
            requestGameInfo();
            loadScoreAndBind();
            initResultAnimation();
        }
    }

    /**
     * Keys must match those read in onRestoreInstanceState. The whole event is stored so
     * initEndGameData can rebuild from it.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean("needPreEndGame", needPreEndGame);
        outState.putBoolean("isFirstClickPlayAgainBtn", isFirstClickPlayAgainBtn);
        outState.putBoolean("isClickPlayAgainBtn", isClickPlayAgainBtn);
        outState.putBoolean("isClickAcceptInvitationBtn", isClickAcceptInvitationBtn);
        outState.putString("mOpponentId", mOpponentId);
        outState.putString("mGamePkgName", mGamePkgName);
        outState.putString("mInvitationId", mInvitationId);
        outState.putString("mInvitationGameId", mInvitationGameId);
        outState.putString("mInvitationOpponentId", mInvitationOpponentId);
        outState.putInt("mRelation", mRelation);
        outState.putLong("mOpponentOid", mOpponentOid);
        outState.putBoolean("mHasLeftGame", mHasLeftGame);
        outState.putBoolean("isFirstPlayLottie", isFirstPlayLottie);
        outState.putInt("mCountDown", mCountDown);
        outState.putInt("mButtonState", mButtonState);
        outState.putSerializable("endGameEvent", endGameEvent);
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaves through exitEndGame before the default up navigation runs.
     */
    @Override
    public boolean onSupportNavigateUp() {
        exitEndGame();
        return super.onSupportNavigateUp();
    }

    /**
     * Main-thread event bus delivery. The event is kept for onSaveInstanceState, and the full
     * setup runs including playResultAni, because onResume skips it while needPreEndGame is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameActivity(NorbeDorEndGameEvent endGameEvent) {
        this.endGameEvent = endGameEvent;
        initEndGameData(endGameEvent);
        requestGameInfo();
        loadScoreAndBind();
        initResultAnimation();
        playResultAni();
        loadOpponentInfo();
    }

    //好友请求回调
    private final FriendApplyCallback gameRoomListener = new FriendApplyCallback() {

        // Listener for friend-request results, registered in onSafeCreate. The delete and
        // blacklist callbacks only pass through to the base callback.
        @Override
        public void onFriendDeleteResult(long oid, boolean isApply) {
            super.onFriendDeleteResult(oid, isApply);
        }

        @Override
        public void onRemoveBlackListResult(boolean success, long oid) {
            super.onRemoveBlackListResult(success, oid);
        }

        // On failure it shows the server message and restores the default add-friend look set
        // before the request; success needs no change here.
        @Override
        public void onApplyStatusChanged(boolean success, int code, ApplyInfo applyInfo, String msg) {
            if (!success) {
                addFriendButton.setVisibility(View.VISIBLE);
                ToastHelper.show(msg);
                addFriendButton.setEnabled(true);
                addFriendButton.setTextColor(getResources().getColor(R.color.color_game_eng_action_btn_text_clickable));
                addFriendButton.setText(R.string.add_friend);
                addFriendButton.setDrawableColor(getResources().getColor(R.color.color_game_eng_action_add_friend_btn));
            }
        }


        // Shows the same disabled finished look as relation 2 in onUserUpdated.
        @Override
        public void onFriendAdded(FriendInfo friendInfo) {
            Logger2.log(tag, "好友添加点击了同意");
            addFriendButton.setVisibility(View.VISIBLE);
            addFriendButton.setEnabled(false);
            addFriendButton.setDrawableColor(getResources().getColor(R.color.color_game_eng_action_btn_disabled));
            addFriendButton.setDisabledColor(getResources().getColor(R.color.color_game_eng_action_btn_disabled));
            addFriendButton.setTextColor(getResources().getColor(R.color.qg_color_black));
            addFriendButton.setText(R.string.black_lists_state_finished);
        }

        @Override
        public void onAddBlackListResult(boolean success, long oid, String msg) {
            super.onAddBlackListResult(success, oid, msg);
        }
    };

    /**
     * INIT resets the rematch state, OPPONENT_LEAVE switches to quit, and other states are
     * ignored.
     */
    private void onGameRoomStateChanged(GameSummaryStateEvent stateEvent) {
        switch (stateEvent.getState()) {
            case INIT:
                resetInvitationState();
                break;
            case OPPONENT_LEAVE:
                onOpponentLeave();
                break;
            default:
                break;
        }
    }

    /**
     * Events with a nonzero count are ignored. BOTH_READY calls startLifecycle only from one of
     * the two inviting states.
     */
    private void onGameInvitationStateChange(GameInvitationStateEvent stateEvent) {
        if (stateEvent.getCount() != 0) {
            return;
        }
        switch (stateEvent.getInvitationState()) {
            case SELF_ACCEPTED:
                onSelfAccepted();
                break;
            case OPPONENT_ACCEPTED:
                // Without an invitation id the previously stored invitation fields are kept and
                // compared again.
                if (stateEvent.getInvitationId() != null) {
                    mInvitationId = stateEvent.getInvitationId();
                    mInvitationGameId = stateEvent.getRoomId();
                    mInvitationOpponentId = stateEvent.getInviteCode();
                }
                onOpponentInvite();
                break;
            case BOTH_READY:
                if ((mButtonState == BUTTON_STATE_CANNOT_ACCEPT_INVITING || mButtonState == BUTTON_STATE_PAGE_CAN_ACCEPT_INVITING)) {
                    startLifecycle();
                }
                break;
            default:
                break;
        }
    }

    //初始化数据
    private void initEndGameData(NorbeDorEndGameEvent endGameEvent) {
        // Each call builds a new EndGameInfo. Self data comes from the logged-in user, and the
        // package name from the event or the "pkg_name" extra. An unknown package keeps the
        // current battleMode and battleType, which start at 1, and leaves appId unchanged.
        endGameInfo = new EndGameInfo();
        if (selfUser != null) {
            endGameInfo.setSelfIconUrl(selfUser.getAvatarUrl());
            endGameInfo.setSelfNickName(selfUser.getNonEmptyNickName());
            endGameInfo.setSelfSex(selfUser.getSex());
        }
        // The event is used only if needPreEndGame is true and an event exists; otherwise the
        // intent is read, which also covers a restore with no saved event.
        if (needPreEndGame && null != endGameEvent) {
            mGamePkgName = endGameEvent.getPkgName();
        } else {
            mGamePkgName = getIntent().getStringExtra("pkg_name");
        }
        final GameInfo gameInfo = ServiceLocator.getInstance(GameDataSource.class).getGameByPackage(mGamePkgName);
        // 游戏对战方式
        if (gameInfo != null && gameInfo.getBattleMode() != null) {
            battleMode = gameInfo.getBattleMode();
        }
        if (gameInfo != null) {
            battleType = BattleHeadHelper.getBattleType(gameInfo);
            appId = String.valueOf(gameInfo.getAppid());
        }
        // The Bundle here only copies the event's opponent fields, so the stored values equal what
        // the getters return.
        if (needPreEndGame && null != endGameEvent) {
            mGamePkgName = endGameEvent.getPkgName();
            if (battleType == 1) {
                Bundle bundle = new Bundle();
                bundle.putString(idKey, endGameEvent.getOneVsOneOpponentPlayer().getId());
                bundle.putString(nickNameKey, endGameEvent.getOneVsOneOpponentPlayer().getNickName());
                bundle.putString(sexKey, endGameEvent.getOneVsOneOpponentPlayer().getSex());
                bundle.putString(avatarUrlKey, endGameEvent.getOneVsOneOpponentPlayer().getAvatarUrl());
                mOpponentId = bundle.getString(idKey);
                Logger2.log(tag, "mOpponentId-------------------->" + mOpponentId);
                endGameInfo.setOpponentNickName(bundle.getString(nickNameKey));
                endGameInfo.setOpponentIconUrl(bundle.getString(avatarUrlKey));
                endGameInfo.setOpponentSex(bundle.getString(sexKey));
                endGameInfo.setGameOverResult(endGameEvent.getGameOverResult());
                endGameInfo.setGameOverReason(endGameEvent.getGameOverReason());
                endGameInfo.setGameOverMsg(endGameEvent.getGameOverMsg());
                endGameInfo.setPlayerNum(2);
            }
        } else {
            Intent intent = getIntent();
            //获取游戏包名
            mGamePkgName = intent.getStringExtra("pkg_name");
            if (battleType == 1) {
                //1V1对手的信息
                Bundle bundle = intent.getBundleExtra(opponentPlayerBundleKey);
                // Opponent fields come from the nested bundle extra, not from top-level intent
                // extras.
                mOpponentId = bundle.getString(idKey);
                Logger2.log(tag, "mOpponentId-------------------->" + mOpponentId);
                endGameInfo.setOpponentNickName(bundle.getString(nickNameKey));
                endGameInfo.setOpponentIconUrl(bundle.getString(avatarUrlKey));
                endGameInfo.setOpponentSex(bundle.getString(sexKey));
                // A missing result extra yields 0, which initResultAnimation treats as a draw.
                // Missing scores yield -1.
                endGameInfo.setGameOverResult(intent.getIntExtra(gameOverResultKey, 0));
                endGameInfo.setGameOverReason(intent.getIntExtra(gameOverReasonKey, 0));
                endGameInfo.setGameOverMsg(intent.getStringExtra(gameOverMsgKey));
                endGameInfo.setPlayerOneScore(intent.getIntExtra(playerOneScoreKey, -1));
                endGameInfo.setPlayerTwoScore(intent.getIntExtra(playerTwoScoreKey, -1));
                endGameInfo.setPlayerNum(2);
            }
        }

        Logger2.log("EndGameInfo", endGameInfo.toString());
    }

    //加好友按钮设置为默认
    private void initAddFriendButton() {
        // Default look for the add-friend button, the same one the failure branch of
        // onApplyStatusChanged restores.
        Logger2.log(tag, "-------------->initAddBtn");
        addFriendButton.setVisibility(View.VISIBLE);
        addFriendButton.setEnabled(true);
        addFriendButton.setTextColor(getResources().getColor(R.color.color_game_eng_action_btn_text_clickable));
        addFriendButton.setText(R.string.add_friend);
        addFriendButton.setDrawableColor(getResources().getColor(R.color.color_game_eng_action_add_friend_btn));
    }

    //初始化控件
    private void initViews() {
        // Views start invisible so the timed entry animations can reveal them.
        whiteBoxView = findViewById(R.id.bg_bg);
        whiteBoxView.setVisibility(View.INVISIBLE);
        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        changeOpponentButton = findViewById(R.id.change_opponent_button);
        changeOpponentButton.setOnClickListener(this);
        playAgainButton = findViewById(R.id.btn_play_again);
        playAgainButton.setOnClickListener(this);
        playerListContainer = findViewById(R.id.player_settlement_list);
        addFriendButton = findViewById(R.id.btn_add_friend);
        addFriendButton.setOnClickListener(this);
        resultLottie = findViewById(R.id.lav_result_title);
        buttonContainer = findViewById(R.id.rl_main_btn_container);
        buttonContainer.setVisibility(View.INVISIBLE);
        starLottie = findViewById(R.id.lav_star);
        starLottie.setVisibility(View.INVISIBLE);
        countDownText = findViewById(R.id.accept_invitation_countdown);

        opponentLeaveText = findViewById(R.id.tv_one_button);
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the container that now holds the inflated item.
        View itemOne = LayoutInflater.from(this).inflate(R.layout.play_item_settle_game, playerListContainer, true);

        bestScoreText = itemOne.findViewById(R.id.best_score);
        selfAvatar = itemOne.findViewById(R.id.avatar_one);
        opponentAvatar = itemOne.findViewById(R.id.avatar_two);
        selfSexIcon = itemOne.findViewById(R.id.sex_icon_one);
        opponentSexIcon = itemOne.findViewById(R.id.sex_icon_two);
        // The result icon is looked up in the activity layout, not in the inflated item.
        resultIcon = findViewById(R.id.iv_ending_avatar_headbg);
        resultIcon.setVisibility(View.INVISIBLE);
        selfName = itemOne.findViewById(R.id.name_one);
        opponentName = itemOne.findViewById(R.id.name_two);
        opponentName.setOnClickListener(this);
        opponentAvatar.setOnClickListener(this);
    }

    /**
     * Only loads the star asset; playback starts in playStarLottie.
     */
    private void initStarAnimation() {
        starLottie.setImageAssetsFolder(starImageFolder);
        starLottie.setAnimation(starLottieFile);
    }

    /**
     * 1 picks the victory asset, 2 the lose asset, and any other result the draw asset.
     */
    private void initResultAnimation() {
        if (1 == endGameInfo.getGameOverResult()) {
            // 赢
            resultLottie.setImageAssetsFolder(victoryImageFolder);
            resultLottie.setAnimation(victoryLottieFile);
        } else if (2 == endGameInfo.getGameOverResult()) {
            // 输
            resultLottie.setImageAssetsFolder(loseImageFolder);
            resultLottie.setAnimation(loseLottieFile);
        } else {
            resultLottie.setImageAssetsFolder(drawImageFolder);
            resultLottie.setAnimation(drawLottieFile);
        }
        // Every frame goes to onResultAnimationFrame, which uses only the first one to start the
        // entry sequence.
        resultLottie.addAnimatorUpdateListener(animation -> onResultAnimationFrame(animation));
        resultLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger2.log(tag, "------------->onAnimationStart");

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.log(tag, "------------->onAnimationEnd");
                // Re-arms the first-frame trigger for a later replay.
                isFirstPlayLottie = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Logger2.log(tag, "------------->onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger2.log(tag, "------------->onAnimationRepeat");
            }
        });
    }

    /**
     * INVISIBLE keeps the score's layout space so the row does not shift.
     */
    private void onScoreLoadError(Throwable error) throws Exception {
        bestScoreText.setVisibility(View.INVISIBLE);
    }

    /**
     * The first frame schedules the entry animations once. The null check skips this after
     * onDestroy has cleared the handler.
     */
    private void onResultAnimationFrame(ValueAnimator animation) {
        if (isFirstPlayLottie && handler != null) {
            isFirstPlayLottie = false;
            playLottie();
        }
    }

    // 倒计时逻辑
    private void startCountDown(int what, Integer countDown) {
        // 首先移除重复的倒计时逻辑，防止出问题
        if (handler.hasMessages(what)) {
            // A pending tick with the same code is removed, so restarting never runs two
            // countdowns at once.
            handler.removeMessages(what);
        }

        // 首先刷新界面UI
        int countdown = (countDown == null) ? 0 : countDown;
        // A null count is treated as 0. The tick queued below still runs, and it lowers 0 to -1,
        // clamps back to 0 and resets the state about a second later.
        mCountDown = countdown; // 更新倒计时值
        refreshCountDownText();

        // 其次执行自动倒计时消息
        handler.sendEmptyMessageDelayed(what, 1000);
    }

    /**
     * This screen uses neither user-tag groups nor recent games.
     */
    @Override
    public void onGroupsLoaded(List<UserTagCategory> list) {}

    @Override
    public void onRecentGamesLoaded(List<RecentPlayItem> list) {}

    /**
     * Kept in fields so onDestroy can remove these exact instances from the handler.
     */
    Runnable whiteBoxRunnable = () -> playWhiteBoxAni();
    Runnable starLottieRunnable = () -> playStarLottie();
    Runnable buttonAniRunnable = () -> playButtonAni();
    Runnable resultIconRunnable = () -> playResultIconAni();

    /**
     * Animation durations are in milliseconds, and the two message codes must differ so
     * removeMessages affects only one of them.
     */
    private static final int DURATION_NORMAL_ANIMATION = 417;
    private static final int DURATION_STAR_LOOP_START_ANIMATION = 550;
    private static final int MSG_COUNT_DOWN = 4097;
    private static final int MSG_COUNT_SHOW_BUTTON = 8193;
    /**
     * The rematch states stored in mButtonState. Default allows sending a rematch, 1 is waiting
     * after the player's own request, 2 allows accepting the opponent's invitation, and 3 means
     * the opponent has left.
     */
    private static final int BUTTON_STATE_DEFAULT = 0;
    private static final int BUTTON_STATE_CANNOT_ACCEPT_INVITING = 1;
    private static final int BUTTON_STATE_PAGE_CAN_ACCEPT_INVITING = 2;
    private static final int BUTTON_STATE_OPPONENT_LEAVE = 3;


}
