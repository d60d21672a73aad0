/*
 * Shows the end-of-match screen and handles what the player does next. onCreate reads the match
 * outcome and the opponent from the launching Intent into a GameResultData. It picks a win, lose
 * or draw layout by the result code, binds the views and starts that layout's intro animation,
 * then subscribes to the EndGameViewModel's game-state, invite-response and enter-preparation
 * events. Button clicks and those events drive a small state machine held in playState and the
 * *Sent flags, with a 30-second countdown ticked by EndGameHandler messages. The lose path also
 * chains timed handler messages for a crack, wing-hiding and particle sequence, and a matched
 * rematch hands off to PreparingGameActivity.
 */
package com.nearme.play.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import color.support.v7.widget.Toolbar;

import com.nearme.common.util.ToastUtil;
import com.nearme.play.R;
import com.nearme.play.databinding.DrawResultBinding;
import com.nearme.play.databinding.LoseResultBinding;
import com.nearme.play.databinding.WinResultBinding;
import com.nearme.play.event.EnterPreparationEvent;
import com.nearme.play.event.GameStateEvent;
import com.nearme.play.event.InviteResponseEvent;
import com.nearme.play.model.business.AccountBusiness;
import com.nearme.play.model.business.BusinessManager;
import com.nearme.play.model.data.entity.GameResultData;
import com.nearme.play.model.data.entity.PlayerInfo;
import com.nearme.play.model.data.entity.UserInfo;
import com.nearme.play.model.data.enums.OnlineState;
import com.nearme.play.util.App;
import log.Logger2;
import app.imageloader.NetworkUtils;
import com.nearme.play.view.callback.BackPressCallback;
import com.nearme.play.view.base.BaseAppCompatActivity;
import com.nearme.play.view.component.DiffusionImageView;
import com.nearme.play.viewmodel.EndGameViewModel;
import com.nearme.play.viewmodel.support.ViewModelHelper;
import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;

/**
 * Also serves as the data-binding handler object: initViews passes this activity to setHandler on
 * whichever binding was inflated, and backBtn is wired to onClick directly.
 */
public class EndGameActivity extends BaseAppCompatActivity implements BackPressCallback {

    /**
     * Message codes for EndGameHandler: one drives the once-per-second rematch countdown, and the
     * other three fire the timed steps of the lose sequence. They only need to differ from each
     * other, because one handler serves them all.
     */
    private static final int MSG_TITLE_VIEW = 4097;
    private static final int MSG_LOSE_FLASH = 4098;
    private static final int MSG_LOSE_WINGS_INVISIBLE = 4099;
    private static final int MSG_LOSE_PARTICLE = 4100;

    /**
     * Created in initViews on the main thread, so each delayed message becomes a call on the
     * activity on that thread, and countdown ticks and lose-sequence steps can touch views.
     * Static, so it holds no implicit reference to the activity.
     */
    static class EndGameHandler extends Handler {

        /**
         * Weak, so pending delayed messages do not keep a destroyed activity reachable.
         */
        private WeakReference<EndGameActivity> activityRef;

