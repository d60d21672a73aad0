// Stand-in for the credits sign-in page's scroll listener (minified library name): once the header has scrolled under the toolbar, the toolbar turns white with dark text, else it stays clear with white text.
package com.creditslib;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.heytap.uccreditlib.internal.BaseActivity;
import com.heytap.uccreditlib.widget.HeadZoomScrollView;

public class HeaderScrollListener implements HeadZoomScrollView.OnScrollListener {

    private final Activity activity;
    private Boolean solid;

    public HeaderScrollListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int scrollY) {
        if (!(activity instanceof BaseActivity)) {
            return;
        }
        BaseActivity page = (BaseActivity) activity;
        if (page.toolbar == null || page.toolbarContainer == null) {
            return;
        }
        boolean nowSolid = scrollY > page.toolbarContainer.getHeight();
        if (solid != null && solid == nowSolid) {
            return;
        }
        solid = nowSolid;
        int textColor = nowSolid ? Color.BLACK : Color.WHITE;
        page.toolbar.setTitleTextColor(textColor);
        Drawable navigationIcon = page.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(textColor);
        }
        page.toolbarContainer.setBackgroundColor(nowSolid ? Color.WHITE : Color.TRANSPARENT);
        if (nowSolid) {
            AssignmentDataManager.setDarkStatusBarText(page.getWindow());
        } else {
            AssignmentDataManager.setLightStatusBarText(page.getWindow());
        }
    }
}
