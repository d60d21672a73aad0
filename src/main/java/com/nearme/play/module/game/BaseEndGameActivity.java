/*
 * Drives the end-of-match screen: it plays a win, lose or draw animation, stages follow-up
 * animations on a timed schedule, and runs a rematch button state machine with a 30-second
 * countdown. On create it either hands loading to EndGamePreloader and waits for a
 * MatchResultEvent on the event bus, or reads the result from the Intent and plays it in onResume.
 * Both paths call initGameData, requestGameResult, setupData and setupResultLottie in that order,
 * because the result animation is chosen from mResultInfo, which initGameData fills. Room and
 * accept states observed from EndGameViewModel move mButtonState, and countdown ticks arrive as
 * EndGameHandler messages. onDestroy cancels animators and empties the handler so no delayed step
 * runs after the screen is gone.
 */
package com.nearme.play.module.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import util.DensityUtils;
import com.airbnb.lottie.LottieAnimationView;
import com.nearme.play.app.App;
import com.nearme.play.app_common.R;
import app.stat2.StatManager;
import app.stat2.StatCache;
import com.nearme.play.common.stat.PageStatTracker;
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity;
import com.nearme.play.viewmodel.EndGameViewModel;

import ic.RoomStateEvent;
import app.event.MatchResultEvent;
import ig.GameDataService;

import java.lang.ref.WeakReference;

import app.instance.ServiceLocator;

import app.viewmodel.ViewModelProviders;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ph.EndGamePreloader;

import log.Logger2;

import vc.GameResultInfo;
import vc.GameSession;

import wk.GameRoleHelper;

import com.nearme.play.model.data.entity.GameInfo;
import ic.AcceptStateEvent;

import rc.AccountService;

import cf.NetworkUtils;

/**
 * 对战结束界面
 */

public abstract class BaseEndGameActivity extends BaseNorbeDorActivity implements View.OnClickListener {
    protected final String mTag = "EndGameActivity";

