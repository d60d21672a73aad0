package com.nearme.play.module.others.web;

import android.os.Bundle;

import com.nearme.play.R;
import com.nearme.play.view.component.webview.BaseWebActivity;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

/**
 * A screen that shows one H5 page under its title bar, which shows the intent's "title" (or the
 * title the page sets): the intent's extras ("url" and the page options) go to its H5WebFragment,
 * which loads the page below the bar and handles the page's back navigation.
 */
public class H5WebActivity extends BaseWebActivity {

    private H5WebFragment h5WebFragment;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5_web);
        SystemBarUtil.applyAppBarPadding(this);
        setTitle(getIntent().getStringExtra("title"));
        setBackBtn();
        h5WebFragment = (H5WebFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (h5WebFragment == null) {
            Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            // 2: the page has a screen of its own, which closes when the page cannot be shown.
            arguments.putInt("from_type", 2);
            h5WebFragment = new H5WebFragment();
            h5WebFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, h5WebFragment).commit();
        }
    }

    @Override
    public H5WebFragment getH5WebFragment() {
        return h5WebFragment;
    }

    @Override
    public void onBackPressed() {
        if (h5WebFragment != null && h5WebFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
