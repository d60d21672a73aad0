/*
 * Shows an immersive full-screen layout, forwards the Intent's action_param and trace_id through
 * JumpRouter on the first resume, and finishes itself on the next resume.
 */
package com.nearme.play.module.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nearme.play.card.impl.R;

import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

public class FSOpenGameHelpActivity extends Activity {
    /**
     * False until the jump has been made; a second resume then finishes the activity.
     */
    boolean mHasResumed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        setContentView(R.layout.qg_fullscreen_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mHasResumed) {
            finish();
        } else {
            mHasResumed = true;
            String actionParam = getIntent().getStringExtra("action_param");
            String traceId = getIntent().getStringExtra("trace_id");
            JumpRouter.jumpWithTrace(this, actionParam, traceId);
        }
    }
}
