/*
 * Shows a saving dialog while a finished game session is handed off, and closes when the end
 * arrives over the event bus. onCreate reads a JSON extra for a battle id and passes it to
 * GameSessionView, or returns to the home screen when there is no id. An end-game event or an
 * external end event finishes the screen. A match error with code 13 shows a version-mismatch
 * toast and returns home.
 */
package com.nearme.play.module.game;

import com.nearme.play.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.AlertDialogFactory;
import com.nearme.play.common.event.NorbeDorEndGameEvent;
import com.nearme.play.common.model.data.json.JsonInstantGame;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.event.GameBattleInfoExt;
import app.event.MatchErrorEvent;

import app.util.JsonUtils;

import app.instance.ServiceLocator;

import gameview.GameSessionView;

import log.Logger2;

import ability.AbilityUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PreEndGameActivity
 * 预结束页Activity 主要用显示预结束页， 不做游戏处理
 */
public class PreEndGameActivity extends AppCompatActivity {

    private AlertDialog dialog;

    /**
     * Any exception from unregistering is printed and swallowed so it cannot interrupt onDestroy.
     */
    private void unregisterEventBus() {
        try {
            EventBusHelper.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.debug("GAME_LIFECYCLE", "View: PreEndGameActivity.onCreate");
        super.onCreate(savedInstanceState);

        // When the app is not set up yet, finishes before registering or showing anything.
        if (!BaseApp.isSystemSetup()) {
            finish();
            return;
        }

        setContentView(R.layout.activity_pre_end_game);
        EventBusHelper.register(this);
        String message = getString(R.string.saving_info);
        // The dialog is kept so onDestroy can dismiss it.
        dialog = AlertDialogFactory.INSTANCE.showCancelableDialog(this, message, null);

        // 解析游戏后台传过来的BattleId
        final String json = getIntent().getStringExtra("Extra");
        // A missing or unparseable extra makes gameInfo null, which is treated as a missing battle id.
        JsonInstantGame.JsonInstantGameEndInformation gameInfo = JsonUtils.fromJson(json, JsonInstantGame.JsonInstantGameEndInformation.class);
        String battleId = gameInfo != null ? gameInfo.battleId : null;
        if (battleId != null) {
            ServiceLocator.getInstance(GameSessionView.class).setCampName(battleId);
        } else { // err
            // With no battle id, opens home in a new task, clearing any screens above home, and
            // closes this screen.
            Intent intent = new Intent(this, AbilityUtil.getHomeActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window goes away together with the
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndGameEvent(NorbeDorEndGameEvent event) {
        Logger2.debug("GAME_LIFECYCLE", "View PreEndGameActivity: onEndGameEvent");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(MatchErrorEvent errorEvent) {
        // Only code 13 is acted on; other error codes are ignored here.
        if (errorEvent.getCode() == 13) {
            Toast.makeText(this, R.string.quick_game_version_mismatch, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, AbilityUtil.getHomeActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExternalEndGameEvent(GameBattleInfoExt e) {
        Logger2.debug("GAME_LIFECYCLE", "View PreEndGameActivity: onExternalEndGameEvent");
        finish();
    }
}
