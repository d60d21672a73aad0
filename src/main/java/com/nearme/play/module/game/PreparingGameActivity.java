/*
 * Shows a waiting screen before a two-player match: three bubble images rise and fade in a loop
 * while a progress bar shows the local player's ready count. onSafeCreate sets the layout and
 * status bar, reads both players from Intent bundles, finds the views and starts the animations,
 * then gets the view model and observes its ready LiveData. Each update picks the count whose name
 * matches player1's game player id and writes it to the progress bar. Every game event ends in
 * startLifecycle, some after a toast, and onDestroy cancels the looping animators.
 */
package com.nearme.play.module.game;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.util.AndroidVersionUtil;
import app.viewmodel.ViewModelProviders;
import app.instance.ServiceLocator;
import app.webcache.key.CacheEntryKey;
import connection.Connection;

import com.nearme.play.card.impl.R;
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity;
import com.nearme.play.viewmodel.PreparingGameViewModel;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.NameCountLists;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;

import java.lang.ref.WeakReference;

public class PreparingGameActivity extends BaseNorbeDorActivity implements View.OnClickListener {

    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone does
     * not keep it alive; a null reference makes the message a no-op, and only what == 1 is acted
     * on.
     */
    static class MessageHandler extends Handler {
        private final WeakReference<PreparingGameActivity> activityRef;

        public MessageHandler(PreparingGameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PreparingGameActivity activity = this.activityRef.get();
            if (activity != null) {
                if (msg.what == 1) {
                    activity.onCountdownTick();
                }
            }
        }
    }

    private ImageView bubbleBlue;
    private ImageView bubbleOrange;
    private ImageView bubbleRed;
    private ObjectAnimator bubbleBlueAnimator;
    private ObjectAnimator bubbleRedAnimator;
    private ObjectAnimator bubbleOrangeAnimator;
    private MessageHandler handler;
    private GamePlayer player1;
    private GamePlayer player2;
    private ProgressBar progressBar;
    /**
     * Counts down by one per tick and never goes below 0.
     */
    private int remainingSeconds = 30;
    private PreparingGameViewModel viewModel;