        public EndGameHandler(EndGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Once the activity has been collected, queued messages are dropped instead of
            // touching its views.
            EndGameActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Codes not listed fall to default and are ignored.
            switch (msg.what) {
                case MSG_TITLE_VIEW: {
                    activity.initTitleView();
                    break;
                }
                case MSG_LOSE_FLASH: {
                    activity.playCrackAnimations();
                    break;
                }
                case MSG_LOSE_WINGS_INVISIBLE: {
                    activity.hideWings();
                    break;
                }
                case MSG_LOSE_PARTICLE: {
                    activity.startParticles();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * True until the first play-again request is sent; onClick reports it to the view model once
     * as true and afterwards as false.
     */
    private boolean isFirstPlayAgain = true;
    /**
     * Blocks a second play-again request while one is pending; resetButtons clears it when the
     * countdown ends or the state returns to Init.
     */
    private boolean playAgainSent = false;
    /**
     * Set when this player accepts the opponent's invitation. It blocks a repeat accept and also
     * makes the change-game button ignore clicks. resetButtons clears it.
     */
    private boolean acceptSent = false;
    /**
     * One-shot guard for the change-game action; unlike the two flags above, resetButtons does not
     * clear it, so once set it stays set for the rest of this activity.
     */
    private boolean exchangeGameSent = false;

    private EndGameViewModel viewModel;
    /**
     * Invitation details captured from an OpponentAccepted event. onOpponentAccepted compares the
     * game and player ids with this match's gameId and opponentId, and acceptInvitation sends
     * invitationId back.
     */
    private String invitationId;
    private String invitationGameId;
    private String invitationPlayerId;

    /**
     * Seconds left on the rematch countdown shown in playAgainBtn; startCountdown resets it to 30,
     * and each handler tick lowers it by one down to 0.
     */
    private int countdownSeconds = 30;
    /**
     * Set by finishActivity, and earlier by the change-opponent click, so that onClick ignores any
     * further clicks while the screen is closing.
     */
    private boolean finished = false;
    /**
     * Rematch state: 0 idle, 1 this player asked and is waiting (onSelfAccepted), 2 the opponent
     * asked for this match (onOpponentAccepted), 3 the opponent left, which turns the play-again
     * button into a back button.
     */
    private int playState = 0;

    private View mainContainer;
    private ImageButton backBtn;
    private Toolbar toolbar;
    private TextView exchangeGameBtn;
    private TextView exchangeGameDescription;
    private TextView playAgainBtn;
    private TextView playAgainDescription;
    private TextView exchangePlayerBtn;
    private ImageView medal;
    private ImageView crown;
    private ImageView leftWing;
    private ImageView rightWing;
    /**
     * Looked up by setupWinLayout or setupDrawLayout rather than by initViews; on the lose layout
     * it stays null.
     */
    private ImageView radiantLight;
    private ImageView topLight;
    private ImageView belowMedalLight;
    /**
     * This view and the three chip views below are looked up only by setupWinLayout, so they are
     * null for draw and lose results.
     */
    private ImageView characterRadiantLight;
    private ImageView aboveTextLight;
    private ImageView belowTextLight;
    private ImageView chip1;
    private ImageView chip2;
    private ImageView chip3;
    private View buttonContainer;
    private View dialogContainer;
    private View descriptionReason;
    private View textView;

    /**
     * Created in initViews before any animation starts; both the countdown and the lose sequence
     * post delayed messages to it.
     */
    private EndGameHandler handler;

    /**
     * Follow-up loops are created inside the intro animators' end listeners, so each stays null
     * until its intro step finishes. onDestroy cancels the five pulse animators among these
     * fields.
     */
    private ObjectAnimator belowMedalLightPulseAnimator;
    private ObjectAnimator belowMedalLightRotateAnimator;
    private ObjectAnimator topLightPulseAnimator;
    private ObjectAnimator radiantLightPulseAnimator;
    private ObjectAnimator radiantLightRotateAnimator;
    private ObjectAnimator aboveTextLightPulseAnimator;
    private ObjectAnimator belowTextLightPulseAnimator;
    private ObjectAnimator belowTextLightRotateAnimator;

    /**
     * Lose-layout loops: the below-medal spin starts with the lose intro set, and the top-light
     * fade is created when the top light's first fade-in ends.
     */
    private ObjectAnimator belowMedalLightSpinAnimator;
    private ObjectAnimator topLightFadeAnimator;
    /**
     * The win or draw intro set, kept so onDestroy can cancel it; the lose intro set is not stored
     * here, so on that path this field stays null.
     */
    private AnimatorSet introAnimatorSet;

    //lose
    private DiffusionImageView flash;
    /**
     * Lose-only views looked up in setupLoseLayout: the whole cracked wings, the white flash
     * overlay, and the numbered wing fragments that swing or fall during playCrackAnimations.
     */
    private View crackedLeftWing;
    private View crackedRightWing;
    private View flashWhite;
    private View crackedLeftWing2;
    private View crackedLeftWing3;
    private View crackedLeftWing4;
    private View crackedLeftWing5;
    private View crackedLeftWing6;
    private View crackedRightWing2;
    private View crackedRightWing3;
    private View crackedRightWing4;
    private View crackedRightWing5;
    private View crackedRightWing6;

    /**
     * Emitter anchor views and their particle systems, created only by setupLoseLayout and started
     * 600 ms into the crack sequence by startParticles.
     */
    private View particleEmitter1;
    private View particleEmitter2;
    private ParticleSystem particleSystem1;
    private ParticleSystem particleSystem2;
    private View flashContainer;

    /**
     * Holds whichever of the three generated bindings a setup*Layout method inflated; initViews
     * uses instanceof to cast it back.
     */
    private ViewDataBinding binding;

    /**
     * Filled by initData from the Intent. gameId, opponentId and opponentNickName are also kept
     * separately for the rematch, change-game and change-opponent requests.
     */
    private GameResultData resultData;
    private String gameId;
    private String opponentId;
    private String opponentNickName;

    /**
     * Order matters here. initData runs first because the layout is chosen from resultData.
     * setup*Layout must precede initViews because initViews casts the binding it created.
     * initViews must precede the animations because they target the views it finds, and the lose
     * sequence posts to the handler it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.log("GAME_LIFECYCLE", "View: EndgameActivity.onCreate");
        super.onCreate(savedInstanceState);
        // When the app is not ready, the activity closes before any field is set, which is why
        // onDestroy null-checks what it releases.
        if (!App.isReady()) {
            finish();
            return;
        }

        //init views
        initData();
        // Result code 1 selects the win layout and 2 the lose layout. Every other value, including
        // the default 0 when the Intent has no gameOverResult, falls to the draw layout.
        if (resultData.getResult() == 1) {
            setupWinLayout();
            initViews();
            startWinAnimations();
        } else if (resultData.getResult() == 2) {
            setupLoseLayout();
            initViews();
            startLoseAnimations();
        } else {
            setupDrawLayout();
            initViews();
            startDrawAnimations();
        }

        // The view model is attached after the views exist, because its event callbacks change
        // button text and visibility and use the handler.
        setupWindow();
        initViewModel();
    }

    /**
     * Releases the lose particle systems and stops the stored intro and pulse animators. Each is
     * null-checked, because which ones exist depends on the layout chosen and on how far the intro
     * has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (particleSystem1 != null) {
            particleSystem1.a();
        }
        if (particleSystem2 != null) {
            particleSystem2.a();
        }
        cancelAnimator(introAnimatorSet);
        cancelAnimator(belowMedalLightPulseAnimator);
        cancelAnimator(topLightPulseAnimator);
        cancelAnimator(radiantLightPulseAnimator);
        cancelAnimator(aboveTextLightPulseAnimator);
        cancelAnimator(belowTextLightPulseAnimator);
    }

    /**
     * Tolerates null because pulse animators are built lazily in end listeners and may never have
     * been created.
     */
    private void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * The back key closes through finishActivity so the view model's exit runs, and the event is
     * still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Copies the match outcome from the launching Intent into a new GameResultData that the
     * binding displays. Integer extras default to 0 when absent. The opponent bundle is read
     * without a null check, so callers must supply opponentPlayerBundle.
     */
    private void initData() {
        Intent intent = getIntent();

        // gameOverResult picks the layout in onCreate; the reason and the message are stored on
        // resultData for display.
        int gameOverResult = intent.getIntExtra("gameOverResult", 0);
        int gameOverReason = intent.getIntExtra("gameOverReason", 0);
        String gameOverMsg = intent.getStringExtra("gameOverMsg");

        gameId = intent.getStringExtra("gameId");
        Bundle opponentPlayerBundle = intent.getBundleExtra("opponentPlayerBundle");
        opponentId = opponentPlayerBundle.getString("id");
        opponentNickName = opponentPlayerBundle.getString("nickName");
        String opponentAvatarUrl = opponentPlayerBundle.getString("avatarUrl");
        String opponentSex = opponentPlayerBundle.getString("sex");
        int totalScore = intent.getIntExtra("totalScore", 0);
        String gameIconUrl = intent.getStringExtra("gameIconUrl");

        // The player's own name, sex and avatar come from the signed-in account rather than the
        // Intent; if getUserInfo returns null, those fields are left unset on resultData.
        AccountBusiness accountBusiness = BusinessManager.getBusiness(AccountBusiness.class);
        UserInfo userInfo = accountBusiness.getUserInfo();
        resultData = new GameResultData();
        if (userInfo != null) {
            resultData.setSelfNickName(userInfo.getNickName());
            resultData.setSelfSex(userInfo.getSex());
            resultData.setSelfAvatarUrl(userInfo.getAvatarUrl());
        }

        resultData.setOpponentNickName(opponentNickName);
        resultData.setTotalScore(totalScore);
        resultData.setResult(gameOverResult);
        resultData.setReason(gameOverReason);
        resultData.setOpponentAvatarUrl(opponentAvatarUrl);
        resultData.setOpponentSex(opponentSex);
        resultData.setGameIconUrl(gameIconUrl);
        resultData.setGameOverMsg(gameOverMsg);

        Logger2.log("APP_PLAY", "initData: " + resultData);
    }

    /**
     * Runs after one of the setup*Layout methods has set binding. It creates the handler, gives
     * the binding its data and this activity as handler, and looks up the views that every intro
     * animation and button method uses.
     */
    private void initViews() {
        handler = new EndGameHandler(this);

        // The final else assumes a LoseResultBinding. That holds because each of onCreate's three
        // branches inflates exactly one of the three layouts.
        if (binding instanceof WinResultBinding) {
            ((WinResultBinding) binding).setResultData(resultData);
            ((WinResultBinding) binding).setHandler(this);
        } else if (binding instanceof DrawResultBinding) {
            ((DrawResultBinding) binding).setResultData(resultData);
            ((DrawResultBinding) binding).setHandler(this);
        } else {
            ((LoseResultBinding) binding).setResultData(resultData);
            ((LoseResultBinding) binding).setHandler(this);
        }

        mainContainer = findViewById(R.id.endgame_activity_main_container);
        backBtn = (ImageButton) findViewById(R.id.endgame_activity_back_btn);
        // The back button goes straight to onClick, which routes it to finishActivity unless the
        // screen is already finishing.
        backBtn.setOnClickListener(this::onClick);
        toolbar = (Toolbar) findViewById(R.id.endgame_activity_toolbar);
        exchangeGameBtn = (TextView) findViewById(R.id.endgame_activity_exchange_game_btn);
        exchangeGameDescription = (TextView) findViewById(R.id.endgame_activity_exchange_game_description);
        playAgainBtn = (TextView) findViewById(R.id.endgame_activity_play_again_btn);
        playAgainDescription = (TextView) findViewById(R.id.endgame_activity_play_again_description);
        exchangePlayerBtn = (TextView) findViewById(R.id.endgame_activity_exchange_player_btn);
        medal = (ImageView) findViewById(R.id.endgame_activity_medal);
        crown = (ImageView) findViewById(R.id.endgame_activity_crown);
        leftWing = (ImageView) findViewById(R.id.endgame_activity_left_wing);
        rightWing = (ImageView) findViewById(R.id.endgame_activity_right_wing);
        topLight = (ImageView) findViewById(R.id.endgame_activity_top_light);
        belowMedalLight = (ImageView) findViewById(R.id.endgame_activity_below_medal_light);
        aboveTextLight = (ImageView) findViewById(R.id.endgame_activity_above_text_light);
        belowTextLight = (ImageView) findViewById(R.id.endgame_activity_below_text_light);

        buttonContainer = findViewById(R.id.endgame_activity_button_container);
        dialogContainer = findViewById(R.id.endgame_activity_dialog_container);
        descriptionReason = findViewById(R.id.endgame_activity_description_reason);
        textView = findViewById(R.id.endgame_activity_text);
    }

    /**
     * Attaches the three event observers before calling init, so they are in place before the view
     * model starts work for this game.
     */
    private void initViewModel() {
        viewModel = ViewModelHelper.get(this, EndGameViewModel.class);

        // 游戏状态事件监听
        viewModel.getGameStateEvent().observe(this, this::onGameStateChanged);

        //再来一局响应事件
        viewModel.getInviteResponseEvent().observe(this, this::onInviteResponse);

        //正式开始新一局事件
        viewModel.getEnterPreparationEvent().observe(this, this::onInviteMatched);

        viewModel.init(gameId);
    }

    /**
     * Maps game-state events to button updates; states not listed are ignored.
     */
    private void onGameStateChanged(GameStateEvent event) {
        switch (event.getState()) {
            case Init: {
                resetButtons();
                break;
            }
            case ChangeGame: {
                onChangeGame();
                break;
            }
            case OpponentChangeGame: {
                onOpponentChangeGame();
                break;
            }
            case OpponentLeave: {
                onOpponentLeave();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Only successful responses (code 0) change anything; others are dropped here. SelfAccepted
     * moves to waiting, and OpponentAccepted records the invitation and may move to the accept
     * state.
     */
    private void onInviteResponse(InviteResponseEvent event) {
        if (event.getCode() != 0) {
            return;
        }

        switch (event.getType()) {
            case SelfAccepted: {
                onSelfAccepted();
                break;
            }
            case OpponentAccepted: {
                // A response without an invitation id keeps the previously stored details, so
                // onOpponentAccepted checks against whatever was last recorded.
                if (event.getInvitationId() != null) {
                    invitationId = event.getInvitationId();
                    invitationGameId = event.getGameId();
                    invitationPlayerId = event.getPlayerId();
                }
                onOpponentAccepted();
                break;
            }
            default:
                break;
        }
    }

    private void onChangeGame() {
    }

    /**
     * Tells the view model, opens the chat screen with this opponent marked Online, then closes
     * this screen through finishActivity so the view model's exit also runs.
     */
    private void exchangeGame() {
        Logger2.log("EndGameActivity", "exchange game...");
        viewModel.exchangeGame();

        Intent intent = new Intent(this, IMActivity.class);
        intent.putExtra("friendName", opponentNickName);
        intent.putExtra("friendId", opponentId);
        intent.putExtra("onlineState", OnlineState.Online);
        startActivity(intent);

        finishActivity();
    }

    /**
     * Sends a rematch request for the same opponent and game. The UI moves to the waiting state
     * only when a SelfAccepted response comes back.
     */
    private void playGame() {
        Logger2.log("EndGameActivity", "play game...");

        viewModel.playAgain(opponentId, gameId);
    }

    /**
     * Answers the stored invitation; invitationId comes from the last OpponentAccepted event that
     * carried one.
     */
    private void acceptInvitation() {
        Logger2.log("EndGameActivity", "accept invitation");

        viewModel.acceptInvitation(invitationId);
    }

    /**
     * Marks the screen finished first, so onClick rejects clicks that arrive while it closes, then
     * lets the view model exit before the activity finishes.
     */
    private void finishActivity() {
        finished = true;

        viewModel.exit();

        finish();
    }

    /**
     * Returns the buttons to the idle state: it hides both hint texts, clears playState and the
     * play-again and accept guards, and restores the default labels. Called on the Init state and
     * when a countdown reaches zero.
     */
    private void resetButtons() {
        playAgainDescription.setVisibility(View.INVISIBLE);
        exchangeGameDescription.setVisibility(View.INVISIBLE);

        playState = 0;
        playAgainSent = false;
        acceptSent = false;
        playAgainBtn.setEnabled(true);
        playAgainBtn.setClickable(true);
        playAgainBtn.setText(R.string.EndGameActivity_option_again);
        exchangeGameBtn.setEnabled(true);
        exchangeGameBtn.setClickable(true);
        exchangeGameBtn.setText(R.string.EndGameActivity_option_exchange);
        exchangePlayerBtn.setEnabled(true);
    }


    /**
     * Switches to waiting once this player's rematch request is confirmed. It locks the
     * change-game and change-opponent buttons and starts the 30-second countdown.
     */
    private void onSelfAccepted() {
        // In state 2 the accept countdown is already on screen, so this returns early and leaves
        // that label and state in place.
        if (playState == 2) {//如果playstate为2，不设置
            return;
        }
        playState = 1;

        exchangeGameBtn.setEnabled(false);
        exchangePlayerBtn.setEnabled(false);

        startCountdown();
    }

    /**
     * Shows the opponent's rematch invitation and starts the accept countdown. State 2 makes the
     * next play-again click send acceptInvitation.
     */
    private void onOpponentAccepted() {
        // Ignores invitations for another opponent or another game. A null stored player or game
        // id also fails equals and is ignored.
        if (!opponentId.equals(invitationPlayerId) || !gameId.equals(invitationGameId)) {
            return;
        }
        playState = 2;

        playAgainDescription.setText(R.string.EndGameActivity_again_wanted);
        playAgainDescription.setVisibility(View.VISIBLE);

        startCountdown();
    }

    /**
     * Stops any running countdown, shows the opponent's change-game hint, and leaves only
     * change-game and change-opponent usable. playState is not changed here.
     */
    private void onOpponentChangeGame() {
        handler.removeMessages(MSG_TITLE_VIEW);

        exchangeGameDescription.setVisibility(View.VISIBLE);
        exchangeGameDescription.setText(R.string.EndGameActivity_exchange_wanted);
        exchangeGameBtn.setEnabled(true);
        playAgainBtn.setEnabled(false);
        exchangePlayerBtn.setEnabled(true);

        playAgainBtn.setText(R.string.EndGameActivity_option_again);
    }

    /**
     * Turns the play-again button into a back button, since state 3 makes onClick call
     * finishActivity for it. The countdown is stopped first, so a later tick cannot reach zero,
     * call resetButtons and undo this.
     */
    private void onOpponentLeave() {
        playState = 3;

        handler.removeMessages(MSG_TITLE_VIEW);

        playAgainDescription.setVisibility(View.VISIBLE);
        playAgainDescription.setText(R.string.EndGameActivity_opponent_left);
        playAgainBtn.setEnabled(true);
        playAgainBtn.setClickable(true);
        playAgainBtn.setText(R.string.back);

        exchangeGameBtn.setEnabled(false);
        exchangePlayerBtn.setEnabled(true);
    }

    /**
     * Restarts the count at 30 and draws the first label at once, then schedules the first tick
     * one second later.
     */
    private void startCountdown() {
        countdownSeconds = 30;
        if (playState == 1) {
            playAgainBtn.setText("等待应战 " + countdownSeconds + "s");
        } else if (playState == 2) {
            playAgainBtn.setText("接受 " + countdownSeconds + "s");
        }
        // a countdown may already be running; keep a single tick chain
        handler.removeMessages(MSG_TITLE_VIEW);
        handler.sendEmptyMessageDelayed(MSG_TITLE_VIEW, 1000);
    }

    /**
     * One countdown tick, called by the handler. Each call lowers the count and re-posts itself
     * while time remains. For example, at 2 it drops to 1 and posts again; the next call drops to
     * 0, posts nothing and resets the buttons. A run from 30 therefore makes 30 ticks, about 30
     * seconds.
     */
    public void initTitleView() {
        countdownSeconds--;
        // Clamped at 0, so an extra tick cannot drive the label negative.
        if (countdownSeconds <= 0) {
            countdownSeconds = 0;
        } else {
            handler.sendEmptyMessageDelayed(MSG_TITLE_VIEW, 1000);
        }

        // Other states leave the label untouched, so a tick in them only counts down.
        if (playState == 1) {
            playAgainBtn.setText("等待应战 " + countdownSeconds + "s");
        } else if (playState == 2) {
            playAgainBtn.setText("接受 " + countdownSeconds + "s");
        }

        if (countdownSeconds == 0) {
            //倒计时结束，状态再次重置
            resetButtons();
        }
    }

    /**
     * Fires when both players are entering a new round. It copies both players' details and the
     * new game id into the Intent for PreparingGameActivity and closes this screen.
     */
    private void onInviteMatched(EnterPreparationEvent event) {
        Logger2.log("EndGameActivity", "邀约成功！正在进入准备界面。");

        Intent intent = new Intent(this, PreparingGameActivity.class);

        PlayerInfo player1Info = event.getPlayer1();
        PlayerInfo player2Info = event.getPlayer2();
        // This local gameId shadows the field; the new round's id comes from the event, not from
        // the match just finished.
        String gameId = event.getGameId();
        boolean isFirstEnterGame = event.isFirstEnterGame();

        Bundle bundle1 = new Bundle();
        bundle1.putString("id", player1Info.getId());
        bundle1.putString("nickName", player1Info.getNickName());
        bundle1.putString("sex", player1Info.getSex());
        bundle1.putString("avatarUrl", player1Info.getAvatarUrl());

        Bundle bundle2 = new Bundle();
        bundle2.putString("id", player2Info.getId());
        bundle2.putString("nickName", player2Info.getNickName());
        bundle2.putString("sex", player2Info.getSex());
        bundle2.putString("avatarUrl", player2Info.getAvatarUrl());

        intent.putExtra("player1", bundle1);
        intent.putExtra("player2", bundle2);
        intent.putExtra("gameId", gameId);
        intent.putExtra("isFirstEnterGame", isFirstEnterGame);
        startActivity(intent);
        // Plain finish here, not finishActivity, so on this path the view model's exit call is not
        // made and finished stays false.
        finish();
    }

    /**
     * Closes through finishActivity, then returns whatever the superclass's handleBackPress
     * decides.
     */
    @Override
    public boolean handleBackPress() {
        finishActivity();
        return super.handleBackPress();
    }

    /**
     * Single click entry for the back button and the buttons bound through the layouts. Every
     * action is blocked once finished is set.
     */
    @Override
    public void onClick(View v) {
        if (finished) {
            return;
        }
        int id = v.getId();
        if (id == R.id.endgame_activity_back_btn) {
            finishActivity();
        } else if (id == R.id.endgame_activity_exchange_player_btn) {
            // Checks connectivity before leaving; without a network it only shows a toast, and the
            // screen stays open.
            if (NetworkUtils.isNetworkAvailable(this)) {
                // finished is set before the view model call, so a second tap during the request
                // is ignored; finishActivity then sets it again and closes.
                finished = true;
                Logger2.log("APP_PLAY", "endgame: 换个对手");
                viewModel.exchangePlayer(this, gameId);
                finishActivity();
            } else {
                ToastUtil.getInstance(this).show(R.string.tip_error_no_network);
            }
        } else if (id == R.id.endgame_activity_exchange_game_btn) {
            // Change-game is refused once this player has accepted the opponent's rematch, so the
            // two requests cannot both go out.
            if (acceptSent) {
                return;
            }

            // One-shot: the flag and setClickable(false) together stop a second change-game
            // request.
            if (!exchangeGameSent) {
                exchangeGameSent = true;
                exchangeGameBtn.setClickable(false);
                Logger2.log("APP_PLAY", "endgame: 换个游戏");
                exchangeGame();
            }
        } else if (id == R.id.endgame_activity_play_again_btn) {
            // In state 3 the button reads back and simply leaves.
            if (playState == 3) {
                finishActivity();
                return;
            }

            // Idle with no request pending: send a rematch request, telling the view model whether
            // this is the first one from this screen.
            if (playState == 0 && !playAgainSent) {
                if (isFirstPlayAgain) {
                    isFirstPlayAgain = false;
                    viewModel.setFirstPlayAgain(true);
                } else {
                    viewModel.setFirstPlayAgain(false);
                }
                playAgainSent = true;
                playAgainBtn.setClickable(false);
                playGame();
            } else if (playState == 2 && !acceptSent) {
                acceptSent = true;
                playAgainBtn.setClickable(false);
                acceptInvitation();
            }
        }
    }

    /**
     * Inflates and binds the win layout, then looks up the views only the win intro animates: the
     * radiant light, the character light and the three chips.
     */
    private void setupWinLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.endgame_activity_main);

        radiantLight = (ImageView) findViewById(R.id.endgame_activity_radiant_light);
        characterRadiantLight = (ImageView) findViewById(R.id.endgame_activity_character_radiant_light);
        chip1 = (ImageView) findViewById(R.id.endgame_activity_chip_1);
        chip2 = (ImageView) findViewById(R.id.endgame_activity_chip_2);
        chip3 = (ImageView) findViewById(R.id.endgame_activity_chip_3);
    }

    /**
     * Inflates the lose layout, looks up the flash, cracked-wing and emitter views, and builds one
     * particle system per emitter.
     */
    private void setupLoseLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.endgame_activity_loser_main);

        flash = (DiffusionImageView) findViewById(R.id.endgame_activity_flash);
        flashContainer = findViewById(R.id.endgame_activity_flash_container);
        crackedLeftWing = findViewById(R.id.endgame_activity_cracked_left_wing);
        crackedRightWing = findViewById(R.id.endgame_activity_cracked_right_wing);
        flashWhite = findViewById(R.id.endgame_activity_flash_white);

        crackedLeftWing2 = findViewById(R.id.endgame_activity_cracked_left_wing_2);
        crackedLeftWing3 = findViewById(R.id.endgame_activity_cracked_left_wing_3);
        crackedLeftWing4 = findViewById(R.id.endgame_activity_cracked_left_wing_4);
        crackedLeftWing5 = findViewById(R.id.endgame_activity_cracked_left_wing_5);
        crackedLeftWing6 = findViewById(R.id.endgame_activity_cracked_left_wing_6);
        crackedRightWing2 = findViewById(R.id.endgame_activity_cracked_right_wing_2);
        crackedRightWing3 = findViewById(R.id.endgame_activity_cracked_right_wing_3);
        crackedRightWing4 = findViewById(R.id.endgame_activity_cracked_right_wing_4);
        crackedRightWing5 = findViewById(R.id.endgame_activity_cracked_right_wing_5);
        crackedRightWing6 = findViewById(R.id.endgame_activity_cracked_right_wing_6);
        particleEmitter1 = findViewById(R.id.endgame_activity_particle_emiter1);
        particleEmitter2 = findViewById(R.id.endgame_activity_particle_emiter2);
        particleSystem1 = new ParticleSystem(this, 8, R.drawable.drawable_particle, 10000L);
        particleSystem1.setSpeedModuleAndAngleRange(0.01f, 0.02f, 270, 270);
        particleSystem1.a(0.8f, 1.5f);
        particleSystem1.a(10000L);
        // The second system repeats the first one's settings, so both emitters produce matching
        // bursts.
        particleSystem2 = new ParticleSystem(this, 8, R.drawable.drawable_particle, 10000L);
        particleSystem2.setSpeedModuleAndAngleRange(0.01f, 0.02f, 270, 270);
        particleSystem2.a(0.8f, 1.5f);
        particleSystem2.a(10000L);
    }

    /**
     * Inflates the draw layout; radiantLight is the only extra view it needs, since the draw intro
     * uses no chips or character light.
     */
    private void setupDrawLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.endgame_activity_draw_main);

        radiantLight = (ImageView) findViewById(R.id.endgame_activity_radiant_light);
    }

