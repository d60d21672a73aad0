/*
 * Runs the waiting screen shown while a two-player match is being found, and hands the result to
 * PreparingGameActivity. onCreate builds the views, subscribes to the view model's result, error
 * and restart streams, and starts the entry animation, two endless swipe rotations and a
 * one-second elapsed-time counter. Timed steps go through MatchHandler messages, and two animator
 * listeners keep a repeating dice/light cycle going; the isPaused, isResumed and isMatchFinishing
 * flags decide which step comes next. A network error switches the screen into a paused, rematch
 * state, and a restart event switches it back. A found match plays an exit animation and then
 * opens the next screen, waiting for onResume if the app is in the background.
 */
package com.nearme.play.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import app.viewmodel.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.play.R;
import com.nearme.play.event.MatchStickyEvent;
import com.nearme.play.event.MatchResult;
import com.nearme.play.stat.StatHelper;
import com.nearme.play.stat.StatPageInfo;
import com.nearme.play.model.data.entity.PlayerInfo;
import com.nearme.play.util.App;
import com.nearme.play.util.ImageUtil;
import com.nearme.play.viewmodel.MatchingGameViewModel;
import com.plattysoft.leonids.ParticleSystem;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class MatchingGameActivity extends AppCompatActivity implements View.OnClickListener {
    private String gameId;
    /**
     * Message codes for MatchHandler; the countdown code is kept apart from the animation codes so
     * removeMessages on one never drops another.
     */
    private static final int MSG_UPDATE_COUNTDOWN = 0x1;
    private static final int MSG_START_DICE_ANIM = 0x1001;
    private static final int MSG_START_LIGHT_ANIM = 0x1002;
    private static final int MSG_START_PARTICLES = 0x1003;
    /**
     * Launches without a transition animation. The context must be an Activity: the cast runs
     * after startActivity, so any other context starts the screen and then throws
     * ClassCastException.
     */
    public static void start(Context context,String gameId){
        Intent intent = new Intent(context,MatchingGameActivity.class);
        intent.putExtra("gameId",gameId);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(0,0);
    }

    private MatchingGameViewModel viewModel;
    private int countdownSeconds = 0;

    //UI
    private Drawable backgroundDrawable;
    private RelativeLayout rootContainer;
    private RelativeLayout diceContainer;
    private LinearLayout textContainer;
    //ui 引用
    private TextView countdownText;
    private ImageView matchStatusImage;
    private Button cancelButton;
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private ParticleSystem particle1Emitter;
    private ParticleSystem particle2Emitter;
    private ParticleSystem particle3Emitter;
    private ParticleSystem particle4Emitter;
    private ParticleSystem particle5Emitter;
    private ParticleSystem particle6Emitter;
    private ParticleSystem particle7Emitter;
    private ParticleSystem particle5bEmitter;

    private ImageView diceImage;
    private ImageView fixedCircleLight;
    private ImageView circleLight;
    private ImageView leftSwipeLight;
    private ImageView rightSwipeLight;
    private ObjectAnimator leftSwipeRotation;
    private ObjectAnimator rightSwipeRotation;
    private View emitter1;
    private View emitter2;
    /**
     * Set when the exit animation ends while the app is in the background; onResume then does the
     * navigation that was put off.
     */
    private boolean resumeNavigationPending;
    /**
     * Play times captured by pauseAnimations so resumeAnimations can continue each rotation from
     * the same angle.
     */
    private long savedLeftRotationTime;
    private long savedRightRotationTime;
    private ContainerHolder containerHolder;
    /**
     * The match result kept for the deferred navigation in onResume; only set together with
     * resumeNavigationPending.
     */
    private MatchResult pendingMatchResult;
    /**
     * isPaused and isResumed are read by the two animator listeners to choose between the dice
     * cycle and the light-only cycle; both start false, so the dice listener keeps the dice cycle
     * going.
     */
    private boolean isResumed = false;
    private boolean isPaused = false;
    /**
     * Set as the first step of onMatchFound so that animator callbacks and queued messages fired
     * by the cancellations that follow no longer start a new dice cycle.
     */
    private boolean isMatchFinishing = false;
    /**
     * True between a network error and the next restart event; it turns the cancel button into a
     * rematch button and lets the back key leave the screen.
     */
    private boolean isNetworkError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app is not ready the activity closes before any view, handler or animator
        // exists; onDestroy relies on uiHandler staying null in that case.
        if(!App.isReady()){
            finish();
            return;
        }

        setContentView(R.layout.matching_game_activity_main);
        // Kept for the rematch call in onClick, which starts a new match for the same game.
        gameId = getIntent().getStringExtra("gameId");
        configureWindow();
        initViews();
        observeViewModel();
        // The entry animation reads the current translations of the text and button, so it must
        // run after initViews has bound them.
        playEnterAnimation();
        startLeftSwipeRotation();
        startRightSwipeRotation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Completes a navigation that the exit animation put off because the app was in the
        // background when it finished.
        if(resumeNavigationPending){
            openPreparingGame(pendingMatchResult);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uiHandler is null only when onCreate returned early, so this guard keeps the teardown
        // from touching animators and emitters that were never created. Clearing the handler drops
        // the queued countdown tick and any pending animation step.
        if(uiHandler != null) {
            leftSwipeRotation.cancel();
            rightSwipeRotation.cancel();
            if(diceLightSet != null) diceLightSet.cancel();
            if(circleLightSet != null) circleLightSet.cancel();
            particle1Emitter.a();
            particle2Emitter.a();
            particle3Emitter.a();
            particle4Emitter.a();
            particle5Emitter.a();
            particle6Emitter.a();
            particle7Emitter.a();
            particle5bEmitter.a();
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back always asks the view model to cancel. Outside the network-error state the key
            // is not passed on to the default handling, so the screen stays until the view model
            // reports an outcome; in the network-error state the match is also left and the
            // default back handling runs.
            viewModel.cancelMatch();
            if(isNetworkError){
                viewModel.leaveMatch();
                return super.onKeyDown(keyCode, event);
            }
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Lets the layout draw under a transparent status bar: on Lollipop and later through the
     * system UI flags and status bar color, on older versions through the translucent-status
     * window flag.
     */
    private void configureWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else{
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
    }
    private void initViews(){
        // The handler is created first because everything after this point posts messages to it,
        // starting with the first countdown tick one second from now.
        uiHandler = new MatchHandler(this);
        backgroundDrawable = new BitmapDrawable(ImageUtil.getBackgroundBitmap());
        rootContainer = (RelativeLayout) findViewById(R.id.matching_game_activity_main_container);
        diceContainer = (RelativeLayout)findViewById(R.id.matching_game_activity_dice_container);
        countdownText = (TextView) findViewById(R.id.matching_game_activity_countdown);
        matchStatusImage = (ImageView) findViewById(R.id.matching_game_activity_ismatching);
        cancelButton = (Button) findViewById(R.id.matching_game_activity_cancel_btn);
        cancelButton.setOnClickListener(this);
        textContainer = (LinearLayout) findViewById(R.id.matching_game_activity_text_container);
        cancelButton = (Button) findViewById(R.id.matching_game_activity_cancel_btn);
        cancelButton.setOnClickListener(this);
        diceImage = (ImageView) findViewById(R.id.matching_game_activity_dice);
        fixedCircleLight = (ImageView) findViewById(R.id.matching_game_activity_fixed_circle_light);
        circleLight = (ImageView) findViewById(R.id.matching_game_activity_circle_light);
        leftSwipeLight = (ImageView) findViewById(R.id.matching_game_activity_left_swipe_light);
        rightSwipeLight = (ImageView) findViewById(R.id.matching_game_activity_right_swipe_light);
        emitter1 = findViewById(R.id.matching_game_activity_emiter1);
        emitter2 = findViewById(R.id.matching_game_activity_emiter2);
        containerHolder = new ContainerHolder(rootContainer);
        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_COUNTDOWN, 1000);
        // Each ParticleSystem is built with at most 10 particles that live 2500 ms. The systems
        // configured with 180 are the ones attached to emitter1 in startParticleEmitters, and
        // those configured with 0 go to emitter2.
        particle2Emitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle2, 2500);
        particle2Emitter.a(0.1f, 0.2f, 180, 180);
        particle2Emitter.a(1f, 1f);
        particle2Emitter.b(0.5f);
        particle2Emitter.a(1000L);

        particle1Emitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle1, 2500);
        particle1Emitter.a(0.1f, 0.2f, 0, 0);
        particle1Emitter.a(0.8f, 1f);
        particle1Emitter.b(0.5f);
        particle1Emitter.a(1000L);

        particle3Emitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle3, 2500);
        particle3Emitter.a(0.1f, 0.2f, 180, 180);
        particle3Emitter.a(1f, 1.5f);
        particle3Emitter.b(0.5f);
        particle3Emitter.a(1000L);

        particle4Emitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle4, 2500);
        particle4Emitter.a(0.1f, 0.2f, 0, 0);
        particle4Emitter.a(1f, 1.5f);
        particle4Emitter.b(0.5f);
        particle4Emitter.a(1000L);

        particle5Emitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle5, 2500);
        particle5Emitter.a(0.1f, 0.2f, 180, 180);
        particle5Emitter.a(1f, 1.5f);
        particle5Emitter.b(0.5f);
        particle5Emitter.a(1000L);

        particle6Emitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle6, 2500);
        particle6Emitter.a(0.1f, 0.2f, 0, 0);
        particle6Emitter.a(1f, 1.5f);
        particle6Emitter.b(0.5f);
        particle6Emitter.a(1000L);

        particle7Emitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle7, 2500);
        particle7Emitter.a(0.1f, 0.2f, 180, 180);
        particle7Emitter.a(1f, 1.5f);
        particle7Emitter.b(0.5f);
        particle7Emitter.a(1000L);

        // A second system using the particle5 drawable, configured with the emitter2 values so the
        // same image appears on both emitters.
        particle5bEmitter = new ParticleSystem(this, 10,
                R.drawable.drawable_matching_game_activity_particle5, 2500);
        particle5bEmitter.a(0.1f, 0.2f, 0, 0);
        particle5bEmitter.a(1f, 1.5f);
        particle5bEmitter.b(0.5f);
        particle5bEmitter.a(1000L);
    }

    private void observeViewModel() {
        // Clears any sticky MatchStickyEvent left on the default EventBus before the observers are
        // attached.
        EventBus.getDefault().removeStickyEvent(MatchStickyEvent.class);
        viewModel = ViewModelProviders.getActivityViewModel(this, MatchingGameViewModel.class);
        // All three observers are bound to this activity's lifecycle, so they stop delivering once
        // it is destroyed.
        viewModel.getMatchResult().observe(this,matchResult->{
            onMatchFound(matchResult);
        });
        viewModel.getMatchError().observe(this,error->{
            // Codes 2, 8, 5 and 9 close the screen with a generic match-error toast, 4 closes it
            // silently, and 11 closes it with the expired-game toast. Code 3 keeps the screen open
            // in the network-error state; any other code is ignored.
            if(error.getCode() == 2
                    || error.getCode() == 8
                    || error.getCode() == 5
                    || error.getCode() == 9){
                Toast.makeText(this,R.string.tip_match_error,Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(0,0);
            } else if(error.getCode() == 4){
                finish();
                overridePendingTransition(0,0);
            } else if(error.getCode() == 11){
                Toast.makeText(this,R.string.tip_msg_game_expired, Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(0,0);
            } else if(error.getCode() == 3){
                // Pausing first stops the rotations and drops any queued dice step before the flag
                // and images switch to the rematch look.
                pauseAnimations();
                isNetworkError = true;
                matchStatusImage.setImageResource(R.drawable.drawable_matching_game_activity_no_network);
                cancelButton.setBackgroundResource(R.drawable.drawable_matching_game_activity_rematch);
            }
        });
        // Reverses the code 3 branch: rotations continue, the flag is cleared and the matching
        // image and cancel button come back.
        viewModel.getMatchRestart().observe(this,data->{
            resumeAnimations();
            isNetworkError = false;
            matchStatusImage.setImageResource(R.drawable.drawable_matching_game_activity_ismatching);
            cancelButton.setBackgroundResource(R.drawable.drawable_matching_game_activity_cancel);

        });
    }

    /**
     * Copies both players into separate bundles under the "player1" and "player2" extras. The id
     * key differs per player ("gamePlayer1Id" versus "gamePlayer2Id"), and only player2 carries
     * "isRobot". This activity finishes right after starting the next one, with no transition
     * animation.
     */
    private void openPreparingGame(MatchResult matchResult){
        Intent intent = new Intent(this,PreparingGameActivity.class);;
        PlayerInfo player1 = matchResult.getPlayer1();
        PlayerInfo player2 = matchResult.getPlayer2();
        String gameId = matchResult.getGameId();
        boolean isFirstEnterGame = matchResult.isFirstEnterGame();
        Bundle bundle1 = new Bundle();
        bundle1.putString("id",player1.getId());
        bundle1.putString("gamePlayer1Id",player1.getGamePlayerId());
        bundle1.putString("nickName",player1.getNickName());
        bundle1.putString("sex",player1.getSex());
        bundle1.putString("avatarUrl",player1.getAvatarUrl());
        Bundle bundle2 = new Bundle();
        bundle2.putString("id",player2.getId());
        bundle2.putString("gamePlayer2Id",player2.getGamePlayerId());
        bundle2.putString("nickName",player2.getNickName());
        bundle2.putString("sex",player2.getSex());
        bundle2.putString("avatarUrl",player2.getAvatarUrl());
        bundle2.putBoolean("isRobot",player2.isRobot());
        intent.putExtra("player1",bundle1);
        intent.putExtra("player2",bundle2);
        intent.putExtra("gameId",gameId);
        intent.putExtra("isFirstEnterGame",isFirstEnterGame);
        startActivity(intent);
        finish();
        overridePendingTransition(0,0);
    }

    /**
     * One dice cycle. The dice squashes 1 → 0.8 → 1.1 → 1 over 500 ms while the circle light fades
     * in over 250 ms and grows from 0 to 3 times its size over 7000 ms with deceleration. The set
     * ends with its longest child, so one cycle lasts about 7 s.
     */
    private void startDiceAnimation(){
        //骰子抖动动画
        circleLight.setVisibility(View.VISIBLE);
        final ObjectAnimator diceScaleXAnimator = ObjectAnimator.ofFloat(diceImage,"scaleX",1f,0.8f,1.1f,1f);
        final ObjectAnimator diceScaleYAnimator = ObjectAnimator.ofFloat(diceImage,"scaleY",1f,0.8f,1.1f,1f);
        diceScaleXAnimator.setDuration(500);
        diceScaleYAnimator.setDuration(500);
        final ObjectAnimator circleScaleXAnimator = ObjectAnimator.ofFloat(circleLight,"scaleX",0f,3f);
        final ObjectAnimator circleScaleYAnimator = ObjectAnimator.ofFloat(circleLight,"scaleY",0f,3f);
        final ObjectAnimator circleFadeInAnimator = ObjectAnimator.ofFloat(circleLight,"alpha",0, 1);
        circleFadeInAnimator.setDuration(250);
        circleScaleXAnimator.setDuration(7000);
        circleScaleXAnimator.setInterpolator(decelerateInterpolator);
        circleScaleYAnimator.setDuration(7000);
        circleScaleYAnimator.setInterpolator(decelerateInterpolator);
        diceLightSet = new AnimatorSet();
        diceLightSet.playTogether(diceScaleXAnimator,diceScaleYAnimator,
                circleFadeInAnimator,circleScaleXAnimator,circleScaleYAnimator);
        // When the set ends, pauseAnimationListener decides the next step: another dice cycle when
        // neither paused nor finishing, or the light-only cycle when paused. This also fires when
        // the set is cancelled.
        diceLightSet.addListener(pauseAnimationListener);
        diceLightSet.start();
    }

    private AnimatorSet circleLightSet;
    private AnimatorSet diceLightSet;
    /**
     * Same circle-light growth as the dice cycle but without the dice, used while a network error
     * is shown. It ends after 7000 ms and then resumeAnimationListener chooses the next cycle.
     */
    private void startLightAnimation(){
        final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(circleLight,"scaleX",0f,3f);
        final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(circleLight,"scaleY",0f,3f);
        final ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(circleLight,"alpha",0, 1);
        fadeInAnimator.setDuration(250);
        scaleXAnimator.setDuration(7000);
        scaleXAnimator.setInterpolator(decelerateInterpolator);
        scaleYAnimator.setDuration(7000);
        scaleYAnimator.setInterpolator(decelerateInterpolator);
        circleLightSet = new AnimatorSet();
        circleLightSet.playTogether(fadeInAnimator, scaleXAnimator, scaleYAnimator);
        circleLightSet.addListener(resumeAnimationListener);
        circleLightSet.start();
    }

    /**
     * The two swipe lights turn in opposite directions at different speeds, 360 → 0 degrees every
     * 7050 ms and 0 → 360 every 4615 ms. The linear interpolator keeps the speed constant across
     * each restart.
     */
    private void startLeftSwipeRotation(){
        leftSwipeRotation = ObjectAnimator.ofFloat(leftSwipeLight,"rotation",360, 0);
        leftSwipeRotation.setDuration(7050);
        leftSwipeRotation.setInterpolator(new LinearInterpolator());
        leftSwipeRotation.setRepeatMode(ValueAnimator.RESTART);
        leftSwipeRotation.setRepeatCount(ValueAnimator.INFINITE);
        leftSwipeRotation.start();
    }

    private void startRightSwipeRotation(){
        rightSwipeRotation = ObjectAnimator.ofFloat(rightSwipeLight,"rotation",0,360);
        rightSwipeRotation.setDuration(4615);
        rightSwipeRotation.setInterpolator(new LinearInterpolator());
        rightSwipeRotation.setRepeatMode(ValueAnimator.RESTART);
        rightSwipeRotation.setRepeatCount(ValueAnimator.INFINITE);
        rightSwipeRotation.start();
    }
    /**
     * Entry animation: the text container fades in while moving 135 px down, the cancel button
     * fades in while moving 135 px up, the swipe lights fade in, the fixed circle shrinks from 2x
     * to 1x and the dice from 3x to 0.85x.
     */
    private void playEnterAnimation(){
        //创建文字移动效果
        final PropertyValuesHolder textAlphaInHolder = PropertyValuesHolder.ofFloat("alpha",0,1f);
        final PropertyValuesHolder textTransYHolder = PropertyValuesHolder.ofFloat("translationY",textContainer.getTranslationY(), textContainer.getTranslationY() + 135.0f);
        final ObjectAnimator textTransInObjAnim = ObjectAnimator.ofPropertyValuesHolder(textContainer, textAlphaInHolder,textTransYHolder);
        //创建按钮移动效果
        final PropertyValuesHolder buttonAlphaInHolder = PropertyValuesHolder.ofFloat("alpha",0,1f);
        final PropertyValuesHolder buttonTransYHolder = PropertyValuesHolder.ofFloat("translationY",cancelButton.getTranslationY(),cancelButton.getTranslationY() - 135.0f);
        final ObjectAnimator buttonTransInObjAnim = ObjectAnimator.ofPropertyValuesHolder(cancelButton,buttonAlphaInHolder, buttonTransYHolder);
        //创建剩余的图片淡入
        final ObjectAnimator leftSwipeFadeIn = ObjectAnimator.ofFloat(leftSwipeLight,"alpha",0,1);
        final ObjectAnimator rightSwipeFadeIn = ObjectAnimator.ofFloat(rightSwipeLight,"alpha",0,1f);
        final PropertyValuesHolder fixCircleAlphaInHolder = PropertyValuesHolder.ofFloat("alpha",0,1f);
        final PropertyValuesHolder fixCircleScaleXTransHolder = PropertyValuesHolder.ofFloat("scaleX",2f,1f);
        final PropertyValuesHolder fixCircleScaleYTransHolder = PropertyValuesHolder.ofFloat("scaleY",2f,1f);
        final ObjectAnimator fixCircleTransInObjAnim = ObjectAnimator.ofPropertyValuesHolder(fixedCircleLight,
                fixCircleAlphaInHolder, fixCircleScaleXTransHolder,fixCircleScaleYTransHolder);
        final PropertyValuesHolder diceAlphaInHolder = PropertyValuesHolder.ofFloat("alpha",0,1f);
        final PropertyValuesHolder diceScaleXTransHolder = PropertyValuesHolder.ofFloat("scaleX",3f, 0.85f);
        final PropertyValuesHolder diceScaleYTransHolder = PropertyValuesHolder.ofFloat("scaleY",3f, 0.85f);
        final ObjectAnimator diceTransInObjAnim = ObjectAnimator.ofPropertyValuesHolder(diceImage,
                diceAlphaInHolder, diceScaleXTransHolder,diceScaleYTransHolder);
        //动画集合
        final AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(textTransInObjAnim,buttonTransInObjAnim,
                leftSwipeFadeIn,rightSwipeFadeIn,fixCircleTransInObjAnim, diceTransInObjAnim);
        // The set duration overrides each child's, so every part of the entry runs 250 ms.
        animSet.setDuration(250);
        animSet.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // With a single value these animators start from the dice's current scale, so this
                // takes it from 0.85 back to 1 in 125 ms.
                final ObjectAnimator diceScaleXRecoverAnim = ObjectAnimator.ofFloat(diceImage,"scaleX",1f);
                final ObjectAnimator diceScaleYRecoverAnim = ObjectAnimator.ofFloat(diceImage,"scaleY",1f);
                final AnimatorSet recoverAnimSet = new AnimatorSet();
                recoverAnimSet.playTogether(diceScaleXRecoverAnim,diceScaleYRecoverAnim);
                recoverAnimSet.addListener(new AnimatorListenerAdapter(){
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The first dice cycle starts 1000 ms after the recovery, so at about 1375
                        // ms from entry, unless a match was already found.
                        if(!isMatchFinishing) uiHandler.sendEmptyMessageDelayed(MSG_START_DICE_ANIM ,1000);
                    }
                });
                recoverAnimSet.setDuration(125);
                recoverAnimSet.start();
            }
        });
        animSet.start();
        // Particles start 500 ms after the entry begins; onMatchFound removes this message if a
        // match arrives sooner.
        uiHandler.sendEmptyMessageDelayed(MSG_START_PARTICLES,500);
    }

    private void onMatchFound(MatchResult matchResult){
        // The flag must be set before diceLightSet is cancelled, because cancelling calls
        // pauseAnimationListener, which would otherwise post another dice cycle.
        isMatchFinishing = true;
        uiHandler.removeMessages(MSG_START_PARTICLES);
        uiHandler.removeMessages(MSG_START_DICE_ANIM);
        leftSwipeRotation.cancel();
        rightSwipeRotation.cancel();
        particle1Emitter.a();
        particle2Emitter.a();
        particle3Emitter.a();
        particle4Emitter.a();
        particle5Emitter.a();
        particle6Emitter.a();
        particle7Emitter.a();
        particle5bEmitter.a();
        //离场动画
        if(diceLightSet != null) diceLightSet.cancel();
        final LinearInterpolator leavingInterpolator = new LinearInterpolator();
        // Exit animation: text fades out moving 100 px down, the button fades out moving 100 px
        // up, the circle light fades out in 250 ms, and the dice, fixed circle and swipe lights
        // swell to 1.2x then shrink to 0. Everything finishes by 375 ms.
        PropertyValuesHolder textFadeOutAlphaHolder = PropertyValuesHolder.ofFloat("alpha",1f,0f);
        PropertyValuesHolder textTransOutYHolder = PropertyValuesHolder.ofFloat("translationY",textContainer.getTranslationY(), textContainer.getTranslationY() + 100.0f);
        ObjectAnimator textTranslateOutAnim = ObjectAnimator.ofPropertyValuesHolder(textContainer, textFadeOutAlphaHolder, textTransOutYHolder);
        textTranslateOutAnim.setDuration(375);

        PropertyValuesHolder buttonFadeOutAlphaHolder = PropertyValuesHolder.ofFloat("alpha",1f,0f);
        PropertyValuesHolder buttonTransOutYHolder = PropertyValuesHolder.ofFloat("translationY",cancelButton.getTranslationY(),cancelButton.getTranslationY() - 100.0f);
        ObjectAnimator buttonTranslateOutAnim = ObjectAnimator.ofPropertyValuesHolder(cancelButton, buttonFadeOutAlphaHolder, buttonTransOutYHolder);
        buttonTranslateOutAnim.setDuration(375);

        ObjectAnimator circleFadeOutAnimator = ObjectAnimator.ofFloat(circleLight,"alpha",1,0);
        circleFadeOutAnimator.setDuration(250);

        PropertyValuesHolder leftSwipeScaleOutXHolder = PropertyValuesHolder.ofFloat("scaleX",1f,1.2f,0f);
        PropertyValuesHolder leftSwipeScaleOutYHolder = PropertyValuesHolder.ofFloat("scaleY",1f,1.2f,0f);
        ObjectAnimator leftSwipeScaleOutAnim = ObjectAnimator.ofPropertyValuesHolder(leftSwipeLight,leftSwipeScaleOutXHolder,leftSwipeScaleOutYHolder);
        leftSwipeScaleOutAnim.setDuration(375);
        leftSwipeScaleOutAnim.setInterpolator(leavingInterpolator);

        PropertyValuesHolder fixCircleScaleOutXHolder = PropertyValuesHolder.ofFloat("scaleX",1f,1.2f,0f);
        PropertyValuesHolder fixCircleScaleOutYHolder = PropertyValuesHolder.ofFloat("scaleY",1f,1.2f,0f);
        ObjectAnimator fixCircleScaleOutAnim = ObjectAnimator.ofPropertyValuesHolder(fixedCircleLight,fixCircleScaleOutXHolder,fixCircleScaleOutYHolder);
        fixCircleScaleOutAnim.setDuration(375);
        fixCircleScaleOutAnim.setInterpolator(leavingInterpolator);

        PropertyValuesHolder rightSwipeScaleOutXHolder = PropertyValuesHolder.ofFloat("scaleX",1f,1.2f,0f);
        PropertyValuesHolder rightSwipeScaleOutYHolder = PropertyValuesHolder.ofFloat("scaleY",1f,1.2f,0f);
        ObjectAnimator rightSwipeScaleOutAnim = ObjectAnimator.ofPropertyValuesHolder(rightSwipeLight,rightSwipeScaleOutXHolder,rightSwipeScaleOutYHolder);
        rightSwipeScaleOutAnim.setDuration(375);
        rightSwipeScaleOutAnim.setInterpolator(leavingInterpolator);

        PropertyValuesHolder diceScaleOutXHolder = PropertyValuesHolder.ofFloat("scaleX",1f,1.2f,0F);
        PropertyValuesHolder diceScaleOutYHolder = PropertyValuesHolder.ofFloat("scaleY",1f,1.2f,0f);
        ObjectAnimator diceScaleOutAnim = ObjectAnimator.ofPropertyValuesHolder(diceImage,diceScaleOutXHolder,diceScaleOutYHolder);
        diceScaleOutAnim.setDuration(375);
        diceScaleOutAnim.setInterpolator(leavingInterpolator);
        AnimatorSet leavingAnimatorSet = new AnimatorSet();
        leavingAnimatorSet.playTogether(textTranslateOutAnim,buttonTranslateOutAnim,diceScaleOutAnim,circleFadeOutAnimator,fixCircleScaleOutAnim,leftSwipeScaleOutAnim,rightSwipeScaleOutAnim);
        leavingAnimatorSet.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // in the background the navigation waits for onResume
                if(App.getInstance().isInBackground()){
                    resumeNavigationPending = true;
                    pendingMatchResult = matchResult;
                } else {
                    openPreparingGame(matchResult);
                }
            }
        });
        leavingAnimatorSet.start();
    }

    /**
     * Attached to each dice cycle. After a normal end the next dice cycle is posted unless the
     * match is finishing; after a pause it hands over to the light-only cycle.
     */
    private AnimatorListenerAdapter pauseAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if(!isPaused){
                if(!isMatchFinishing){
                    uiHandler.sendEmptyMessage(MSG_START_DICE_ANIM);
                }
            } else{
                uiHandler.sendEmptyMessage(MSG_START_LIGHT_ANIM);
            }
        }
    };
    /**
     * Attached to each light-only cycle. It repeats the light cycle until resumeAnimations sets
     * isResumed, then returns to the dice cycle, so the switch back waits for the current light
     * cycle to end.
     */
    private AnimatorListenerAdapter resumeAnimationListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if(!isResumed){
                uiHandler.sendEmptyMessage(MSG_START_LIGHT_ANIM);
            } else {
                uiHandler.sendEmptyMessage(MSG_START_DICE_ANIM);
            }
        }
    };
    /**
     * Seeks each rotation to its saved play time before starting it again so it continues from the
     * same angle. Any queued light step is dropped because the light cycle now running will hand
     * over to the dice cycle when it ends.
     */
    private void resumeAnimations(){
        isResumed = true;
        isPaused = false;
        leftSwipeRotation.setCurrentPlayTime(savedLeftRotationTime);
        leftSwipeRotation.start();
        rightSwipeRotation.setCurrentPlayTime(savedRightRotationTime);
        rightSwipeRotation.start();
        uiHandler.removeMessages(MSG_START_LIGHT_ANIM);
    }

    /**
     * Saves each rotation's play time before cancelling it, because cancel stops the animator
     * where it is. Any queued dice step is dropped; a dice cycle already running hands over to the
     * light cycle when it ends.
     */
    private void pauseAnimations() {
        isResumed = false;
        isPaused = true;
        savedLeftRotationTime = leftSwipeRotation.getCurrentPlayTime();
        leftSwipeRotation.cancel();
        savedRightRotationTime = rightSwipeRotation.getCurrentPlayTime();
        rightSwipeRotation.cancel();
        uiHandler.removeMessages(MSG_START_DICE_ANIM);
    }

    /**
     * Four systems are attached to emitter1 with arguments (3, 3) and four to emitter2 with (5,
     * 3); these are the same pairs set up in initViews.
     */
    private void startParticleEmitters(){
        this.particle2Emitter.a(emitter1, 3, 3);
        this.particle1Emitter.a(emitter2, 5, 3);

        this.particle3Emitter.a(emitter1, 3, 3);
        this.particle4Emitter.a(emitter2, 5, 3);

        this.particle5Emitter.a(emitter1, 3, 3);
        this.particle6Emitter.a(emitter2, 5, 3);

        this.particle7Emitter.a(emitter1, 3, 3);
        this.particle5bEmitter.a(emitter2, 5, 3);
    }
    /**
     * Holds the activity only through a weak reference so the self-reposting countdown message
     * does not keep a destroyed activity reachable; a message that arrives after the activity is
     * collected is ignored.
     */
    static class MatchHandler extends Handler{
        private WeakReference<MatchingGameActivity> activityRef;
        public MatchHandler(MatchingGameActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activityRef.get() == null) return;
            MatchingGameActivity activity = activityRef.get();
            switch (msg.what){
                case MSG_UPDATE_COUNTDOWN:
                    activity.tickCountdown();
                    break;
                case MSG_START_DICE_ANIM:
                    activity.startDiceAnimation();
                    break;
                case MSG_START_LIGHT_ANIM:
                    activity.startLightAnimation();
                    break;
                case MSG_START_PARTICLES:
                    activity.startParticleEmitters();
                    break;
            }
        }
    }
    private MatchHandler uiHandler;

    /**
     * Counts elapsed seconds up, not down: the first tick 1 s after initViews shows "1s", the next
     * "2s", and so on. It reposts itself every second until onDestroy clears the handler.
     */
    public void tickCountdown(){
        this.countdownSeconds++;
        countdownText.setText(String.valueOf(countdownSeconds) + "s");
        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_COUNTDOWN, 1000);
    }

    class ContainerHolder {
        private View containerView;

        public ContainerHolder(View view){
            containerView = view;
        }
    }


    /**
     * The same button means cancel while matching and rematch after a network error. A rematch
     * needs the network: with it, the match is restarted for the stored gameId and a stat event is
     * reported from the current StatPageInfo values; without it, a no-network toast is shown and
     * the screen stays in the error state.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.matching_game_activity_cancel_btn){
            if(!isNetworkError){
                viewModel.cancelMatch();
            } else {
                if(viewModel.isNetworkAvailable()){
                    viewModel.startMatch(gameId);
                    //统计
                    StatHelper.getInstance()
                            .createEvent(
                                    "2030",
                                    "310",
                                    StatHelper.getCommonParams(false))
                            .put("page_id", StatPageInfo.getInstance().getPageId())
                            .put("module_id", StatPageInfo.getInstance().getModuleId())
                            .put("p_k", StatPageInfo.getInstance().getPk())
                            .put("opt_obj", StatPageInfo.getInstance().getOptObj())
                            .report();
                } else {
                    Toast.makeText(this,R.string.tip_match_no_network,Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
