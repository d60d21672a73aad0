/*
 * Routes an activity at the end of a game: route reads the game-end JSON from the launching intent
 * and either passes its battle id to the shared GameSessionView or sends the user back to the main
 * activity. onErrorEvent, once registered with EventBus, does the same return home for error code
 * 13. Both exits use the same clear-top intent and then finish the hosting activity.
 */
package app.battle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import ability.AbilityUtil;
import app.event.MatchErrorEvent;
import app.instance.ServiceLocator;
import app.util.JsonUtils;

import com.nearme.play.common.model.data.json.JsonInstantGame;

import gameview.GameSessionView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameEndRouter {

    private final Activity activity;
    /**
     * Set after the first route call, so later calls return at once; onErrorEvent does not check
     * or change it.
     */
    private boolean handled = false;

    public GameEndRouter(Activity activity) {
        this.activity = activity;
    }

    /**
     * - 从 Intent Extra("Extra") 解析 JsonInstantGameEndInformation
     * - 有 battleId：把 battleId 设置到 ServiceLocator<GameSessionView>
     * - 无 battleId：跳转回主页（清栈）并 finish
     */
    public void route(Bundle savedInstanceState) {
        if (handled) return;

        Intent intent = activity.getIntent();
        String extra = intent.getStringExtra("Extra");

        JsonInstantGame.JsonInstantGameEndInformation info =
                JsonUtils.fromJson(extra, JsonInstantGame.JsonInstantGameEndInformation.class);

        // Without a battle id the session view is left untouched; NEW_TASK with CLEAR_TOP brings
        // an existing main activity forward and drops any activities above it, and then this one
        // finishes.
        if (info.battleId != null) {
            ServiceLocator.getInstance(GameSessionView.class).setCampName(info.battleId);
        } else {
            Intent backHome = new Intent(activity, AbilityUtil.getMainActivityClass());
            backHome.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            activity.startActivity(backHome);
            activity.finish();
        }

        handled = true;
    }

    /**
     * 错误码 13：提示后跳转回主页（清栈）并 finish。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(MatchErrorEvent event) {
        // Only code 13 is acted on, and every other code has no effect. The toast is shown with
        // the hosting activity as context before that activity finishes.
        if (event.getCode() == 13) {
            Toast.makeText(activity, 2131821386, Toast.LENGTH_SHORT).show();

            Intent backHome = new Intent(activity, AbilityUtil.getMainActivityClass());
            backHome.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
            );
            activity.startActivity(backHome);
            activity.finish();
        }
    }
}