    /**
     * Each bubble fades from 1 to 0 while moving from its current translationY to -200, -250 or
     * -300 over 1500 ms, then restarts forever. Equal durations with different heights make the
     * bubbles rise at different speeds. These animators never end on their own, which is why
     * onDestroy cancels them.
     */
    private void startBubbleAnimations() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder translationValuesHolder = PropertyValuesHolder.ofFloat("translationY", -200.0f);
        ObjectAnimator bubbleRedAnim = ObjectAnimator.ofPropertyValuesHolder(bubbleRed, alphaValuesHolder, translationValuesHolder);
        bubbleRedAnimator = bubbleRedAnim;
        bubbleRedAnim.setInterpolator(linearInterpolator);
        bubbleRedAnimator.setDuration(1500);
        bubbleRedAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bubbleRedAnimator.setRepeatMode(ValueAnimator.RESTART);
        bubbleRedAnimator.start();
        PropertyValuesHolder bubbleAlphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder bubbleBlueTranslationValuesHolder = PropertyValuesHolder.ofFloat("translationY", -250.0f);
        ObjectAnimator bubbleBlueAnim = ObjectAnimator.ofPropertyValuesHolder(bubbleBlue, bubbleAlphaValuesHolder, bubbleBlueTranslationValuesHolder);
        bubbleBlueAnimator = bubbleBlueAnim;
        bubbleBlueAnim.setInterpolator(linearInterpolator);
        bubbleBlueAnimator.setDuration(1500);
        bubbleBlueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bubbleBlueAnimator.setRepeatMode(ValueAnimator.RESTART);
        bubbleBlueAnimator.start();
        PropertyValuesHolder orangeAlphaValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
        PropertyValuesHolder orangeTranslationValuesHolder = PropertyValuesHolder.ofFloat("translationY", -300.0f);
        ObjectAnimator bubbleOrangeAnim = ObjectAnimator.ofPropertyValuesHolder(bubbleOrange, orangeAlphaValuesHolder, orangeTranslationValuesHolder);
        bubbleOrangeAnimator = bubbleOrangeAnim;
        bubbleOrangeAnim.setInterpolator(linearInterpolator);
        bubbleOrangeAnimator.setDuration(1500);
        bubbleOrangeAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bubbleOrangeAnimator.setRepeatMode(ValueAnimator.RESTART);
        bubbleOrangeAnimator.start();
    }

    /**
     * Both "player1" and "player2" bundle extras must be present, or the first getString call
     * throws a NullPointerException. The id keys differ per player ("gamePlayer1Id" vs
     * "gamePlayer2Id"), and only player2 carries the robot flag. player1's game player id is what
     * onRoundDataChanged matches against.
     */
    private void readPlayersFromIntent() {
        Intent intent = getIntent();
        Bundle p1Bundle = intent.getBundleExtra("player1");
        player1 = new GamePlayer();
        player1.setId(p1Bundle.getString("id"));
        player1.setGamePlayerId(p1Bundle.getString("gamePlayer1Id"));
        player1.setNickName(p1Bundle.getString("nickName"));
        player1.setSex(p1Bundle.getString("sex"));
        player1.setAvatarUrl(p1Bundle.getString("avatarUrl"));
        Bundle p2Bundle = intent.getBundleExtra("player2");
        player2 = new GamePlayer();
        player2.setId(p2Bundle.getString("id"));
        player2.setGamePlayerId(p2Bundle.getString("gamePlayer2Id"));
        player2.setNickName(p2Bundle.getString("nickName"));
        player2.setSex(p2Bundle.getString("sex"));
        player2.setAvatarUrl(p2Bundle.getString("avatarUrl"));
        player2.setRobot(p2Bundle.getBoolean("isRobot"));
    }

    /**
     * When AndroidVersionUtil reports status-bar colour support, content is laid out behind a
     * transparent status bar. Otherwise the older translucent-status flag is set on the window
     * attributes.
     */
    private void setupWindowFlags() {
        if (AndroidVersionUtil.supportsStatusBarColor()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attrs);
        }
    }

    @SuppressLint({"CheckResult"})
    private void initViews() {
        // Created before the views so anything posting a tick has a handler to use.
        handler = new MessageHandler(this);
        bubbleBlue = (ImageView) findViewById(R.id.preparing_game_activity_bubble_blue);
        bubbleRed = (ImageView) findViewById(R.id.preparing_game_activity_bubble_red);
        bubbleOrange = (ImageView) findViewById(R.id.preparing_game_activity_bubble_orange);
        progressBar = (ProgressBar) findViewById(R.id.preparing_game_activity_progressbar);
        // Must run after the three bubble views are found, since the animators target them
        // directly.
        startBubbleAnimations();
    }

    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * names and counts are parallel lists. If the first name is player1's id, count 0 is used;
     * otherwise count 1 is assumed to be player1's. Example: names ["b","a"], counts [40,70],
     * player1 id "a" gives progress 70. In that case the lists need at least two entries.
     */
    private void onRoundDataChanged(NameCountLists data) {
        if (data.getNames().get(0).equals(player1.getGamePlayerId())) {
            updateProgress(data.getCounts().get(0));
        } else {
            updateProgress(data.getCounts().get(1));
        }
    }

    private void observeViewModel() {
        PreparingGameActivity activity = this;
        // Tied to this activity's lifecycle, so updates arrive only while it is started and the
        // observer is dropped on destroy.
        viewModel.getReadyLiveData().observe(this, data -> {
            activity.onRoundDataChanged(data);
        });
    }

    @Override
    public void onGameEvent(int event) {
        boolean disconnected = false;
        if (event == 7) {
            if (ServiceLocator.getInstance(Connection.class).getState() != ConnectionState.LOGINED) {
                disconnected = true;
            }
            if (disconnected) {
                Toast.makeText(this, 2131820971, Toast.LENGTH_SHORT).show();
            }
            startLifecycle();
        } else if (event == 12) {
            Toast.makeText(this, 2131822285, Toast.LENGTH_SHORT).show();
            startLifecycle();
        } else if (event == 9) {
            startLifecycle();
        } else {
            startLifecycle();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each call schedules the next tick one second later, so a single call starts a chain.
     * Starting from 30, thirty ticks bring the count to 0, and the next call stops without
     * rescheduling.
     */
    public void onCountdownTick() {
        if (remainingSeconds <= 0) {
            remainingSeconds = 0;
            return;
        }
        remainingSeconds--;
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Page key reported for this screen's statistics.
        return new CacheEntryKey("70", "703");
    }

    /**
     * The null checks cover a destroy that comes before onSafeCreate has created the handler or
     * animators.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(2);
        }
        if (bubbleRedAnimator != null) {
            bubbleRedAnimator.cancel();
        }
        if (bubbleBlueAnimator != null) {
            bubbleBlueAnimator.cancel();
        }
        if (bubbleOrangeAnimator != null) {
            bubbleOrangeAnimator.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to the superclass, so its default handling is skipped on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Order matters: the layout must be set before views are looked up, and player1 must be read
     * before observing, since onRoundDataChanged dereferences it. viewModel must be assigned
     * before observeViewModel uses it. overridePendingTransition(0, 0) turns off the enter
     * animation.
     */
    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.view_single_game_loading);
        setupWindowFlags();
        readPlayersFromIntent();
        initViews();
        viewModel = ViewModelProviders.getActivityViewModel(this, PreparingGameViewModel.class);
        observeViewModel();
        overridePendingTransition(0, 0);
    }
}
