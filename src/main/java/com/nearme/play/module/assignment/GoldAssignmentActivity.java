/*
 * Opens a screen that hosts GoldAssignmentFragment under a title bar. onSafeCreate sets the
 * layout, swaps the fragment into the container, then applies the title, back button and
 * full-screen mode. onCreateStatPageInfo gives the statistics page key.
 */
package com.nearme.play.module.assignment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nearme.play.R;
import app.webcache.key.CacheEntryKey;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.module.welfare.component.export.assignment.GoldAssignmentFragment;

public class GoldAssignmentActivity extends BaseStatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GoldAssignmentActivity.class);
        context.startActivity(intent);
    }

    private GoldAssignmentFragment contentFragment;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "5134");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        contentFragment = new GoldAssignmentFragment();

        setContentView(R.layout.activity_fragment_with_title_bar);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, contentFragment)
            .commitAllowingStateLoss();
        setTitle(R.string.page_gold_assignment);
        setBackBtn();
        setFullScreen();
    }
}
