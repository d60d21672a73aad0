/*
 * Opens a screen that hosts the about-app settings fragment in the rootView container. The replace
 * is first queued in a transaction. It is committed only when no fragment with the same tag is
 * already attached. This way, a recreated activity that got its fragment restored does not end up
 * with a second copy.
 */
package com.nearme.play.module.ucenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nearme.play.card.impl.R;
import com.nearme.play.module.ucenter.setting.AboutAppSettingFragment;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

import app.webcache.key.CacheEntryKey;

/**
 * 关于游戏
 *
 */
public class AboutGameSettingsActivity extends BaseStatActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutGameSettingsActivity.class));
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "507");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_app_setting);
        // Nothing takes effect until commit; if commit is skipped, the queued replace is simply
        // dropped.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rootView, new AboutAppSettingFragment(), "ABOUT_SETTING_FRAGMENT");

        Fragment target = getSupportFragmentManager().findFragmentByTag("ABOUT_SETTING_FRAGMENT");
        boolean isContained = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment == target) {
                isContained = true;
            }
        }
        if (!isContained) {
            ft.commit();
        }
    }
}
