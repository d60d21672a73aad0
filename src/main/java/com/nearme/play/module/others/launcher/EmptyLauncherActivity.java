/*
 * Starts MainActivity and LauncherActivity in one startActivities call, with the last intent,
 * LauncherActivity, in front and MainActivity behind it. It then turns off the transition
 * animation and finishes at once, so it never shows a screen of its own.
 */
package com.nearme.play.module.others.launcher;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import log.Logger2;
import com.nearme.play.module.main.MainActivity;

public class EmptyLauncherActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger2.log("APP_PLAY", "EmptyLauncherActivity onCreate: " + savedInstanceState);

        Intent intentMain = new Intent(this, MainActivity.class);
        Intent intentLauncher = new Intent(this, LauncherActivity.class);

        Intent[] intents = {intentMain, intentLauncher};
        startActivities(intents);
        overridePendingTransition(0, 0); // 关闭activity转场动画
        super.onCreate(savedInstanceState);
        finish();
    }
}