    /**
     * Holds the activity only weakly, so queued countdown or animation messages do not keep a
     * finished activity alive; MSG_COUNT_DOWN goes to onCountdownTick and MSG_ANIM_START to
     * playButtonAnim.
     */
    static class EndGameHandler extends Handler {
        protected WeakReference<BaseEndGameActivity> activityRef;
        EndGameHandler(BaseEndGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseEndGameActivity activity = activityRef.get();
            // The activity may already have been collected when a delayed message arrives; the
            // message is then dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    activity.onCountdownTick();
                    break;
                case MSG_ANIM_START:
                    activity.playButtonAnim();
                    break;
                default:
                    break;
            }
        }
    }

    /** Views **/
    protected LottieAnimationView mStarLottie;
    protected LottieAnimationView mResultLottie;
    protected View mWhiteBoxView;
    protected ImageView mResultImage;
    protected View mPlayButton;
    protected Button mLeftButton;
    protected Button mRightButton;
    protected TextView mCountdownText;

    /** Data **/
    protected static final int MSG_COUNT_DOWN = 0x1001;
    protected static final int MSG_ANIM_START = 0x2001;
    /**
     * Values of mButtonState. BTN_OPPONENT_LEFT blocks both tryStartCountdown and
     * setButtonsSelfAccepted, and only resetButtonsToReady moves the state back to BTN_WAITING.
     */
    protected static final int BTN_WAITING = 0;
    protected static final int BTN_SELF_ACCEPTED = 1;
    protected static final int BTN_OPPONENT_ACCEPTED = 2;
    protected static final int BTN_OPPONENT_LEFT = 3;
    protected int mButtonState;
    protected boolean mIsWaiting = true;
    protected boolean mSelfReady = false;
    protected boolean mOpponentReady = false;
    /**
     * Seconds left in the current countdown; onCountdownTick never lets it go below 0.
     */
    protected int mCountdown = 30;
    protected boolean mHasExited = false;
    protected EndGameViewModel mViewModel;
    /**
     * Only the value 1 makes initGameData read the opponent and result details; it keeps this
     * default when no GameInfo is found.
     */
    protected int mGameType = 1;
    /**
     * When this is 1, exitEndGame also leaves the room through the view model before exiting.
     */
    protected int mRole = 1;

    protected int mSavedState = 0;

    /**
     * Makes playVictoryLottie start the result animation only once, although onResume and
     * startEndGameActivity both call it; onDestroy sets it back to true.
     */
    protected boolean mFirstPlay = true;
    protected EndGameHandler mHandler;
    protected String mPkgName;
    protected String mAcceptedPkg;
    protected String mAcceptedUserId;
    protected String mAcceptedOpponentId;
    protected String mScoreText;
    protected String mOpponentId;
    protected GameSession mGameInfo;
    protected GameResultInfo mResultInfo;
    /**
     * Keys for the Intent extras and the opponent Bundle; the event path builds a Bundle with the
     * same keys so both paths read opponent data alike.
     */
    protected final String mKeyOpponentBundle = "opponentPlayerBundle";
    protected final String mKeyId = "id";
    protected final String mKeyNickName = "nickName";
    protected final String mKeyAvatarUrl = "avatarUrl";
    protected final String mKeySex = "sex";
    protected final String mKeyGameOverResult = "gameOverResult";
    protected final String mKeyGameOverReason = "gameOverReason";
    protected final String mKeyGameOverMsg = "gameOverMsg";
    protected final String mKeyPlayerOneScore = "playerOneScore";
    protected final String mKeyPlayerTwoScore = "playerTwoScore";
    /**
     * Lottie asset folder and JSON pairs, one pair per result and one for the star animation.
     */
    protected final String mImagesVictory = "images_end_game_victory";
    protected final String mVictoryJson = "end_game_victory.json";
    protected final String mImagesLose = "images_end_game_lose";
    protected final String mLoseJson = "end_game_lose.json";
    protected final String mImagesDraw = "images_end_game_draw";
    protected final String mDrawJson = "end_game_draw.json";
    protected final String mImagesStar = "images_end_game_star";
    protected final String mStarJson = "end_game_star.json";
    /**
     * Property names passed to ObjectAnimator.
     */
    protected final String mPropAlpha = "alpha";
    protected final String mPropTranslationY = "translationY";
    protected final String mPropScaleX = "scaleX";
    protected final String mPropScaleY = "scaleY";
    /**
     * Read from the "needPreEndGame" extra in onSafeCreate; true means the data arrives later as a
     * MatchResultEvent.
     */
    protected boolean mNeedPreEndGame = true;




    /** Animation **/
    protected AnimatorSet mStarAnimSet;
    protected AnimatorSet mButtonAnimSet;
    protected AnimatorSet mImageAnimSet;
    protected AnimatorSet mWhiteBoxAnimSet;

    /**
     * Starts true so that the first update frame of the result animation schedules the follow-up
     * animations. It is then set false and becomes true again when the animation ends, so each run
     * schedules them once.
     */
    protected boolean mVictoryAnimEnded = true;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        NetworkUtils.attach(this);
        DensityUtils.applyStatusBarFont(this, isStatusBarWhiteFont());
        // The base creation step runs only on a fresh start and is always given a null bundle.
        if (savedInstanceState == null) {
            super.onSafeCreate(null);
        }

        bindViews();
        // Registered before the preloader starts, so a MatchResultEvent posted during preload
        // reaches startEndGameActivity.
        EventBusHelper.register(this);
        overridePendingTransition(0, 0);

        mHandler = new EndGameHandler(this);

        mViewModel = ViewModelProviders.getActivityViewModel(this, EndGameViewModel.class);

        // These observers are tied to this activity's lifecycle and drive the button state
        // machine.
        mViewModel.getRoomState().observe(this, this::onRoomStateChanged);
        mViewModel.getAcceptState().observe(this, this::onAcceptStateChanged);

        // The local player's session supplies the self avatar, nickname and sex in initGameData.
        mGameInfo = ServiceLocator.get(AccountService.class).getGameSession();

        initButtons();
        setupListeners();
        // Only loads the star animation here; playStarAnim fades it in and loops it later.
        setupStarLottie();

        mNeedPreEndGame = getIntent().getBooleanExtra("needPreEndGame", true);
        if (mNeedPreEndGame) {
            EndGamePreloader preloader = new EndGamePreloader(this);
            preloader.preload(savedInstanceState);
        } else {
            // Direct path: there is no event, so every value comes from the Intent, and playback
            // waits for onResume.
            initGameData(null);
            requestGameResult();
            setupData();
            setupResultLottie();
            startUi();
        }
    }

    protected abstract void startUi();

    /**
     * 生命周期出错回调，错误码为 4 时退出
     */
    @Override
    public void onLifecycleError(int lifecycleErrorCode) {
        Logger2.debug(mTag, "lifecycleErrorCode---" + lifecycleErrorCode);
        switch (lifecycleErrorCode) {
            case 4:
                exitGame();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds mResultInfo each call. The package comes from the event when preloading and from
     * the "pkg_name" extra otherwise. Role, game type and score text come from the GameDataService
     * entry for that package, and the opponent and result fields are filled only when mGameType is
     * 1.
     */
    protected void initGameData(MatchResultEvent event) {

        mResultInfo = new GameResultInfo();
        if (mGameInfo != null) {
            mResultInfo.setSelfAvatarUrl(mGameInfo.getAvatarUrl());
            mResultInfo.setSelfNickName(mGameInfo.getNickName());
            mResultInfo.setSelfSex(mGameInfo.getSex());
        }

        if (mNeedPreEndGame && event != null) {
            mPkgName = event.getPkgName();
        } else {
            mPkgName = getIntent().getStringExtra("pkg_name");
        }

        GameInfo gameInfo = ServiceLocator.get(GameDataService.class).getGameInfo(mPkgName);
        if (gameInfo != null && gameInfo.getRole() != null) {
            mRole = gameInfo.getRole();
        }

        if (gameInfo != null) {
            mGameType = GameRoleHelper.getGameType(gameInfo);
            // Concatenating with an empty string turns the score into text, for example 120
            // becomes "120".
            mScoreText = gameInfo.getScore() + "";
        }

        if (mNeedPreEndGame && event != null) {
            mPkgName = event.getPkgName();
            if (mGameType == 1) {
                // Copies the event's opponent into a Bundle under the same keys the Intent path
                // uses. This path sets no player scores.
                Bundle bundle = new Bundle();
                bundle.putString(mKeyId, event.getOpponent().getId());
                bundle.putString(mKeyNickName, event.getOpponent().getNickName());
                bundle.putString(mKeySex, event.getOpponent().getSex());
                bundle.putString(mKeyAvatarUrl, event.getOpponent().getAvatarUrl());
                mOpponentId = bundle.getString(mKeyId);
                Logger2.debug(mTag, "mOpponentId-------------------->" + mOpponentId);
                mResultInfo.setOpponentNickName(bundle.getString(mKeyNickName));
                mResultInfo.setOpponentAvatarUrl(bundle.getString(mKeyAvatarUrl));
                mResultInfo.setOpponentSex(bundle.getString(mKeySex));
                mResultInfo.setResult(event.getResult());
                mResultInfo.setReason(event.getReason());
                mResultInfo.setMessage(event.getMessage());
                mResultInfo.setMode(2);
            }
        } else {
            // Intent path: missing extras give result 0, reason 0 and scores of -1.
            Intent intent = getIntent();
            mPkgName = intent.getStringExtra("pkg_name");
            if (mGameType == 1) {
                Bundle bundle = intent.getBundleExtra(mKeyOpponentBundle);
                mOpponentId = bundle.getString(mKeyId);
                Logger2.debug(mTag, "mOpponentId-------------------->" + mOpponentId);
                mResultInfo.setOpponentNickName(bundle.getString(mKeyNickName));
                mResultInfo.setOpponentAvatarUrl(bundle.getString(mKeyAvatarUrl));
                mResultInfo.setOpponentSex(bundle.getString(mKeySex));
                mResultInfo.setResult(intent.getIntExtra(mKeyGameOverResult, 0));
                mResultInfo.setReason(intent.getIntExtra(mKeyGameOverReason, 0));
                mResultInfo.setMessage(intent.getStringExtra(mKeyGameOverMsg));
                mResultInfo.setPlayerOneScore(intent.getIntExtra(mKeyPlayerOneScore, -1));
                mResultInfo.setPlayerTwoScore(intent.getIntExtra(mKeyPlayerTwoScore, -1));
                mResultInfo.setMode(2);
            }
        }
        Logger2.debug("EndGameInfo", mResultInfo.toString());
    }

    protected abstract void initButtons();

    protected abstract void onCountdownChanged(int seconds);

    protected abstract void setupData();

    protected abstract void setupListeners();

    protected void setupStarLottie() {
        mStarLottie.setImageAssetsFolder(mImagesStar);
        mStarLottie.setAnimation(mStarJson);
    }

    protected void setupResultLottie() {
        // Result 1 selects the victory animation and 2 the lose animation; any other value selects
        // draw. For example, the Intent default of 0 shows draw.
        if (1 == mResultInfo.getResult()) {
            mResultLottie.setImageAssetsFolder(mImagesVictory);
            mResultLottie.setAnimation(mVictoryJson);
        } else if (2 == mResultInfo.getResult()) {
            mResultLottie.setImageAssetsFolder(mImagesLose);
            mResultLottie.setAnimation(mLoseJson);
        } else {
            mResultLottie.setImageAssetsFolder(mImagesDraw);
            mResultLottie.setAnimation(mDrawJson);
        }


        // Fires on every frame. Guarded by mVictoryAnimEnded, only the first frame of a run
        // schedules the timeline: white box at 417 ms, star at 617 ms for a win, result image at
        // 833 ms for a win or loss, and play button at 1317 ms. A draw shows no image or star.
        mResultLottie.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mVictoryAnimEnded) {
                    mVictoryAnimEnded = false;
                    if (mHandler != null) {
                        if (mWhiteBoxRunnable != null) {
                            mHandler.postDelayed(mWhiteBoxRunnable, 417);
                        }
                        if (mPlayButtonRunnable != null) {
                            mHandler.postDelayed(mPlayButtonRunnable, 1317);
                        }
                    }

                    if (mResultInfo != null) {
                        int endResult = mResultInfo.getResult();
                        if (2 == endResult) {
                            // A loss shows the result image but not the star.
                            mHandler.postDelayed(mImageRunnable, 833);
                        } else if (1 == endResult) {
                            mHandler.postDelayed(mImageRunnable, 833);
                            mHandler.postDelayed(mPlayStarRunnable, 617);
                        }
                    }
                }
            }
        });

        mResultLottie.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger2.info(mTag, "------------->onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger2.info(mTag, "------------->onAnimationEnd");
                // Re-arms the flag so a later run of this animation schedules the timeline again.
                mVictoryAnimEnded = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Logger2.info(mTag, "------------->onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger2.info(mTag, "------------->onAnimationRepeat");
            }
        });
    }

    /**
     * Role 1 marks mHasExited and leaves the room before exiting; other roles only exit. Both
     * finish with a fade transition.
     */
    protected void exitEndGame() {
        if (mRole == 1) {
            mHasExited = true;
            mViewModel.exitRoom();
        }
        exitGame();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Returns to the waiting state: clears both ready flags, restores the left button to full
     * opacity and shows the yellow play-again button. A running countdown is not cancelled here.
     */
    protected void resetButtonsToReady() {
        mButtonState = BTN_WAITING;

        mSelfReady = false;
        mOpponentReady = false;

        mLeftButton.setEnabled(true);
        mLeftButton.setAlpha(1);

        mRightButton.setEnabled(true);
        mRightButton.setClickable(true);
        mRightButton.setBackgroundResource(R.drawable.shape_end_game_yellow_btn);
        mRightButton.setText(App.getInstance().getTextProvider().getPlayAgainText(this));
        mRightButton.setTextColor(Color.parseColor("#000000"));
    }

    /**
     * Pending MSG_COUNT_DOWN messages are removed so no later tick rewrites the gray opponent-left
     * text; both buttons stay clickable.
     */
    protected void setButtonsOpponentLeft() {
        mButtonState = BTN_OPPONENT_LEFT;
        mHandler.removeMessages(MSG_COUNT_DOWN);
        mLeftButton.setEnabled(true);
        mLeftButton.setClickable(true);
        mRightButton.setEnabled(true);
        mRightButton.setClickable(true);
        mRightButton.setBackgroundResource(R.drawable.shape_end_game_gray_btn);
        mRightButton.setText(App.getInstance().getTextProvider().getOpponentLeftText(this));
        mRightButton.setTextColor(Color.parseColor("#BBC0CB"));
    }

    /**
     * INIT resets the buttons to ready and OPPONENT_LEAVE shows the opponent-left state; other
     * states are ignored.
     */
    protected void onRoomStateChanged(RoomStateEvent event) {
        switch (event.getState()) {
            case INIT:
                resetButtonsToReady();
                break;
            case OPPONENT_LEAVE:
                setButtonsOpponentLeft();
                break;
            default:
                // do nothing
        }
    }

    /**
     * Events with a non-zero code are ignored. The accepted package and ids are stored only when
     * the event carries a package; otherwise earlier values are kept for the match check in
     * tryStartCountdown.
     */
    protected void onAcceptStateChanged(AcceptStateEvent event) {
        if (event.getCode() != 0) {
            return;
        }
        switch (event.getState()) {
            case SELF_ACCEPTED:
                setButtonsSelfAccepted();
                break;
            case OPPONENT_ACCEPTED:
                if (event.getPkg() != null) {
                    mAcceptedPkg = event.getPkg();
                    mAcceptedUserId = event.getUserId();
                    mAcceptedOpponentId = event.getOpponentId();
                }
                tryStartCountdown();
                break;
            default:
                // do nothing
        }
    }

    /**
     * Needs both the opponent id and the package to be known. For example, with mOpponentId "a"
     * and an accepted opponent id "b", the accept is ignored.
     */
    protected void tryStartCountdown() {
        if (TextUtils.isEmpty(mOpponentId) || TextUtils.isEmpty(mPkgName)) {
            return;
        }

        // Ignores an accept meant for another match: a non-empty accepted opponent id must equal
        // mOpponentId, and a non-empty accepted package must equal mPkgName. Empty accepted
        // values pass.
        if ((!TextUtils.isEmpty(mAcceptedOpponentId) && !mOpponentId.equals(mAcceptedOpponentId)) ||
                (!TextUtils.isEmpty(mAcceptedPkg) && !mPkgName.equals(mAcceptedPkg))) {
            return;
        }


        // An opponent who has left takes priority over a late accept.
        if (mButtonState == BTN_OPPONENT_LEFT) {
            return;
        }
        // The state is set before startCountdown so that refreshButtonText shows the invite text
        // with 30.
        mIsWaiting = false;
        mButtonState = BTN_OPPONENT_ACCEPTED;
        mCountdownText.setVisibility(View.VISIBLE);
        startCountdown(MSG_COUNT_DOWN, 30);
    }

    /**
     * A self accept does not override an opponent accept or leave. Otherwise it dims and disables
     * the left button at 0.6 alpha and starts a 30-second waiting countdown.
     */
    protected void setButtonsSelfAccepted() {
        if (mButtonState == BTN_OPPONENT_ACCEPTED || mButtonState == BTN_OPPONENT_LEFT) {
            return;
        }
        mButtonState = BTN_SELF_ACCEPTED;
        mLeftButton.setEnabled(false);
        mLeftButton.setAlpha(0.6f);
        startCountdown(MSG_COUNT_DOWN, 30);
    }

    /**
     * The scheduled steps are fields so that onDestroy can remove them from the handler by
     * identity.
     */
    Runnable mPlayStarRunnable = new Runnable() {
        @Override
        public void run() {
            playStarAnim();
        }
    };

    Runnable mWhiteBoxRunnable = new Runnable() {
        @Override
        public void run() {
            playWhiteBoxAnim();
        }
    };

    Runnable mPlayButtonRunnable = new Runnable() {
        @Override
        public void run() {
            playButtonAnim();
        }
    };

    Runnable mImageRunnable = new Runnable() {
        @Override
        public void run() {
            playImageAnim();
        }
    };

    /**
     * Fades the play button in over 333 ms; it is reached from the timeline runnable or from a
     * MSG_ANIM_START message.
     */
    public void playButtonAnim() {
        Logger2.info(mTag, "-------------------->playButtonAni");
        mPlayButton.setVisibility(View.VISIBLE);
        mButtonAnimSet = new AnimatorSet();
        Animator playButtonAlpha = ObjectAnimator.ofFloat(mPlayButton, mPropAlpha, 0, 1).setDuration(333);

        mButtonAnimSet.playTogether(playButtonAlpha);
        mButtonAnimSet.start();
    }

    /**
     * The result image fades in and scales up from zero on both axes together over 333 ms.
     */
    protected void playImageAnim() {
        mResultImage.setVisibility(View.VISIBLE);

        mImageAnimSet = new AnimatorSet();
        Animator alpha = ObjectAnimator.ofFloat(mResultImage, mPropAlpha, 0, 1).setDuration(333);
        Animator scaleX = ObjectAnimator.ofFloat(mResultImage, mPropScaleX, 0, 1).setDuration(333);
        Animator scaleY = ObjectAnimator.ofFloat(mResultImage, mPropScaleY, 0, 1).setDuration(333);

        mImageAnimSet.playTogether(alpha, scaleX, scaleY);
        mImageAnimSet.start();
    }

    /**
     * Fades the star view in over 550 ms, then loops the star Lottie with no end; the null check
     * guards against the view being gone by then.
     */
    protected void playStarAnim() {
        Logger2.info(mTag, "-------------------> playStarLottie");
        mStarLottie.setVisibility(View.VISIBLE);
        mStarAnimSet = new AnimatorSet();
        Animator mStarAlphaAnim = ObjectAnimator.ofFloat(mStarLottie, mPropAlpha, 0, 1).setDuration(550);


        mStarAnimSet.play(mStarAlphaAnim);
        mStarAnimSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mStarLottie != null) {
                    // 无限循环
                    mStarLottie.setRepeatCount(-1);
                    mStarLottie.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mStarAnimSet.start();
    }

    /**
     * Always makes the result animation visible, but starts it only on the first call.
     */
    protected void playVictoryLottie() {
        mResultLottie.setVisibility(View.VISIBLE);
        if (mFirstPlay) {
            mFirstPlay = false;
            mResultLottie.playAnimation();
        }

    }

    /**
     * Fades in over 417 ms while moving from -80 to 64, then settles from 64 to 0 in 283 ms, so
     * the whole move takes 700 ms.
     */
    protected void playWhiteBoxAnim() {
        Logger2.info(mTag, "-------------------->playWhiteBoxAni");
        mWhiteBoxView.setVisibility(View.VISIBLE);

        mWhiteBoxAnimSet = new AnimatorSet();
        Animator box1 = ObjectAnimator.ofFloat(mWhiteBoxView, mPropAlpha, 0, 1).setDuration(417);
        Animator box2 = ObjectAnimator.ofFloat(mWhiteBoxView, mPropTranslationY, -80, 64).setDuration(417);
        Animator box3 = ObjectAnimator.ofFloat(mWhiteBoxView, mPropTranslationY, 64, 0).setDuration(283);

        mWhiteBoxAnimSet.play(box1).with(box2).before(box3);

        mWhiteBoxAnimSet.start();
    }

    /**
     * Only the self-accepted and opponent-accepted states show the seconds left; the text in other
     * states is left unchanged.
     */
    protected void refreshButtonText() {
        switch (mButtonState) {
            case BTN_SELF_ACCEPTED:
                mRightButton.setText(App.getInstance().getTextProvider().getWaitingText(this, mCountdown + ""));
                break;
            case BTN_OPPONENT_ACCEPTED:
                mRightButton.setText(App.getInstance().getTextProvider().getOpponentInviteText(this, mCountdown + ""));
                break;
            default:
                // do nothing
        }
    }

    /**
     * 重新开始倒计时，一秒后发送 msgWhat 消息
     *
     * @param msgWhat 倒计时消息
     * @param seconds 倒计时秒数，为 null 时按 0 处理
     */
    protected void startCountdown(int msgWhat, Integer seconds) {
        // Removing a pending tick first keeps a single chain of messages. Two chains would each
        // decrement mCountdown, so the count would drop by two each second.
        Handler handler = mHandler;
        if (handler.hasMessages(msgWhat)) {
            handler.removeMessages(msgWhat);
        }
        // The full count is shown at once, and the first tick arrives one second later.
        mCountdown = (seconds == null) ? 0 : seconds.intValue();
        refreshButtonText();
        handler.sendEmptyMessageDelayed(msgWhat, 1000);
    }

    /**
     * Each tick lowers the count and schedules the next one while it is above 0. For example, at 1
     * it becomes 0, no further tick is sent and the countdown text is hidden. Subclasses receive
     * every value, including 0.
     */
    public void onCountdownTick() {
        mCountdown--;
        if (mCountdown <= 0) {
            mCountdown = 0;
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
        }
        refreshButtonText();
        if (mCountdown == 0) {
            mCountdownText.setVisibility(View.GONE);
        }
        onCountdownChanged(mCountdown);
    }

    /**
     * Asks the view model for the result of the current package, so mPkgName must already be set
     * by initGameData.
     */
    protected void requestGameResult() {
        mViewModel.requestResult(mPkgName);
    }

    /**
     * Stops the Lottie views and animator sets, removes the scheduled steps, and clears all
     * handler messages, including countdown ticks, before dropping the handler and the result
     * data.
     */
    @Override
    protected void onDestroy() {
        if (mStarLottie != null) {
            mStarLottie.cancelAnimation();
        }
        if (mResultLottie != null) {
            mResultLottie.cancelAnimation();
        }
        if (mWhiteBoxAnimSet != null) {
            mWhiteBoxAnimSet.cancel();
            mWhiteBoxAnimSet = null;
        }
        if (mButtonAnimSet != null) {
            mButtonAnimSet.cancel();
            mButtonAnimSet = null;
        }
        if (mImageAnimSet != null) {
            mImageAnimSet.cancel();
            mImageAnimSet = null;
        }
        if (mStarAnimSet != null) {
            mStarAnimSet.cancel();
            mStarAnimSet = null;
        }
        if (mHandler != null) {
            if (mPlayStarRunnable != null) {
                mHandler.removeCallbacks(mPlayStarRunnable);
                mPlayStarRunnable = null;
            }
            if (mImageRunnable != null) {
                mHandler.removeCallbacks(mImageRunnable);
                mImageRunnable = null;
            }
            if (mPlayButtonRunnable != null) {
                mHandler.removeCallbacks(mPlayButtonRunnable);
                mPlayButtonRunnable = null;
            }
            if (mWhiteBoxRunnable != null) {
                mHandler.removeCallbacks(mWhiteBoxRunnable);
                mWhiteBoxRunnable = null;
            }
            mHandler.removeCallbacksAndMessages(null);

            mHandler = null;
        }
        mResultInfo = null;
        mGameInfo = null;
        // Reset so that a new instance of this state plays its result animation again.
        mFirstPlay = true;
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    protected abstract void bindViews();

    abstract protected void onEndGameReady();

    /**
     * Preload path, run on the main thread: builds the data from the event and starts playback at
     * once, unlike the direct path, which waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startEndGameActivity(MatchResultEvent event) {
        initGameData(event);
        requestGameResult();
        setupData();
        setupResultLottie();
        playVictoryLottie();
        onEndGameReady();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves the room when needed and exits before the default up navigation runs.
        exitEndGame();
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key exits through the same route, and the key is then still passed to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitEndGame();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the stat module, page and page parameters so events fired elsewhere are not
        // recorded under this screen.
        StatCache.getInstance().setModule("");
        StatCache.getInstance().setPage("");
        StatManager.getInstance().setPageParams(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug(mTag, "-------->onResume");
        // Sets this screen's stat module and page codes, then records a page view on every resume.
        StatCache.getInstance().setModule("70");
        StatCache.getInstance().setPage("704");
        StatManager.getInstance().setPageParams(null);
        PageStatTracker.trackPageView();
        // Direct path only: onEndGameReady runs on every resume, while the result animation starts
        // only on the first.
        if (!mNeedPreEndGame) {
            playVictoryLottie();
            onEndGameReady();
        }
    }
}
