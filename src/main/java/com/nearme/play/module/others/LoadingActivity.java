package com.nearme.play.module.others;

import android.os.Bundle;

import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

/**
 * The screen shown while the app loads what a page needs (see LoadingHelper).
 */
public class LoadingActivity extends BaseStatActivity {

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.loading_activity_main);
    }
}
