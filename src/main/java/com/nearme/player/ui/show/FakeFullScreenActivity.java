/*
 * Shows a placeholder full-screen layout and closes itself on any resume where the shared
 * PlayState singleton has finishRequested set, so other code can dismiss it by setting that flag.
 */
package com.nearme.player.ui.show;

import app.player.LayoutIds;

import android.app.Activity;
import android.os.Bundle;

import app.player.playback.PlayState;

public class FakeFullScreenActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.fakeFullScreenLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();

        PlayState state = PlayState.getInstance();

        if (state.finishRequested) {
            finish();
        }
    }
}