    /**
     * Win intro. A single AnimatorSet starts every step together, and each step's own delay
     * staggers it. The medal runs from 0 to 400 ms. The top light, dialog and reason come at 240
     * ms, and the crown and below-medal light at 280 ms. The wings and radiant light follow at 320
     * ms and the character light at 400 ms. The chips come at 440, 560 and 680 ms, the text at 520
     * ms, the text lights at 600 ms and the buttons at 1400 ms.
     */
    private void startWinAnimations() {
        PropertyValuesHolder medalAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder medalScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 3f, 1f);
        PropertyValuesHolder medalScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 3f, 1f);
        ObjectAnimator medalAnimator = ObjectAnimator.ofPropertyValuesHolder(medal, medalAlphaPvh, medalScaleXPvh, medalScaleYPvh);
        medalAnimator.setDuration(400);

        PropertyValuesHolder crownAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder crownTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", 22f, 16f);
        ObjectAnimator crownAnimator = ObjectAnimator.ofPropertyValuesHolder(crown, crownAlphaPvh, crownTranslationYPvh);
        crownAnimator.setDuration(280);
        crownAnimator.setStartDelay(280);

        PropertyValuesHolder textViewAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder textViewScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 4f, 0.9f, 1f);
        PropertyValuesHolder textViewScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 4f, 0.9f, 1f);
        ObjectAnimator textViewAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, textViewAlphaPvh, textViewScaleXPvh, textViewScaleYPvh);
        textViewAnimator.setDuration(320);
        textViewAnimator.setStartDelay(520);

        // The left wing swings around a fixed pivot; it is set before the animation so the swing
        // uses it from the first frame.
        leftWing.setPivotX(265);
        leftWing.setPivotY(0);
        PropertyValuesHolder leftWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder leftWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", -72f, 5f);
        ObjectAnimator leftWingAnimator = ObjectAnimator.ofPropertyValuesHolder(leftWing, leftWingAlphaPvh, leftWingRotationPvh);
        leftWingAnimator.setDuration(120);
        leftWingAnimator.setStartDelay(320);

        rightWing.setPivotX(0);
        // The right wing's pivot depends on its height, which is 0 before layout. It is therefore
        // set in a runnable posted to the view, which runs later on the UI thread once the view
        // has its size.
        rightWing.post(() -> rightWing.setPivotY(rightWing.getHeight()));
        PropertyValuesHolder rightWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder rightWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", 72f, -5f);
        ObjectAnimator rightWingAnimator = ObjectAnimator.ofPropertyValuesHolder(rightWing, rightWingAlphaPvh, rightWingRotationPvh);
        rightWingAnimator.setDuration(120);
        rightWingAnimator.setStartDelay(320);
        // When the right wing's swing ends, both wings ease back from their 5° overshoot to 0°
        // over 160 ms. The left wing uses the same delay and duration, so both reach the overshoot
        // together.
        rightWingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftWing, "rotation", 5f, 0f);
                ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightWing, "rotation", -5f, 0f);
                AnimatorSet backAnimatorSet = new AnimatorSet();
                backAnimatorSet.playTogether(leftAnimator, rightAnimator);
                backAnimatorSet.setDuration(160);
                backAnimatorSet.start();
            }
        });

        // The buttons pop in last, at 1400 ms, growing to 1.2 before settling at full size.
        PropertyValuesHolder buttonScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder buttonScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        PropertyValuesHolder buttonAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator buttonAnimator = ObjectAnimator.ofPropertyValuesHolder(buttonContainer, buttonAlphaPvh, buttonScaleXPvh, buttonScaleYPvh);
        buttonAnimator.setDuration(320);
        buttonAnimator.setStartDelay(1400);

        PropertyValuesHolder dialogAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder dialogTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", 100f, 0f);
        ObjectAnimator dialogAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogContainer, dialogAlphaPvh, dialogTranslationYPvh);
        dialogAnimator.setDuration(160);
        dialogAnimator.setStartDelay(240);

        PropertyValuesHolder reasonAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder reasonTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", -100f, 0f);
        ObjectAnimator descriptionReasonAnimator = ObjectAnimator.ofPropertyValuesHolder(descriptionReason, reasonAlphaPvh, reasonTranslationYPvh);
        descriptionReasonAnimator.setDuration(160);
        descriptionReasonAnimator.setStartDelay(240);

        // Each chip scales from 0 to 2 while its alpha rises and falls back to 0, so it flashes
        // once and disappears. Delays of 440, 560 and 680 ms stagger the three chips 120 ms apart.
        PropertyValuesHolder chip1AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f);
        PropertyValuesHolder chip1ScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 2f);
        PropertyValuesHolder chip1ScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 2f);
        ObjectAnimator chip1Animator = ObjectAnimator.ofPropertyValuesHolder(chip1, chip1AlphaPvh, chip1ScaleXPvh, chip1ScaleYPvh);
        chip1Animator.setDuration(720);
        chip1Animator.setStartDelay(560);

        PropertyValuesHolder chip2AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f);
        PropertyValuesHolder chip2ScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 2f);
        PropertyValuesHolder chip2ScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 2f);
        ObjectAnimator chip2Animator = ObjectAnimator.ofPropertyValuesHolder(chip2, chip2AlphaPvh, chip2ScaleXPvh, chip2ScaleYPvh);
        chip2Animator.setDuration(720);
        chip2Animator.setStartDelay(680);

        PropertyValuesHolder chip3AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f);
        PropertyValuesHolder chip3ScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 2f);
        PropertyValuesHolder chip3ScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 2f);
        ObjectAnimator chip3Animator = ObjectAnimator.ofPropertyValuesHolder(chip3, chip3AlphaPvh, chip3ScaleXPvh, chip3ScaleYPvh);
        chip3Animator.setDuration(720);
        chip3Animator.setStartDelay(440);

        PropertyValuesHolder characterRadiantLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f);
        PropertyValuesHolder characterRadiantLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.5f);
        PropertyValuesHolder characterRadiantLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.5f);
        ObjectAnimator characterRadiantLightAnimator = ObjectAnimator.ofPropertyValuesHolder(characterRadiantLight, characterRadiantLightAlphaPvh, characterRadiantLightScaleXPvh, characterRadiantLightScaleYPvh);
        characterRadiantLightAnimator.setDuration(480);
        characterRadiantLightAnimator.setStartDelay(400);

        // The below-medal light fades in to 0.3 with a scale overshoot. Its rotation starts at the
        // same 280 ms, and its pulse starts only when this step ends.
        PropertyValuesHolder belowMedalLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.3f);
        PropertyValuesHolder belowMedalLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder belowMedalLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        ObjectAnimator belowMedalLightAnimator = ObjectAnimator.ofPropertyValuesHolder(belowMedalLight, belowMedalLightAlphaPvh, belowMedalLightScaleXPvh, belowMedalLightScaleYPvh);
        belowMedalLightAnimator.setDuration(240);
        belowMedalLightAnimator.setStartDelay(280);
        // Pulses from 0.3 to 0 and back every 4480 ms, forever. It is built here so it starts from
        // the level the intro left.
        belowMedalLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                belowMedalLightPulseAnimator = ObjectAnimator.ofFloat(belowMedalLight, "alpha", 0.3f, 0f, 0.3f);
                belowMedalLightPulseAnimator.setDuration(4480);
                belowMedalLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                belowMedalLightPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                belowMedalLightPulseAnimator.start();
            }
        });
        // A single-value rotation animates from the current angle to 360°, one turn every 10 s,
        // repeating forever inside the set.
        belowMedalLightRotateAnimator = ObjectAnimator.ofFloat(belowMedalLight, "rotation", 360f);
        belowMedalLightRotateAnimator.setDuration(10000);
        belowMedalLightRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        belowMedalLightRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        belowMedalLightRotateAnimator.setStartDelay(280);

        PropertyValuesHolder topLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.8f);
        PropertyValuesHolder topLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder topLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator topLightAnimator = ObjectAnimator.ofPropertyValuesHolder(topLight, topLightAlphaPvh, topLightScaleXPvh, topLightScaleYPvh);
        topLightAnimator.setDuration(160);
        topLightAnimator.setStartDelay(240);
        // The top light reaches 0.8 at 400 ms and then pulses from 0.8 to 0 and back in 4440 ms
        // loops.
        topLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topLightPulseAnimator = ObjectAnimator.ofFloat(topLight, "alpha", 0.8f, 0f, 0.8f);
                topLightPulseAnimator.setDuration(4440);
                topLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                topLightPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                topLightPulseAnimator.start();
            }
        });

        PropertyValuesHolder radiantLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.6f);
        PropertyValuesHolder radiantLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder radiantLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        ObjectAnimator radiantLightAnimator = ObjectAnimator.ofPropertyValuesHolder(radiantLight, radiantLightAlphaPvh, radiantLightScaleXPvh, radiantLightScaleYPvh);
        radiantLightAnimator.setDuration(400);
        radiantLightAnimator.setStartDelay(320);
        radiantLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                radiantLightPulseAnimator = ObjectAnimator.ofFloat(radiantLight, "alpha", 0.6f, 0.3f, 0.6f);
                radiantLightPulseAnimator.setDuration(4480);
                radiantLightPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                radiantLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                radiantLightPulseAnimator.start();
            }
        });
        // The radiant light turns the other way, -360° every 15 s, against the below-medal light's
        // spin.
        radiantLightRotateAnimator = ObjectAnimator.ofFloat(radiantLight, "rotation", -360f);
        radiantLightRotateAnimator.setDuration(15000);
        radiantLightRotateAnimator.setStartDelay(320);
        radiantLightRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radiantLightRotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        // The text lights overshoot to 0.6 and settle at 0.3 over 2 s, then oscillate between 0.3
        // and 0.6. REVERSE mode makes each 2400 ms leg run the opposite way to the last.
        PropertyValuesHolder aboveTextLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.6f, 0.3f);
        PropertyValuesHolder aboveTextLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder aboveTextLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        ObjectAnimator aboveTextLightAnimator = ObjectAnimator.ofPropertyValuesHolder(aboveTextLight, aboveTextLightAlphaPvh, aboveTextLightScaleXPvh, aboveTextLightScaleYPvh);
        aboveTextLightAnimator.setDuration(2000);
        aboveTextLightAnimator.setStartDelay(600);
        aboveTextLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                aboveTextLightPulseAnimator = ObjectAnimator.ofFloat(aboveTextLight, "alpha", 0.3f, 0.6f);
                aboveTextLightPulseAnimator.setDuration(2400);
                aboveTextLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                aboveTextLightPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                aboveTextLightPulseAnimator.start();
            }
        });

        ObjectAnimator belowTextLightAnimator = ObjectAnimator.ofFloat(belowTextLight, "alpha", 0f, 0.6f, 0.3f);
        belowTextLightAnimator.setDuration(2000);
        belowTextLightAnimator.setStartDelay(600);
        belowTextLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                belowTextLightPulseAnimator = ObjectAnimator.ofFloat(belowTextLight, "alpha", 0.3f, 0.6f);
                belowTextLightPulseAnimator.setDuration(2400);
                belowTextLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                belowTextLightPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                belowTextLightPulseAnimator.start();
            }
        });
        // The below-text light spins like the below-medal light, one turn per 10 s, starting at
        // 600 ms together with its fade-in.
        belowTextLightRotateAnimator = ObjectAnimator.ofFloat(belowTextLight, "rotation", 360f);
        belowTextLightRotateAnimator.setDuration(10000);
        belowTextLightRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        belowTextLightRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        belowTextLightRotateAnimator.setStartDelay(600);

        // Every step starts together, and the set keeps running because it contains the infinite
        // rotation animators.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(medalAnimator, textViewAnimator, crownAnimator,
                leftWingAnimator, rightWingAnimator,
                buttonAnimator, dialogAnimator, descriptionReasonAnimator,
                chip1Animator, chip2Animator, chip3Animator,
                characterRadiantLightAnimator,  //chip闪光
                belowMedalLightAnimator, belowMedalLightRotateAnimator,
                topLightAnimator,
                radiantLightAnimator, radiantLightRotateAnimator,
                aboveTextLightAnimator, belowTextLightAnimator, belowTextLightRotateAnimator
        );
        animatorSet.start();
        // Stored after start, so onDestroy can cancel the intro together with its infinite
        // rotations.
        introAnimatorSet = animatorSet;
    }

    /**
     * Same targets and timings as the win intro, minus the chips and character light that the draw
     * layout does not provide. The medal, crown, wings and most lights come from initViews.
     */
    private void startDrawAnimations() {
        PropertyValuesHolder medalAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder medalScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 3f, 1f);
        PropertyValuesHolder medalScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 3f, 1f);
        ObjectAnimator medalAnimator = ObjectAnimator.ofPropertyValuesHolder(medal, medalAlphaPvh, medalScaleXPvh, medalScaleYPvh);
        medalAnimator.setDuration(400);

        PropertyValuesHolder crownAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder crownTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", 22f, 16f);
        ObjectAnimator crownAnimator = ObjectAnimator.ofPropertyValuesHolder(crown, crownAlphaPvh, crownTranslationYPvh);
        crownAnimator.setDuration(280);
        crownAnimator.setStartDelay(280);

        PropertyValuesHolder textViewAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder textViewScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 4f, 0.9f, 1f);
        PropertyValuesHolder textViewScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 4f, 0.9f, 1f);
        ObjectAnimator textViewAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, textViewAlphaPvh, textViewScaleXPvh, textViewScaleYPvh);
        textViewAnimator.setDuration(320);
        textViewAnimator.setStartDelay(520);

        leftWing.setPivotX(265);
        leftWing.setPivotY(0);
        PropertyValuesHolder leftWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder leftWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", -72f, 5f);
        ObjectAnimator leftWingAnimator = ObjectAnimator.ofPropertyValuesHolder(leftWing, leftWingAlphaPvh, leftWingRotationPvh);
        leftWingAnimator.setDuration(120);
        leftWingAnimator.setStartDelay(320);

        rightWing.setPivotX(0);
        rightWing.post(() -> rightWing.setPivotY(rightWing.getHeight()));
        PropertyValuesHolder rightWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder rightWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", 72f, -5f);
        ObjectAnimator rightWingAnimator = ObjectAnimator.ofPropertyValuesHolder(rightWing, rightWingAlphaPvh, rightWingRotationPvh);
        rightWingAnimator.setDuration(120);
        rightWingAnimator.setStartDelay(320);
        rightWingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ObjectAnimator leftAnimator = ObjectAnimator.ofFloat(leftWing, "rotation", 5f, 0f);
                ObjectAnimator rightAnimator = ObjectAnimator.ofFloat(rightWing, "rotation", -5f, 0f);
                AnimatorSet backAnimatorSet = new AnimatorSet();
                backAnimatorSet.playTogether(leftAnimator, rightAnimator);
                backAnimatorSet.setDuration(160);
                backAnimatorSet.start();
            }
        });

        PropertyValuesHolder buttonScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder buttonScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        PropertyValuesHolder buttonAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator buttonAnimator = ObjectAnimator.ofPropertyValuesHolder(buttonContainer, buttonAlphaPvh, buttonScaleXPvh, buttonScaleYPvh);
        buttonAnimator.setDuration(320);
        buttonAnimator.setStartDelay(1400);

        PropertyValuesHolder dialogAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder dialogTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", 100f, 0f);
        ObjectAnimator dialogAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogContainer, dialogAlphaPvh, dialogTranslationYPvh);
        dialogAnimator.setDuration(160);
        dialogAnimator.setStartDelay(240);

        PropertyValuesHolder reasonAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder reasonTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", -100f, 0f);
        ObjectAnimator descriptionReasonAnimator = ObjectAnimator.ofPropertyValuesHolder(descriptionReason, reasonAlphaPvh, reasonTranslationYPvh);
        descriptionReasonAnimator.setDuration(160);
        descriptionReasonAnimator.setStartDelay(240);

        PropertyValuesHolder belowMedalLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.3f);
        PropertyValuesHolder belowMedalLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder belowMedalLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        ObjectAnimator belowMedalLightAnimator = ObjectAnimator.ofPropertyValuesHolder(belowMedalLight, belowMedalLightAlphaPvh, belowMedalLightScaleXPvh, belowMedalLightScaleYPvh);
        belowMedalLightAnimator.setDuration(240);
        belowMedalLightAnimator.setStartDelay(280);
        belowMedalLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                belowMedalLightPulseAnimator = ObjectAnimator.ofFloat(belowMedalLight, "alpha", 0.3f, 0f, 0.3f);
                belowMedalLightPulseAnimator.setDuration(4480);
                belowMedalLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                belowMedalLightPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                belowMedalLightPulseAnimator.start();
            }
        });
        belowMedalLightRotateAnimator = ObjectAnimator.ofFloat(belowMedalLight, "rotation", 360f);
        belowMedalLightRotateAnimator.setDuration(10000);
        belowMedalLightRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        belowMedalLightRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        belowMedalLightRotateAnimator.setStartDelay(280);

        PropertyValuesHolder topLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.8f);
        PropertyValuesHolder topLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder topLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator topLightAnimator = ObjectAnimator.ofPropertyValuesHolder(topLight, topLightAlphaPvh, topLightScaleXPvh, topLightScaleYPvh);
        topLightAnimator.setDuration(160);
        topLightAnimator.setStartDelay(240);
        topLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topLightPulseAnimator = ObjectAnimator.ofFloat(topLight, "alpha", 0.8f, 0f, 0.8f);
                topLightPulseAnimator.setDuration(4440);
                topLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                topLightPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                topLightPulseAnimator.start();
            }
        });

        PropertyValuesHolder radiantLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.6f);
        PropertyValuesHolder radiantLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder radiantLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        ObjectAnimator radiantLightAnimator = ObjectAnimator.ofPropertyValuesHolder(radiantLight, radiantLightAlphaPvh, radiantLightScaleXPvh, radiantLightScaleYPvh);
        radiantLightAnimator.setDuration(400);
        radiantLightAnimator.setStartDelay(320);
        radiantLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                radiantLightPulseAnimator = ObjectAnimator.ofFloat(radiantLight, "alpha", 0.6f, 0.3f, 0.6f);
                radiantLightPulseAnimator.setDuration(4480);
                radiantLightPulseAnimator.setRepeatMode(ValueAnimator.RESTART);
                radiantLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                radiantLightPulseAnimator.start();
            }
        });
        radiantLightRotateAnimator = ObjectAnimator.ofFloat(radiantLight, "rotation", -360f);
        radiantLightRotateAnimator.setDuration(15000);
        radiantLightRotateAnimator.setStartDelay(320);
        radiantLightRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        radiantLightRotateAnimator.setRepeatMode(ValueAnimator.RESTART);

        PropertyValuesHolder aboveTextLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 0.6f, 0.3f);
        PropertyValuesHolder aboveTextLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder aboveTextLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        ObjectAnimator aboveTextLightAnimator = ObjectAnimator.ofPropertyValuesHolder(aboveTextLight, aboveTextLightAlphaPvh, aboveTextLightScaleXPvh, aboveTextLightScaleYPvh);
        aboveTextLightAnimator.setDuration(2000);
        aboveTextLightAnimator.setStartDelay(600);
        aboveTextLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                aboveTextLightPulseAnimator = ObjectAnimator.ofFloat(aboveTextLight, "alpha", 0.3f, 0.6f);
                aboveTextLightPulseAnimator.setDuration(2400);
                aboveTextLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                aboveTextLightPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                aboveTextLightPulseAnimator.start();
            }
        });
        ObjectAnimator belowTextLightAnimator = ObjectAnimator.ofFloat(belowTextLight, "alpha", 0f, 0.6f, 0.3f);
        belowTextLightAnimator.setDuration(2000);
        belowTextLightAnimator.setStartDelay(600);
        belowTextLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                belowTextLightPulseAnimator = ObjectAnimator.ofFloat(belowTextLight, "alpha", 0.3f, 0.6f);
                belowTextLightPulseAnimator.setDuration(2400);
                belowTextLightPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
                belowTextLightPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
                belowTextLightPulseAnimator.start();
            }
        });
        belowTextLightRotateAnimator = ObjectAnimator.ofFloat(belowTextLight, "rotation", 360f);
        belowTextLightRotateAnimator.setDuration(10000);
        belowTextLightRotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        belowTextLightRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        belowTextLightRotateAnimator.setStartDelay(600);

        // Same set structure as the win intro, stored so onDestroy can cancel it.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(medalAnimator, textViewAnimator, crownAnimator,
                leftWingAnimator, rightWingAnimator,
                buttonAnimator, dialogAnimator, descriptionReasonAnimator,
                belowMedalLightAnimator, belowMedalLightRotateAnimator, topLightAnimator,
                radiantLightAnimator, radiantLightRotateAnimator,
                aboveTextLightAnimator, belowTextLightAnimator, belowTextLightRotateAnimator);
        animatorSet.start();
        introAnimatorSet = animatorSet;
    }

    /**
     * Lose intro. The medal, crown, wings, text and lights arrive within the first 960 ms, and the
     * buttons at 1400 ms. A handler message starts the crack sequence at 400 ms. This set is not
     * stored in a field.
     */
    private void startLoseAnimations() {
        PropertyValuesHolder reasonAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder reasonTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", -175f, 0f);
        ObjectAnimator descriptionReasonAnimator = ObjectAnimator.ofPropertyValuesHolder(descriptionReason, reasonAlphaPvh, reasonTranslationYPvh);
        descriptionReasonAnimator.setDuration(360);

        PropertyValuesHolder buttonScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder buttonScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        PropertyValuesHolder buttonAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        ObjectAnimator buttonAnimator = ObjectAnimator.ofPropertyValuesHolder(buttonContainer, buttonAlphaPvh, buttonScaleXPvh, buttonScaleYPvh);
        buttonAnimator.setDuration(320);
        buttonAnimator.setStartDelay(1400);

        PropertyValuesHolder dialogAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder dialogTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", 175f, 0f);
        ObjectAnimator dialogAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogContainer, dialogAlphaPvh, dialogTranslationYPvh);
        dialogAnimator.setDuration(240);

        PropertyValuesHolder medalAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder medalScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 1.5f, 1f);
        PropertyValuesHolder medalScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 1.5f, 1f);
        ObjectAnimator medalAnimator = ObjectAnimator.ofPropertyValuesHolder(medal, medalAlphaPvh, medalScaleXPvh, medalScaleYPvh);
        medalAnimator.setDuration(240);

        PropertyValuesHolder crownAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder crownTranslationYPvh = PropertyValuesHolder.ofFloat("translationY", -100f, 0f);
        ObjectAnimator crownAnimator = ObjectAnimator.ofPropertyValuesHolder(crown, crownAlphaPvh, crownTranslationYPvh);
        crownAnimator.setDuration(240);
        crownAnimator.setStartDelay(120);

        // Only pivotX is set on the left wing. The two wings overshoot past 0° by 8° in opposite
        // directions before settling.
        leftWing.setPivotX(382);
        PropertyValuesHolder leftWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder leftWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", 30f, -8f, 0f);
        ObjectAnimator leftWingAnimator = ObjectAnimator.ofPropertyValuesHolder(leftWing, leftWingAlphaPvh, leftWingRotationPvh);
        leftWingAnimator.setDuration(400);
        leftWingAnimator.setStartDelay(0);

        PropertyValuesHolder rightWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder rightWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", -30f, 8, 0f);
        ObjectAnimator rightWingAnimator = ObjectAnimator.ofPropertyValuesHolder(rightWing, rightWingAlphaPvh, rightWingRotationPvh);
        rightWingAnimator.setDuration(400);
        rightWingAnimator.setStartDelay(0);

        PropertyValuesHolder textViewAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder textViewScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 2f, 1f);
        PropertyValuesHolder textViewScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 2f, 1f);
        ObjectAnimator textViewAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, textViewAlphaPvh, textViewScaleXPvh,textViewScaleYPvh);
        textViewAnimator.setDuration(160);
        textViewAnimator.setStartDelay(320);

        PropertyValuesHolder belowMedalLightAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder belowMedalLightScaleXPvh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.2f, 1f);
        PropertyValuesHolder belowMedalLightScaleYPvh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.2f, 1f);
        ObjectAnimator belowMedalLightAnimator = ObjectAnimator.ofPropertyValuesHolder(belowMedalLight, belowMedalLightAlphaPvh, belowMedalLightScaleXPvh, belowMedalLightScaleYPvh);
        belowMedalLightAnimator.setDuration(800);
        belowMedalLightAnimator.setStartDelay(160);

        // The below-medal light turns slowly, once every 20 s, for as long as the set runs.
        belowMedalLightSpinAnimator = ObjectAnimator.ofFloat(belowMedalLight, "rotation", 360f);
        belowMedalLightSpinAnimator.setDuration(20000);
        belowMedalLightSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        belowMedalLightSpinAnimator.setRepeatMode(ValueAnimator.RESTART);
        belowMedalLightSpinAnimator.setStartDelay(160);

        ObjectAnimator topLightAnimator = ObjectAnimator.ofFloat(topLight, "alpha", 0f, 0.6f);
        topLightAnimator.setDuration(1500);
        topLightAnimator.setStartDelay(160);
        // After its 1.5 s fade-in, the top light breathes between 0.6 and 0.2, each leg 1.5 s,
        // reversing direction every cycle.
        topLightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                topLightFadeAnimator = ObjectAnimator.ofFloat(topLight, "alpha", 0.6f, 0.2f);
                topLightFadeAnimator.setDuration(1500);
                topLightFadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                topLightFadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                topLightFadeAnimator.start();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(descriptionReasonAnimator, buttonAnimator, dialogAnimator,
                medalAnimator, crownAnimator, leftWingAnimator, rightWingAnimator, textViewAnimator,
                topLightAnimator, belowMedalLightAnimator, belowMedalLightSpinAnimator);
        animatorSet.start();

        // At 400 ms the intro wings have just finished their 400 ms entrance, and the handler then
        // calls playCrackAnimations.
        handler.sendEmptyMessageDelayed(MSG_LOSE_FLASH, 400);
    }

    /**
     * Crack sequence on the lose screen. The flash blinks, the whole cracked wings fade in over
     * the intact ones, and from 600 ms the fragments swing or fall. Two handler messages keep the
     * intact wings and the particles in step with the animator delays.
     */
    private void playCrackAnimations() {
        flashContainer.setVisibility(View.VISIBLE);
        flashWhite.setVisibility(View.VISIBLE);
        // Six keyframes give five 112 ms segments over 560 ms, so the flash shows three times. The
        // white overlay's five keyframes give 140 ms segments, peaking at 0.5 and then 1.
        ObjectAnimator flashAnimator = ObjectAnimator.ofFloat(flashContainer, "alpha", 1f, 0f, 1f, 0f, 1f, 0f);
        flashAnimator.setDuration(560);
        ObjectAnimator flashWhiteAnimator = ObjectAnimator.ofFloat(flashWhite, "alpha", 0f, 0.5f, 0f, 1f, 0f);
        flashWhiteAnimator.setDuration(560);

        PropertyValuesHolder crackedLeftWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder crackedLeftWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", -30f, 8f);
        ObjectAnimator crackedLeftWingAnimator = ObjectAnimator.ofPropertyValuesHolder(crackedLeftWing, crackedLeftWingAlphaPvh, crackedLeftWingRotationPvh);
        crackedLeftWingAnimator.setDuration(200);
        crackedLeftWingAnimator.setStartDelay(360);
        // When the left cracked wing lands, the crown switches to its cracked image and the wing
        // springs back from 8° to 0 in 80 ms.
        crackedLeftWingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                crown.setImageResource(R.drawable.drawable_loser_cracked_crown);

                ObjectAnimator backAnimator = ObjectAnimator.ofFloat(crackedLeftWing, "rotation", 8, 0f);
                backAnimator.setDuration(80);
                backAnimator.start();
            }
        });

        PropertyValuesHolder crackedRightWingAlphaPvh = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder crackedRightWingRotationPvh = PropertyValuesHolder.ofFloat("rotation", 30f, -8f);
        ObjectAnimator crackedRightWingAnimator = ObjectAnimator.ofPropertyValuesHolder(crackedRightWing, crackedRightWingAlphaPvh, crackedRightWingRotationPvh);
        crackedRightWingAnimator.setDuration(200);
        crackedRightWingAnimator.setStartDelay(360);
        crackedRightWingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator backAnimator = ObjectAnimator.ofFloat(crackedRightWing, "rotation", -8f, 0f);
                backAnimator.setDuration(80);
                backAnimator.start();
            }
        });

        //chip leftWing2
        crackedLeftWing2.setPivotX(210);
        crackedLeftWing2.setPivotY(87);
        // With the pivot set above, the fragment tilts from its current angle to -5° starting at
        // 600 ms, the moment the particles start.
        ObjectAnimator crackedLeftWing2Animator = ObjectAnimator.ofFloat(crackedLeftWing2, "rotation", -5f);
        crackedLeftWing2Animator.setStartDelay(600);
        crackedLeftWing2Animator.setDuration(2000);

        //chip leftWing3
        crackedLeftWing3.setPivotX(45);
        crackedLeftWing3.setPivotY(15);
        // The keyframes swing the fragment to 100°, back to 75°, and settle it at 85° over 2.5 s.
        ObjectAnimator crackedLeftWing3Animator = ObjectAnimator.ofFloat(crackedLeftWing3, "rotation", 0f, 100f, 75f, 85f);
        crackedLeftWing3Animator.setStartDelay(600);
        crackedLeftWing3Animator.setDuration(2500);

        //chip leftWing4
        PropertyValuesHolder crackedLeftWing4AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // Fragments 4 to 6 fall 300 px while turning to 180°, 90° or 135° and fading out over 5 s.
        PropertyValuesHolder crackedLeftWing4RotationPvh = PropertyValuesHolder.ofFloat("rotation", 180f);
        PropertyValuesHolder crackedLeftWing4TransYPvh = PropertyValuesHolder.ofFloat("translationY", 300f);
        ObjectAnimator crackedLeftWing4Animator = ObjectAnimator.ofPropertyValuesHolder(crackedLeftWing4, crackedLeftWing4AlphaPvh, crackedLeftWing4RotationPvh, crackedLeftWing4TransYPvh);
        crackedLeftWing4Animator.setStartDelay(600);
        crackedLeftWing4Animator.setDuration(5000);

        //chip leftWing5
        PropertyValuesHolder crackedLeftWing5AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder crackedLeftWing5RotationPvh = PropertyValuesHolder.ofFloat("rotation", 90f);
        PropertyValuesHolder crackedLeftWing5TransYPvh = PropertyValuesHolder.ofFloat("translationY", 300f);
        ObjectAnimator crackedLeftWing5Animator = ObjectAnimator.ofPropertyValuesHolder(crackedLeftWing5, crackedLeftWing5AlphaPvh, crackedLeftWing5RotationPvh, crackedLeftWing5TransYPvh);
        crackedLeftWing5Animator.setStartDelay(600);
        crackedLeftWing5Animator.setDuration(5000);

        //chip leftWing6
        PropertyValuesHolder crackedLeftWing6AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder crackedLeftWing6RotationPvh = PropertyValuesHolder.ofFloat("rotation", 135f);
        PropertyValuesHolder crackedLeftWing6TransYPvh = PropertyValuesHolder.ofFloat("translationY", 300f);
        ObjectAnimator crackedLeftWing6Animator = ObjectAnimator.ofPropertyValuesHolder(crackedLeftWing6, crackedLeftWing6AlphaPvh, crackedLeftWing6RotationPvh, crackedLeftWing6TransYPvh);
        crackedLeftWing6Animator.setStartDelay(600);
        crackedLeftWing6Animator.setDuration(5000);

        //chip rightWing2
        crackedRightWing2.setPivotX(19);
        crackedRightWing2.setPivotY(81);
        // Right-side fragments mirror the left ones, with opposite rotation signs and the same
        // delays and durations.
        ObjectAnimator crackedRightWing2Animator = ObjectAnimator.ofFloat(crackedRightWing2, "rotation", 5f);
        crackedRightWing2Animator.setStartDelay(600);
        crackedRightWing2Animator.setDuration(2000);

        //chip rightWing3
        crackedRightWing3.setPivotX(85);
        crackedRightWing3.setPivotY(10);
        ObjectAnimator crackedRightWing3Animator = ObjectAnimator.ofFloat(crackedRightWing3, "rotation", 0f, -100f, -75f, -85f);
        crackedRightWing3Animator.setStartDelay(600);
        crackedRightWing3Animator.setDuration(2500);

        //chip rightWing4
        PropertyValuesHolder crackedRightWing4AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder crackedRightWing4RotationPvh = PropertyValuesHolder.ofFloat("rotation", 180f);
        PropertyValuesHolder crackedRightWing4TransYPvh = PropertyValuesHolder.ofFloat("translationY", 300f);
        ObjectAnimator crackedRightWing4Animator = ObjectAnimator.ofPropertyValuesHolder(crackedRightWing4, crackedRightWing4AlphaPvh, crackedRightWing4RotationPvh, crackedRightWing4TransYPvh);
        crackedRightWing4Animator.setStartDelay(600);
        crackedRightWing4Animator.setDuration(5000);

        //chip rightWing5
        PropertyValuesHolder crackedRightWing5AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder crackedRightWing5RotationPvh = PropertyValuesHolder.ofFloat("rotation", 90f);
        PropertyValuesHolder crackedRightWing5TransYPvh = PropertyValuesHolder.ofFloat("translationY", 300f);
        ObjectAnimator crackedRightWing5Animator = ObjectAnimator.ofPropertyValuesHolder(crackedRightWing5, crackedRightWing5AlphaPvh, crackedRightWing5RotationPvh, crackedRightWing5TransYPvh);
        crackedRightWing5Animator.setStartDelay(600);
        crackedRightWing5Animator.setDuration(5000);

        //chip rightWing6
        PropertyValuesHolder crackedRightWing6AlphaPvh = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder crackedRightWing6RotationPvh = PropertyValuesHolder.ofFloat("rotation", 135f);
        PropertyValuesHolder crackedRightWing6TransYPvh = PropertyValuesHolder.ofFloat("translationY", 300f);
        ObjectAnimator crackedRightWing6Animator = ObjectAnimator.ofPropertyValuesHolder(crackedRightWing6, crackedRightWing6AlphaPvh, crackedRightWing6RotationPvh, crackedRightWing6TransYPvh);
        crackedRightWing6Animator.setStartDelay(600);
        crackedRightWing6Animator.setDuration(5000);

        AnimatorSet animatorSet = new AnimatorSet();
        // Every crack step starts together, staggered only by its delay of 0, 360 or 600 ms.
        animatorSet.playTogether(flashAnimator, flashWhiteAnimator,
                crackedLeftWingAnimator, crackedRightWingAnimator,
                crackedLeftWing2Animator, crackedLeftWing3Animator,
                crackedLeftWing4Animator, crackedLeftWing5Animator, crackedLeftWing6Animator,
                crackedRightWing2Animator, crackedRightWing3Animator,
                crackedRightWing4Animator, crackedRightWing5Animator, crackedRightWing6Animator);
        animatorSet.start();

        // The intact wings are hidden at 360 ms, exactly when the cracked wings begin fading in
        // over them. The particles begin at 600 ms, together with the fragments.
        handler.sendEmptyMessageDelayed(MSG_LOSE_WINGS_INVISIBLE, 360);
        handler.sendEmptyMessageDelayed(MSG_LOSE_PARTICLE, 600);
    }

    /**
     * Hides the intact wings; INVISIBLE keeps their layout space, so nothing around them moves.
     */
    private void hideWings() {
        leftWing.setVisibility(View.INVISIBLE);
        rightWing.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs only on the lose path, where setupLoseLayout has created both particle systems and
     * found both emitter views.
     */
    private void startParticles() {
        particleSystem1.a(particleEmitter1, 48, 1);
        particleSystem2.a(particleEmitter2, 48, 1);
    }
}
