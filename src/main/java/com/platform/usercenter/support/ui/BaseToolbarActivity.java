/*
 * Gives subclasses a fixed layout holding a toolbar, an app bar and a ConstraintLayout content
 * container. onCreate inflates that layout and then initToolbar finds the views, pads the
 * container below the app bar, and sets up the support action bar when isActionBarEnabled allows
 * it. Subclasses then put their own layout into the container with setContentLayout and change the
 * title, the divider and the navigation icon through the helpers.
 */
package com.platform.usercenter.support.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.heytap.nearx.theme1.color.support.v7.widget.Toolbar;
import com.platform.usercenter.common.lib.utils.DeviceUtil;
import com.platform.usercenter.common.lib.utils.Logger;
import com.platform.usercenter.data.R;
import com.platform.usercenter.utils.StatusBarUtils;

public class BaseToolbarActivity extends BaseCommonActivity {
    protected NearAppBarLayout appBarLayout2;
    protected Toolbar toolbar2;
    protected ConstraintLayout contentContainer;

    protected void setContentLayout(@LayoutRes int layoutId) {
        // The page is added to the container filling it, so the toolbar stays. Without a
        // container, setContentView replaces the whole toolbar layout.
        if (contentContainer != null) {
            View view = LayoutInflater.from(this).inflate(layoutId, null);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT
                    , ConstraintLayout.LayoutParams.MATCH_PARENT);
            contentContainer.addView(view, lp);
        } else {
            setContentView(layoutId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fixed layout must be set before initToolbar, which looks up its toolbar, container
        // and app bar ids.
        setContentView(R.layout.activity_fragment_toolbar);
        initToolbar();
    }

    protected void initToolbar() {
        toolbar2 = findViewById(R.id.toolbar);
        contentContainer = findViewById(R.id.container);
        appBarLayout2 = findViewById(R.id.abl);
        //空白区下沉
        appBarLayout2.post(new Runnable() {
            @Override
            public void run() {
                Logger.debug("contentLayout add appbarLayout height top padding");
                int h = appBarLayout2.getMeasuredHeight();
                contentContainer.setPadding(0, h, 0, 0);
                contentContainer.setClipToPadding(false);
            }
        });
        if (isActionBarEnabled()) {
            setSupportActionBar(toolbar2);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            setToolbarTitle(getToolbarTitle());
            // The app bar gets status-bar-height top padding only for immersive screens on devices
            // that support it, and only when the action bar is enabled.
            if (immersive && DeviceUtil.supportsImmersivePadding()) {
                appBarLayout2.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            }
        }
        initToolbarLayout();
    }

    protected boolean isActionBarEnabled() {
        return true;
    }

    protected void setHomeAsUpEnabled(boolean show) {
        // Without an enabled action bar there is no support action bar to change, so the call does
        // nothing.
        if (isActionBarEnabled()) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(show);
        }
    }

    protected String getToolbarTitle() {
        CharSequence title = getTitle();
        // A null or empty activity title becomes an empty string, so the toolbar never gets null.
        return TextUtils.isEmpty(title) ? "" : title.toString();
    }

    protected void setToolbarTitle(String title) {
        toolbar2.setTitle(title);
        // The divider hook runs only for a non-empty title; its default body does nothing, so
        // subclasses decide how the divider is shown.
        if (!TextUtils.isEmpty(title)) {
            onToolbarDivider(getResources().getDrawable(R.drawable.navigation_linear_divider));
        }
    }

    protected void onToolbarDivider(Drawable bottomDivider) {
    }

    public void setTitleCenterStyle(boolean centerStyle) {
        toolbar2.setIsTitleCenterStyle(centerStyle);
    }

    protected void initToolbarLayout() {
        //ColorUI
        toolbar2.g();
    }

    public void setNavigationIconRes(int res) {
        toolbar2.setNavigationIcon(res);
    }
}
